/*
 * Gives the persistence layer read and delete access to campaign objects kept in an ObjectStore
 * database. The constructor registers a main tree-set adapter, indexed by key, description and
 * validity start and end, plus a backup string vector. Work is keyed by an operation code:
 * processaOperacao maps codes 100 to 107 onto private wrapper methods, and apagaCampanhasVencidas
 * hands code 105 to the bank's inicioOperacao. Each wrapper checks the root, joins the session,
 * validates its arguments, queries the adapter and filters in memory. When the current transaction
 * has type 6, it deep-fetches every result through touchObjeto, and it reports "nothing found" by
 * throwing ExcecaoCADObjetoInexistente.
 */
package com.fensaro.services.dal.campanhas.campanha;

import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaVinculadaProduto;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.Premiacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AcessoCampanhaODI 
extends AcessoGenericoODI 
implements IntAcessoCampanha
{
	/**
	 * Root name handed to OSTreeSetAdapter for the main campaign set.
	 */
	private static final String ROOT_PRINCIPAL = "campanha";
	/**
	 * Returned by getNomeRootCodigo so the inherited code can locate the code root.
	 */
	private static final String ROOT_CODIGO = "codCampanha";
	/**
	 * Root name of the StringOrderedVector that holds the backup copies.
	 */
	private static final String ROOT_BACKUP = "campanhaBkp";

	/**
	 * Index and query paths are strings evaluated against each stored object; the same constants
	 * are reused verbatim in the query strings below.
	 */
	private static final String INDICE_DESCRICAO = "getDescricao()";
	private static final String INDICE_HABILT_PERIODO_INICIO = "getValidade().getInicio().valorMilissegundos()";
	private static final String INDICE_HABILT_PERIODO_FIM = "getValidade().getFim().valorMilissegundos()";
	
	/**
	 * These two parse the date string of the validity bounds into a long, so the cartão query
	 * compares them numerically rather than as text.
	 */
	private static final String INDICE_HABILT_PERIODO_INICIO_DATA = "Long.parseLong(getValidade().getInicio().dataToString())";
	private static final String INDICE_HABILT_PERIODO_FIM_DATA = "Long.parseLong(getValidade().getFim().dataToString())";
	/**
	 * String form of the end of validity, compared as text in the expiry and product-map queries.
	 */
	private static final String INDICE_PERIODO_FIM = "getValidade().getFim().toString()";
	
	private static final String INDICE_CLIENTE_CARTAO_PERNAMB = "getClienteCartaoPernamb()";
	/**
	 * Open fragment: the caller appends the code, a closing quote and a closing parenthesis.
	 */
	private static final String INDICE_CODIGO_CAMPANHA = "getCodigo().equals(\"";
	/**
	 * Fragment that is followed by the numeric campaign type.
	 */
	private static final String INDICE_TIPO_CAMPANHA = "getTipo() == ";
	
	
	/**
	 * Class objects are filled on first use; each use site calls carregaClasse only while the
	 * field is still null.
	 */
	static Class classeCampanha ;
	static Class classeCampanhaExtensivel ;
	static Class classeCampanhaVinculadaProduto;
		
	public AcessoCampanhaODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException
	{
		// The lookups are built inline because instance members cannot be used inside super(...);
		// this is also why carregaClasse is static.
		super(
				banco,
				new OSTreeSetAdapter(
						ROOT_PRINCIPAL, classeCampanha == null ? 
								classeCampanha = carregaClasse("com.fensaro.info.campanhas.Campanha")
								: classeCampanha, 
								new IndiceDAL[]{
								new IndiceDAL("getChaveString()",true,false),
								new IndiceDAL(INDICE_DESCRICAO,true,true),
								new IndiceDAL(INDICE_HABILT_PERIODO_INICIO,true,true),
								new IndiceDAL(INDICE_HABILT_PERIODO_FIM,true,true)
						}),
					new StringOrderedVector(ROOT_BACKUP)
		);
	}
	
	/**
	 * Lists every campaign by passing an empty description prefix through the description search.
	 */
	protected Collection busca_wrapper() 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
        verificaRoot();
        // Joins the calling thread to the store session before persistent objects are read; an
        // ObjectStoreException here is discarded and the lookup carries on.
        try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		System.out.println("AcessoCampanhaODI::chamando o buscaPorDescricao_wrapper");
		// Copying into an ArrayList allows indexed access in the touch loop below.
		ArrayList retorno = new ArrayList(buscaPorDescricao_wrapper(""));
		// tipo 6: transacao somente leitura, os objetos precisam ser carregados por completo
		if(Transaction.current().getType() == 6){
			for (int i = 0; i < retorno.size(); i++) {
				touchObjeto((ObjetoCadastro)retorno.get(i));
			}
		}
		return retorno;
	}
	
	
	/**
	 * Operation 102: finds campaigns that a sale at a given date, hour and store can trigger.
	 * Index hits are found first, then each hit is checked in memory, and an exception is thrown
	 * if either stage yields nothing.
	 */
	private Collection buscaCampanhas_wrapper(Data dataCampanha,Hora horaCampanha,String codLoja, ConjuntoEventoTransacao conjEventoTrans) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		Collection campanhasRetorno = new ArrayList();
		
		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(dataCampanha == null||horaCampanha == null||codLoja == null||conjEventoTrans == null)throw new ExcecaoCADObjetoInexistente();
		
		// Builds the compared value as the text "true", a dash, then the date string; with a date
		// string S the value is "true-S", quoted in both bounds of the query.
		StringBuffer compEntreIndices = new StringBuffer();
		compEntreIndices.append(true);
		compEntreIndices.append("-");
		compEntreIndices.append(dataCampanha.dataToString());
		
		// One range condition on each validity index: start <= value and end >= value.
		String query = INDICE_HABILT_PERIODO_INICIO+" <= \""+compEntreIndices + "\" & " +
					   INDICE_HABILT_PERIODO_FIM   +" >= \""+compEntreIndices + "\"";
		
		ArrayList campanhasList = new ArrayList(getAdapterPrincipal().selectQuery(
						classeCampanha == null ? 
								classeCampanha =  carregaClasse("com.fensaro.info.campanhas.Campanha")
								:classeCampanha,
						query));
		CSIDebug.println("buscaCampanhas_wrapper()::Campanhas pelo indice: "+campanhasList.size());
		// An empty index result ends the search before the in-memory filter runs.
		if(campanhasList.isEmpty()) throw new ExcecaoCADObjetoInexistente();

		Iterator itCampanhas = campanhasList.iterator();
		Campanha campanhaTemp = null;
		// Read once, so the transaction type is not queried again on each loop pass.
		boolean isReadOnly = (Transaction.current().getType() == 6);
		while(itCampanhas.hasNext()){
			campanhaTemp = (Campanha)itCampanhas.next();
			// The conditions are joined with short-circuit &&, so vendaPodeAcionarCampanha runs
			// only for campaigns that already passed the type, store, day and hour checks. Only
			// types 1 and 3 qualify.
			if(	(campanhaTemp.getTipo() == 1 ||
				 campanhaTemp.getTipo() == 3) &&
				(codLoja.equals("999") ||
				campanhaTemp.isNaLoja(codLoja)						  )&&
				campanhaTemp.isDiaValido(dataCampanha)                 &&
				(campanhaTemp.getHoraInicio().depois(horaCampanha)||
				campanhaTemp.getHoraInicio().equals(horaCampanha))    &&
				(campanhaTemp.getHoraFim().antes(horaCampanha)||
				campanhaTemp.getHoraFim().equals(horaCampanha))        &&
				AnalisadorCampanhas.vendaPodeAcionarCampanha(campanhaTemp,conjEventoTrans))
			{
				if(isReadOnly)	touchObjeto(campanhaTemp);
				campanhasRetorno.add(campanhaTemp);
			}
		}
		// The index may return campaigns that all fail the filter; that case is reported the same
		// way as no index hit.
		if(campanhasRetorno.isEmpty())throw new ExcecaoCADObjetoInexistente();

		return campanhasRetorno;
	}
	
/**
 * Operation 106: finds CampanhaExtensivel campaigns whose validity covers the date and whose
 * getClienteCartaoPernamb equals the given string. All three arguments must be non-null.
 */
private Collection buscaCampanhasClienteCartaoPernamb_wrapper(Data dataCampanha,String codLoja,String clienteCartaoPernamb) 
throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
{
	Collection campanhasRetorno = new ArrayList();
	
	verificaRoot();
	
	try{getSessao().join();}catch(ObjectStoreException excecao){}
	
	if(dataCampanha == null || codLoja == null || clienteCartaoPernamb == null)throw new ExcecaoCADObjetoInexistente();
	
	StringBuffer compEntreIndices = new StringBuffer();
	compEntreIndices.append(dataCampanha.dataToString());
	
	// With date string S and card value C the query reads: parsed start <= S & parsed end >= S &
	// getClienteCartaoPernamb().equals("C"). S is unquoted, so it is compared as a number.
	String query = INDICE_HABILT_PERIODO_INICIO_DATA+" <= "+compEntreIndices + "" + " & " +
	   					INDICE_HABILT_PERIODO_FIM_DATA   +" >= "+compEntreIndices + "" + " & " +
	   					INDICE_CLIENTE_CARTAO_PERNAMB   +".equals(\""+clienteCartaoPernamb + "\")";
	
	
	
	ArrayList campanhasList = new ArrayList(getAdapterPrincipal().selectQuery(
			classeCampanhaExtensivel == null ? 
					classeCampanhaExtensivel =  carregaClasse("com.fensaro.info.campanhas.CampanhaExtensivel")
					:classeCampanhaExtensivel,
			query));
	CSIDebug.println("buscaCampanhasClienteCartaoPernamb_wrapper()::Campanhas pelo indice: "+campanhasList.size());
	if(campanhasList.isEmpty()) throw new ExcecaoCADObjetoInexistente();

	Iterator itCampanhas = campanhasList.iterator();
	Campanha campanhaTemp = null;
	boolean isReadOnly = (Transaction.current().getType() == 6);
	while(itCampanhas.hasNext()){
		campanhaTemp = (Campanha)itCampanhas.next();
		if(isReadOnly)	touchObjeto(campanhaTemp);
		campanhasRetorno.add(campanhaTemp);
	}
	if(campanhasRetorno.isEmpty())throw new ExcecaoCADObjetoInexistente();

	return campanhasRetorno;
}
	
	
/**
 * Operation 107: fetches the campaigns matching any (code, type) pair in the collection, using one
 * OR query instead of a lookup per key.
 */
private Collection buscaCampanhasPorColecaoChavesCampanha_wrapper(Collection colecaoChaveCampanhas) 
throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
{
	Collection campanhasRetorno = new ArrayList();
	
	verificaRoot();
	
	try{getSessao().join();}catch(ObjectStoreException excecao){}
	
	if(colecaoChaveCampanhas == null || colecaoChaveCampanhas.isEmpty())throw new ExcecaoCADObjetoInexistente();
	
StringBuffer query = new StringBuffer();
Iterator iterator = colecaoChaveCampanhas.iterator();
// Empty before the first term and " || " afterwards, so separators fall only between terms.
String complemento = "";
ChaveCampanha chaveCampanha = null;
while(iterator.hasNext())
{
chaveCampanha  = (ChaveCampanha)iterator.next();

	// For keys ("A", 1) and ("B", 2) the query becomes (getCodigo().equals("A") && getTipo() == 1)
	// || (getCodigo().equals("B") && getTipo() == 2). Codes are inserted as-is between quotes.
	String linha = complemento + "("+INDICE_CODIGO_CAMPANHA   +chaveCampanha.getCodigo() + "\")" + " && " +
   INDICE_TIPO_CAMPANHA  +chaveCampanha.getTipo() + ")" ;
	
	query.append(linha);
	complemento = " || ";
}


	
	
	ArrayList campanhasList = new ArrayList(getAdapterPrincipal().selectQuery(
			classeCampanhaExtensivel == null ? 
					classeCampanhaExtensivel =  carregaClasse("com.fensaro.info.campanhas.CampanhaExtensivel")
					:classeCampanhaExtensivel,
			query.toString()));
	CSIDebug.println("buscaCampanhasPorColecaoChavesCampanha_wrapper()::Campanhas pelo indice: "+campanhasList.size());
	if(campanhasList.isEmpty()) throw new ExcecaoCADObjetoInexistente();

	Iterator itCampanhas = campanhasList.iterator();
	Campanha campanhaTemp = null;
	boolean isReadOnly = (Transaction.current().getType() == 6);
	while(itCampanhas.hasNext()){
		campanhaTemp = (Campanha)itCampanhas.next();
		if(isReadOnly)	touchObjeto(campanhaTemp);
		campanhasRetorno.add(campanhaTemp);
	}
	if(campanhasRetorno.isEmpty())throw new ExcecaoCADObjetoInexistente();

	return campanhasRetorno;
}
	
	/**
	 * Operation 100: returns every campaign whose description starts with the given prefix, in
	 * index order, deep-fetched when the transaction type is 6.
	 */
	private Collection buscaPorDescricao_wrapper(String descricao) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		ArrayList campanhasRetorno = null;
		
		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(descricao == null)throw new ExcecaoCADObjetoInexistente();
		
		campanhasRetorno = new ArrayList(buscaPorDescricaoAuxSemTouch_wrapper(descricao));
		Campanha campanhaTemp = null;
		if(Transaction.current().getType() == 6){
			for (int i = 0; i < campanhasRetorno.size(); i++) {
				touchObjeto((Campanha)campanhasRetorno.get(i));
			}
		}
		return campanhasRetorno;
	}
	
	/**
	 * Operation 101: returns one page of the prefix search. Pages count from 1, and qtde or pagina
	 * below 1 is rejected.
	 */
	private Collection buscaPorDescricao_wrapper(String descricao, int qtde, int pagina) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(descricao == null || qtde < 1 || pagina < 1)throw new ExcecaoCADObjetoInexistente();
		
		ArrayList campanhasRetorno = new ArrayList();
		Iterator itCampanhas = null;

		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(descricao == null)throw new ExcecaoCADObjetoInexistente();
		
		itCampanhas = buscaPorDescricaoAuxSemTouch_wrapper(descricao).iterator();
		
		// For qtde 10 and pagina 3, inicio is 20 and fim is 30, so positions 20 through 29 are
		// returned.
		int inicio = (pagina-1)*qtde;
		int fim = inicio + qtde;
		int indice = 0;
		boolean acabou = false;
		while(	! acabou && 	itCampanhas.hasNext()	){
			// Positions before inicio are read and dropped. The first position at fim is also
			// read, then sets acabou to stop the loop without walking the rest.
			if(indice < inicio || indice >= fim){
				itCampanhas.next();
				if(indice >= fim){
					acabou = true;
				}
			}
			else{
				campanhasRetorno.add((Campanha)itCampanhas.next());
			}
			indice++;
		}
		
		// A page past the last result is empty and is reported as not found.
		if(campanhasRetorno.isEmpty())throw new ExcecaoCADObjetoInexistente();
	
		Campanha campanhaTemp = null;
		if(Transaction.current().getType() == 6){
			for (int i = 0; i < campanhasRetorno.size(); i++) {
				touchObjeto((Campanha)campanhasRetorno.get(i));
			}
		}
		return campanhasRetorno;
	}
	
	/**
	 * Shared by both description searches. It reads the ordered description index from the first
	 * entry with the prefix onward and does no deep fetch, which is left to the callers.
	 */
	private Collection buscaPorDescricaoAuxSemTouch_wrapper(String descricao) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		Collection campanhasRetorno = new ArrayList();
		
		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(descricao == null)throw new ExcecaoCADObjetoInexistente();
		
		IntIteratorDAL itCampanhas = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(
				classeCampanha == null ? 
						classeCampanha =  carregaClasse("com.fensaro.info.campanhas.Campanha")
						:classeCampanha, 
				INDICE_DESCRICAO, descricao.toUpperCase());
		// An iterator with no first element becomes an exception rather than an empty collection.
		if(!itCampanhas.temProximo())throw new ExcecaoCADObjetoInexistente();
	
		while(itCampanhas.temProximo()){
			campanhasRetorno.add(itCampanhas.proximo());
		}
		return campanhasRetorno;
	}
	
	
    public int getIdentificadorAcesso()
    {
    	// Identifies this access class in calls to the bank, as in apagaCampanhasVencidas.
    	return 100;
    }
    
    public String getNomeRootCodigo () {
    	return ROOT_CODIGO;
    }
	
	/**
	 * Casts parametro to the shape each code expects: a String for 100, Object[]{String, Integer
	 * size, Integer page} for 101, Object[]{Data, Hora, String, ConjuntoEventoTransacao} for 102,
	 * ChaveCampanha[] for 103, Object[]{Data, String} for 104, a Data for 105, Object[]{Data,
	 * String, String} for 106 and Object[]{Collection} for 107. A wrong shape fails with
	 * ClassCastException, and an unknown code throws ExcecaoCADFatal.
	 */
	public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
		Object retorno = null;
		// processa de acordo com o tipo de operacao
		Object[] param = null;
		switch(operacao) {
			case 100:
				String descricao = (String)parametro;				
				retorno = buscaPorDescricao_wrapper(descricao);		
				break;
			case 101:
				param = (Object[])parametro;
				String descricaoPaginada = (String)param[0];
				int tamPagina = ((Integer)param[1]).intValue();				
				int pagina = ((Integer)param[2]).intValue();
				retorno = buscaPorDescricao_wrapper(descricaoPaginada, tamPagina, pagina);		
				break;		
			case 102:
				param = (Object[])parametro;
				Data dataCampanha = (Data)param[0];
				Hora horaCampanha = (Hora)param[1];
				String codLoja = (String)param[2];
				ConjuntoEventoTransacao conjEventoTrans = (ConjuntoEventoTransacao)param[3];
				retorno = buscaCampanhas_wrapper(dataCampanha,horaCampanha,codLoja,conjEventoTrans);
				break;
			case 103:
				retorno = buscaCampanhasPorChaves_wrapper((ChaveCampanha[])parametro);
				break;	
			case 104:
				param = (Object[])parametro;
				Data dataBusca = (Data)param[0];
				String codLojaBusca = (String)param[1];
				retorno = buscaMapsProdMercCampanha_wrapper(dataBusca,codLojaBusca);
				break;
			case 105:
				// Wraps the deleted count in an Integer because the method returns Object.
				retorno = new Integer(apagaCampanhasVencidas_wrapper((Data)parametro));
				break;
				
			case 106:
				param = (Object[])parametro;
				Data dataCampanhaCC = (Data)param[0];
				String codLojaCC 	= (String)param[1];
				String clienteCartaoCC 	= (String)param[2];
				retorno = buscaCampanhasClienteCartaoPernamb_wrapper(dataCampanhaCC,codLojaCC,clienteCartaoCC);
				break;		
				
			case 107:
				param = (Object[])parametro;
				Collection colecaoChavesCampanhas = (Collection)param[0];
				retorno = buscaCampanhasPorColecaoChavesCampanha_wrapper(colecaoChavesCampanhas);
				break;		

			default:
				throw new ExcecaoCADFatal("", "constante de operacao nao mapeada, operacao: " + operacao, "");
		}
		return retorno;		
	}

	/**
	 * Loads the whole object graph of the argument. Any Throwable, errors included, is rethrown as
	 * ExcecaoCADFatal with code DAL25.
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		try{
			ObjectStore.deepFetch(objetoCadastro);
		}catch(Throwable excecao){
			throw new ExcecaoCADFatal("DAL25", excecao);
		}
	}

	
	
	/* ****************************************************************************
	 * APAGA CAMPANHAS VENCIDAS
	 * ****************************************************************************
	 */
	public int apagaCampanhasVencidas(Data data) 
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		try{
			// Runs operation 105 through the bank under this class's identifier. A null result is
			// treated as fatal (DAL14).
			Integer retorno = (Integer)getBanco().inicioOperacao(
					this.getIdentificadorAcesso(),
					105,
					data);
			if(retorno == null)
				throw new ExcecaoCADFatal("DAL14");
			return ((Integer)retorno).intValue();
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			// Missing-transaction and fatal errors pass through unchanged; any other ExcecaoCAD is
			// wrapped as fatal.
			throw excecao;
		} catch(ExcecaoCADFatal excecao) {
			throw excecao;
		} catch(ExcecaoCAD excecao) {
			throw new ExcecaoCADFatal(excecao);
		}
	}
	/**
	 * A null date deletes nothing and returns 0.
	 */
	private int apagaCampanhasVencidas_wrapper(Data data) throws ExcecaoCADFatal {
		int qtdCampsApagadas = 0;
		
		verificaRoot();
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(data != null){
			// Selects campaigns whose end of validity, as text, is less than the date text, so a
			// campaign ending on the given date is kept.
			String query = INDICE_PERIODO_FIM +" < \""+data.dataToString() + "\"";

			Collection colVencidas = getAdapterPrincipal().selectQuery(
					classeCampanha == null ? 
							classeCampanha =  carregaClasse("com.fensaro.info.campanhas.Campanha")
							:classeCampanha,
					query);
			// The count is the number selected, including any whose deletion raised
			// ExcecaoCADObjetoInexistente; that exception is printed and the loop moves to the
			// next campaign.
			qtdCampsApagadas = colVencidas.size();
			CSIDebug.println("AcessoCampanhaODI::apagaCampanhasVencidas_wrapper("+data.dataToString()+"):QTD VENCIDAS: "+qtdCampsApagadas);
			Iterator itCamps = colVencidas.iterator();
			Campanha camp = null;
			while(itCamps.hasNext()){
				camp = (Campanha)itCamps.next();
				try {
					//deleta campanha do armazenamento principal E DE BACKUP
					this.exclui_wrapper(camp.getChave());
				} catch (ExcecaoCADObjetoInexistente e) {
					e.printStackTrace();
				}
			}
		}
		return qtdCampsApagadas;
	}

	/**
	 * Operation 103: looks up each key with the single-key busca_wrapper and returns the campaigns
	 * in key order. A null or empty array is reported as not found.
	 */
	private Collection buscaCampanhasPorChaves_wrapper(ChaveCampanha[] chavesCampanha) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(chavesCampanha == null || chavesCampanha.length == 0)throw new ExcecaoCADObjetoInexistente();
		
		ArrayList campanhasRetorno = new ArrayList();
		
		for (int i = 0; i < chavesCampanha.length; i++) {
			campanhasRetorno.add(busca_wrapper(chavesCampanha[i]));
		}

		if(Transaction.current().getType() == 6){
			for (int i = 0; i < campanhasRetorno.size(); i++) {
				touchObjeto((Campanha)campanhasRetorno.get(i));
			}
		}
		return campanhasRetorno;
	}
	
	
	/**
	 * Operation 104: maps the items rewarded by enabled type-4 CampanhaVinculadaProduto campaigns,
	 * valid on the date at the store, to the key of their campaign. It returns {product table,
	 * mercadológico table}.
	 */
	private Hashtable [] buscaMapsProdMercCampanha_wrapper(Data data, String codLoja) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
	{
		verificaRoot();
		
		try{getSessao().join();}catch(ObjectStoreException excecao){}
		
		if(data == null || codLoja == null)throw new ExcecaoCADObjetoInexistente();
		
		String dataAtual = data.dataToString();
		String isHabilitado = "getHabilitacao()";
		String dataInicio = "getValidade().getInicio().toString()";
		String dataFim = INDICE_PERIODO_FIM;
		// With date text S the query reads getHabilitacao()== true & start text <= "S" & end text
		// >= "S", a text comparison on both bounds.
		String query = isHabilitado + "== true & " + dataInicio + " <= \"" + dataAtual + "\" & " +
					   dataFim +" >= \""+ dataAtual + "\"";	
		
		ArrayList campanhasList = new ArrayList(getAdapterPrincipal().selectQuery(
						classeCampanhaVinculadaProduto == null ? 
								classeCampanhaVinculadaProduto =  carregaClasse("com.fensaro.info.campanhas.CampanhaVinculadaProduto")
								:classeCampanhaVinculadaProduto,
						query));
		// Only an empty query result throws. If the day or store checks reject every campaign, the
		// two tables come back empty.
		if(campanhasList.isEmpty()) throw new ExcecaoCADObjetoInexistente();

		Iterator itCampanhas = campanhasList.iterator();
		
		Hashtable hashProdCamp = new Hashtable();
		Hashtable hashMercCamp = new Hashtable();
		CampanhaVinculadaProduto campanhaTemp = null;
		boolean isReadOnly = (Transaction.current().getType() == 6);
		while(itCampanhas.hasNext()){
			campanhaTemp = (CampanhaVinculadaProduto)itCampanhas.next();
			if(	campanhaTemp.isDiaValido(data)                 &&
				campanhaTemp.isNaLoja(codLoja) && 
				(campanhaTemp.getTipo() == 4 ||
				 campanhaTemp.getTipo() == 4)
			)
			{
				if(isReadOnly)	touchObjeto(campanhaTemp);
				Enumeration enumPremProds = campanhaTemp.getPremiacoesProdutos();
				
				// A campaign without product or mercadológico rewards returns a null enumeration,
				// which is skipped.
				if( enumPremProds != null ){
					Premiacao premProd = null;
					while(enumPremProds.hasMoreElements()){
						premProd = (Premiacao)enumPremProds.nextElement();
						// Hashtable.put replaces an earlier entry, so an item rewarded by several
						// campaigns maps to the last one visited.
						hashProdCamp.put(premProd.getItem(),campanhaTemp.getChave());
					}
				}
				
				Enumeration enumPremMercs = campanhaTemp.getPremiacoesMercadologicos();
				if( enumPremMercs != null ){
					Premiacao premMerc = null;
					while(enumPremMercs.hasMoreElements()){
						premMerc = (Premiacao)enumPremMercs.nextElement();
						hashMercCamp.put(premMerc.getItem(),campanhaTemp.getChave());
					}
				}
			}
		}
		

		return new Hashtable [] {hashProdCamp,hashMercCamp}; 
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the loader can be
	 * called inside expressions without a throws clause.
	 */
	static Class carregaClasse( String nomeClasse){
		try	{
			return Class.forName(nomeClasse);
		}
		catch(ClassNotFoundException excecao)
		{
			throw new NoClassDefFoundError(excecao.getMessage());
		}
	}
}
