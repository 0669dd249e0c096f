package com.fensaro.services.dal.resumo;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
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
import java.util.Iterator;

/**
 * Classe utilizada para pesquisar o banco de dados de SituacaoComponente pelo identificador
 *
 */
class AcessoSituacaoComponenteODI extends AcessoGenericoODI implements IntAcessoSituacaoComponente {

	/**
	 * &lt;codSituacaoComponente&gt;
	 */
	private static final String ROOT_CODIGO = "codSituacaoComponente";

	/**
	 * &lt;situacaoComponente&gt;
	 */
	private static final String ROOT_PRINCIPAL = "situacaoComponente";

	/**
	 * &lt;situacaoComponenteBkp&gt;
	 */
	private static final String ROOT_BACKUP = "situacaoComponenteBkp";


	/**
	 * Construtor da classe.
	 * @param banco - Interface de acesso ao banco.
	 */
	protected AcessoSituacaoComponenteODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        super(banco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
    }


	public void atualiza(Collection situacoes) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
		try {
			// Operation 103 is routed through the database's operation dispatch and reaches
			// atualiza_wrapper via processaOperacao; the access identifier must match
			// getIdentificadorAcesso.
			getBanco().inicioOperacao(getIdentificadorAcesso(), 103, situacoes);
		    return;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
		    throw e;
		} catch (ExcecaoCADObjetoInexistente e) {
		    throw e;
		} catch (ExcecaoCADFatal e) {
		    throw e;
		} catch (ExcecaoCAD e) {
		    throw new ExcecaoCADFatal(e);
		}
	}


    /**
     * Sempre que um componente for alterado no sistema, este metodo deve ser chamado para que sua nova 
     * situacao seja armazenada no banco de dados. 
     * 
     * <p>As situacoes informadas (baseadas no nome) sao inseridas no banco de dados, substituindo as existentes.
     * 
     *
     *@param colecao - Colecao com os novos valores das situacoes a serem modificadas
     *@exception ExcecaoCADFatal - Indica um erro fatal no acesso ao banco de dados. 
	 * @exception ExcecaoCADObjetoInexistente - Indica que um dos componentes nao existe no banco de dados e nao pode ser atualizado
     */
    private void atualiza_wrapper(Collection colecao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    	Iterator                 iterator;
		SituacaoComponente situacao;
		String                   chave;

		verificaRoot();
		
		try{
			// The session is joined before touching persistent objects; a failure to join is
			// ignored and the method proceeds.
			getSessao().join();
		}catch(ObjectStoreException e1) {}
		
		for (iterator = colecao.iterator(); iterator.hasNext(); ){
        	situacao = (SituacaoComponente) iterator.next();
        	chave = situacao.getChaveString();
 
    		CSIDebug.println("AcessoSituacaoComponente::atualiza_wrapper(collection)::- chave=" + chave);
 
        	// Each situation must already exist under its key; the first missing one aborts the
        	// loop, leaving earlier items in the collection already replaced.
        	if(!getAdapterPrincipal().consulta(chave)){
                // o componente nao existe no banco de dados
                setTimer(2);
                throw new ExcecaoCADObjetoInexistente();
            }
            
            // neste caso as situacoes possuem como chave principal apenas o nome, de modo que se existirem as mesmas deve ser 
            // suficiente para substitui-las ao inves de inseri-las (que substituiria a referencia mas nao substituira todo o objeto)
            // logo como a consulta retornou sucesso, entao pode-se remanejar o put para o adapter
            //  OBSERVAR QUE ISTO PODERA TRAZER PROBLEMAS SE TODAS AS SITUACOES DEFAULT NAO FOREM INSTANCIADAS ANTES DA REQUISICAO
            getAdapterPrincipal().insere(situacao);
            setTimer(2);
        }    
    }

    
	/**
	 * Retorna todas as situacoes, em uma dada loja, em uma dada data.
	 * 
     * @param codigoLoja - Loja a qual os componentes pertencam.
	 * @param data -  data (dia e ano) em que se deseja obter a situacao dos componentes
	 * @return Collection - colecao com todas as situacoes (do tipo <i>SituacaoComponente</i>) da loja naquela data
	 */
    private Collection buscaPorData_wrapper(String codigoLoja, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		Collection       				retorno = null;
        Iterator          it_situacoes;
        SituacaoComponente situacaoComp;
        
        verificaRoot();		

		try{
			getSessao().join();
		}catch(ObjectStoreException e1) {}

		
	    CSIDebug.println("AcessoSituacaoComponente::buscaPorData_wrapper(" + codigoLoja + "," + data + ")");
	    retorno = new ArrayList();
	    
	    for (it_situacoes = getAdapterPrincipal().valores().iterator(); it_situacoes.hasNext(); ){
	    	situacaoComp = (SituacaoComponente) it_situacoes.next();
	    	CSIDebug.println("AcessoSituacaoComponente::buscaPorData_wrapper()::getCodigoLoja(): " + situacaoComp.getCodigoLoja());
	    	CSIDebug.println("AcessoSituacaoComponente::buscaPorData_wrapper()::getData(): " + situacaoComp.getData());
	    	
	    	// The date comparison ignores the time of day and the store code ignores case, so
	    	// records from any hour of that day match.
	    	if (situacaoComp.getData().equalsSemHora(data) && situacaoComp.getCodigoLoja().equalsIgnoreCase(codigoLoja)){
			    // em transacao somente leitura, carrega todo o grafo do objeto
			    if (Transaction.current().getType() == 6)
					ObjectStore.deepFetch(situacaoComp);
			    
				retorno.add(situacaoComp);
			}
	    }
	   	    
	    return retorno;
    }

    
	/**
	 * Recebe uma Data, uma Situação e uma loja e retorna as situações dos componentes
	 * da loja nessa Data que correspondem à Situação informada.
	 * <p>
	 * Caso não exista nenhuma situação da loja na data informada, une o resultado de
	 * todos os Componentes mais próximos à data com a Situação passada.
	 * 
	 * @param codigoLoja - Loja a qual os componentes pertencam.
	 * @param data -  data (dia e ano) em que se deseja obter a situação dos componentes
	 * @param situacao - situação procurada
	 * @return Collection - coleção com todos os componentes (do tipo <i>Componente</i>) que possuem aquela situação
	 * @exception ExcecaoCADObjetoInexistente - Indica que nenhuma situação foi encontrada
	 */
    private Collection buscaPorDataSituacao_wrapper(String codigoLoja, Data data, String situacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		Collection       retorno = null;
        Iterator          it;

		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException e1) {}

		retorno = new ArrayList();

		Collection		situacoesBanco = getAdapterPrincipal().valores();
		it = situacoesBanco.iterator();
		SituacaoComponente sitComp = null;
		Data dataMaisProxima = null;
		try {
			dataMaisProxima = new Data(1,1,1500);
		} catch (ExcecaoAnoInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoMesInvalido e) {
			e.printStackTrace();
		} catch (ExcecaoDiaInvalido e) {
			e.printStackTrace();
		}
		Data dataAtual = null;
		boolean achouNaDataELoja = false;
		
		while (it.hasNext()) {
			sitComp = (SituacaoComponente) it.next();
			// The first record matching the store and day sets achouNaDataELoja even when its
			// situation differs, so the nearest-date fallback below runs only when no record at
			// all exists for that store on that day, not when none has the requested situation.
			if (!achouNaDataELoja && sitComp.getData().equalsSemHora(data)&& codigoLoja.equalsIgnoreCase(sitComp.getCodigoLoja())) {
				achouNaDataELoja = true;
				if (sitComp.getSituacao().equalsIgnoreCase(situacao)) 
					retorno.add(sitComp);
			} else {
				if (achouNaDataELoja && sitComp.getData().equalsSemHora(data)&& codigoLoja.equalsIgnoreCase(sitComp.getCodigoLoja())) {
					if (situacao.equalsIgnoreCase(sitComp.getSituacao())) 
						retorno.add(sitComp);
				}
			}
		}
		if (!achouNaDataELoja) { // nao encontrou nenhuma situaçao com data igual à informada, entao procura a data mais proxima
			it = situacoesBanco.iterator();
			while (it.hasNext()) {
				sitComp = (SituacaoComponente) it.next();
				dataAtual = sitComp.getData();
				
				// Only dates strictly after the requested one are candidates; records dated before
				// it are never returned by the fallback, so a store whose records all predate the
				// date ends with an empty result and the exception below.
				if (dataAtual.depoisSemHora(data) ) {
					if (sitComp.getCodigoLoja().equalsIgnoreCase(codigoLoja)) {
						// dataMaisProxima starts at 1/1/1500 and only moves when a candidate is
						// earlier than it, and every candidate follows the requested date. If that
						// seed date fails to build, dataMaisProxima stays null and this call
						// throws a NullPointerException.
						if (dataMaisProxima.depoisSemHora(dataAtual)) {  // se a data do retorno for posterior entao limpe tudo e inclua a atual
							// A strictly earlier candidate date discards everything gathered for
							// the previous date. For example, with later dates 10/3 and 5/3 seen
							// in that order, only records from 5/3 remain at the end.
							retorno.clear();
							dataMaisProxima = dataAtual;
							if (sitComp.getSituacao().equalsIgnoreCase(situacao))
								retorno.add(sitComp);
						} else {
							// Records on the same nearest date accumulate, so the result can mix
							// several components from that one day.
							if (dataMaisProxima.equalsSemHora(dataAtual)) {
								if (sitComp.getSituacao().equalsIgnoreCase(situacao)) {
									retorno.add(sitComp);
								}							
							}							
						}
					}
				}
			}
		}

	    // An empty result is reported as an exception rather than an empty collection, unlike
	    // buscaPorData_wrapper and buscaPorSituacao_wrapper, which return an empty list.
	    if(retorno.isEmpty()){
            throw new ExcecaoCADObjetoInexistente();
	    }
	    
		// Transaction type 6 is treated as read-only in buscaPorData_wrapper; objects are fully
		// loaded here so their references stay usable after this transaction ends.
		if (Transaction.current().getType() == 6){
	        it = retorno.iterator();
	        while(it.hasNext()){
	            touchObjeto((ObjetoCadastro)it.next());
	        }           
	    }
    	return retorno;
    }
    

	/**
	 * Retorna todas as situacoes de componentes, em uma dada loja, que correspondem a situacao informada.
	 * 
     * @param codigoLoja - Loja a qual os componentes pertencam.
	 * @param situacao - situacao procurada
	 * @return Collection - colecao com todas as situacoes (do tipo <i>SituacaoComponente</i>) que possuem aquela situacao
	 */
    private Collection buscaPorSituacao_wrapper(String codigoLoja, String situacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		Collection               result;
        Iterator                 it_situacoes;
        SituacaoComponente situacaoComp;

		result = null;
		
		verificaRoot();
		
		try{
			getSessao().join();
		}catch(ObjectStoreException e1) {}


		CSIDebug.println("AcessoSituacaoComponente::buscaPorSituacao " + situacao);
		result = new ArrayList();

	    for (it_situacoes = getAdapterPrincipal().valores().iterator(); it_situacoes.hasNext(); ){
	    	situacaoComp = (SituacaoComponente) it_situacoes.next();
    	    // The store and situation are both matched without regard to case.
    	    if (situacaoComp.getCodigoLoja().equalsIgnoreCase(codigoLoja))
    	        if (situacaoComp.getSituacao().equalsIgnoreCase(situacao)) {
					if (Transaction.current().getType() == 6)
						ObjectStore.deepFetch(situacaoComp);

					result.add(situacaoComp);
	            }
	    }
    
       	return result;
    }
    
    

	/**
	 * Deve retornar o indentificador do acesso.
	 *
	 *@return int - indentificador do acesso.
	 */
	protected int getIdentificadorAcesso(){
		return 102;
	}

	
	/**
	 * Deve retornar o nome da raiz (grafo) que identifica o nome do nodo raiz de acesso ao(s) objeto(s)
	 * da classe IObjetoCadastro. Se o objeto suportar um unico objeto, entao a raiz deve ser unica, determinada
	 * a partir desse metodo.
	 *
	 *@return String - nome da raiz (grafo) unica de firme-objeto.
	 */
	protected String getNomeRootCodigo(){
		return ROOT_CODIGO;
	}

	
    /**
     * Processa uma nova operacao a ser realizada.
     *
     *@return Object - resultado da operacao.
     *@param operacao - identificador da operacao a ser realizada.
     *@param parametro - objeto parametro da operacao a ser realizada.
     *@exception ExcecaoCAD  - qualquer problema de operacao.
     */
     protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD{
        Object                  retorno;
        Object[]                parametros;
		String 					codLoja, situacao;
		Data 	date;

		retorno = null;
		
        // Each operation code expects a specific parameter shape: 101 takes {store, Data}, 102
        // {store, situation}, 103 a Collection, and 104 {store, Data, situation}; a wrong shape
        // fails with ClassCastException.
        switch(operacao){
            case 101:
                parametros = (Object[])parametro;
				codLoja = (String) parametros[0];
				date = (Data)  parametros[1];
                retorno = buscaPorData_wrapper(codLoja, date);
                break;
            case 102:
                parametros = (Object[])parametro;
				codLoja = (String) parametros[0];
				situacao = (String) parametros[1];
                retorno = buscaPorSituacao_wrapper(codLoja, situacao);
                break;
            case 103:
                atualiza_wrapper((Collection)parametro);
                break;
			case 104:
				parametros = (Object[])parametro;
				codLoja = (String) parametros[0];
				date = (Data)  parametros[1];
				situacao = (String) parametros[2];
				retorno = buscaPorDataSituacao_wrapper(codLoja, date, situacao);
				break;
			// Unknown operation codes are treated as fatal instead of returning null.
			default: 
				throw new ExcecaoCADFatal();
        } // end switch().
        
        return retorno;
	}


	/**
	 * Inicializa os indices usados nos adapters. Nao existe nada a ser feito nesse local uma vez que todos 
	 * os indices sao ordenados (arvores) e conseguinte nao necessitam de carga do banco de dados durante o
	 * seu startup.
	 * Nao confundir esta inicializacao dos indices dos adapters com a ativacao do proprio adapter.
	 */
	protected void startupIndex(){
		// nada
	}


	/**
	 * Touch em um objeto de modo que todas as suas ligacoes tambem sejam carregadas para memoria.
	 */
	protected void touchObjeto(ObjetoCadastro objetoCadastro){
	    // Loads the whole object graph so that linked objects can be read outside the transaction.
	    ObjectStore.deepFetch(objetoCadastro);
	}
}
