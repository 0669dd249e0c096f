/*
 * Stores and queries supplementary-guarantee records in an ODI object database through an
 * OSTreeSetAdapter root indexed by key string and product code. The constructor hands the root
 * name, the record class and the index list to AcessoGenericoODI. The insert and search methods
 * check the root with verificaRoot and join the session before they touch the adapter.
 * processaOperacao routes the three custom search codes to the three search wrappers; the
 * current-by-product search reuses the product search and filters its result in memory by date.
 * Class objects used in queries are loaded once by carregarClasse and kept in static fields.
 */
package com.fensaro.services.dal.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AcessoGarantiaComplementarODI
	
				extends AcessoGenericoODI 
						
				implements IntAcessoGarantiaComplementar  {
				  	


									/**
										Construtor
									 
										@param banco IntAcessoBancoODI 		Referência ao acessoBanco.
										@exception ExcecaoCADFatal;
							        @exception RemoteException
									 
									 */

	public AcessoGarantiaComplementarODI(IntAcessoBancoODI banco)
		
							throws ExcecaoCADFatal, RemoteException {
								// The record class is loaded on first construction and cached in
								// the static field, so later instances and queries reuse it; the
								// adapter receives the two indices declared in
								// INDICES_ROOT_GARANTIA.
								super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL,
								     (classeGarantiaComplementar != null) ? classeGarantiaComplementar : (classeGarantiaComplementar = carregarClasse("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar")),
														INDICES_ROOT_GARANTIA), null);
	}



									///////////////////////////////////////////////////////////
								 //                 Atributos Privados                //
								///////////////////////////////////////////////////////////
   

											//nome da root principal
 private static final String ROOT_PRINCIPAL = "garantiaComplementar";

											//nome da root de codificação abreviada
	private static final String ROOT_CODIGO = "codGarantiaComplementar";
	
											//nomes dos métodos datamembers utilizados como índices

	private static final String METODO_INDICE_CHAVE = "getChaveString()";
	/**
	 * Also forms the left side of the query text built in buscaPorProduto_wrapper, so renaming it
	 * changes both the index and that query.
	 */
	private static final String METODO_INDICE_CODIGO_PRODUTO = "getCodigoProduto()";
	/**
	 * Used only in the query text of buscaVigentesPorTipo_wrapper, where the stored type is
	 * compared as a string with equals.
	 */
	private static final String INDICE_TIPO_GARANTIA = "getTipoGarantia()";
	/**
	 * Query expression that turns the start date's text into a long, so the date comparison in
	 * buscaVigentesPorTipo_wrapper is numeric; it needs dataToString to yield only digits, or
	 * Long.parseLong fails inside the query.
	 */
	private static final String INDICE_HABILT_PERIODO_INICIO_DATA = 
											                    "Long.parseLong(getDataInicioVigencia().dataToString())";
	private static final String INDICE_HABILT_PERIODO_FIM_DATA = 
											                     "Long.parseLong(getDataFimVigencia().dataToString())";
	/**
	 * Tested against null first in the same query, so records without an end date are matched
	 * before their end date would be parsed.
	 */
	private static final String INDICE_HABILT_PERIODO_FIM = "getDataFimVigencia()";

	/**
	 * Index list passed to the adapter by the constructor: one on the key string and one on the
	 * product code; the inclusion methods look up the key string through consulta.
	 */
	private static IndiceDAL[] INDICES_ROOT_GARANTIA =
						{ 
							new IndiceDAL(METODO_INDICE_CHAVE, true, false),
							new IndiceDAL(METODO_INDICE_CODIGO_PRODUTO, true, true)
						};


								//Hashcode da última transação em que a root foi verificada
  private int transactionHash = 0; 

 	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#getIdentificadorAcesso()
	 */
	public int getIdentificadorAcesso() {
		// Matches the number CADGarantiaComplementar.connect passes to connectAcesso.
		return 100;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#getNomeRootCodigo()
	 */
	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#inclui_wrapper(com.fensaro.info.tiposGerais.ObjetoCadastro)
	 */
	protected void inclui_wrapper(ObjetoCadastro objeto) 
		
							throws 
							ExcecaoCADObjetoJaExistente, ExcecaoCADFatal	{
 		// Runs the root check on every call, unlike the two-argument overload, which runs it once
 		// per transaction.
 		verificaRoot();
		// Join necessário para garantir integridade da transação !!!!!
		 try {
			 // Joins the current thread to the session so the lookup and insert below run inside
			 // its transaction; an ObjectStoreException here is ignored and the method carries on.
			 getSessao().join();
		} catch (ObjectStoreException e) {
		}
		//falta documentação sobre a validação da unicidade dos objetos do OStreeSetAdapter.
		String chave = objeto.getChaveString();
		// Duplicate keys are rejected before insertion: if the adapter already holds the key
		// string, nothing is inserted and ExcecaoCADObjetoJaExistente is raised.
		if (getAdapterPrincipal().consulta(chave)) {
				throw new ExcecaoCADObjetoJaExistente();
		}
		getAdapterPrincipal().insere(objeto);
		}
	
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#inclui_wrapper(com.fensaro.info.tiposGerais.ObjetoCadastro, boolean)
	 */
protected void inclui_wrapper(ObjetoCadastro objeto, boolean verificaExistencia) 
		
							throws 
							ExcecaoCADObjetoJaExistente, ExcecaoCADFatal	{
			
 		//verifica se ainda não fez o teste pra esta transação
 		if (getSessao().currentTransaction().hashCode() !=transactionHash)
 			{
 			// The current transaction's hash code is remembered in transactionHash, so a batch of
 			// inserts in one transaction pays for verificaRoot only once; a transaction with
 			// another hash repeats the check.
 			verificaRoot();
			transactionHash = getSessao().currentTransaction().hashCode();
 			}
		// Join necessário para garantir integridade da transação !!!!!
		
 		try {
			 getSessao().join();
		} catch (ObjectStoreException e) {
		}
		
		String chave = objeto.getChaveString();
		// With verificaExistencia false the duplicate lookup is skipped and the object is inserted
		// directly, leaving uniqueness to the caller.
		if (verificaExistencia && getAdapterPrincipal().consulta(chave)) {
				throw new ExcecaoCADObjetoJaExistente();
		}
		getAdapterPrincipal().insere(objeto);
		}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#processaOperacao(int, java.lang.Object)
	 */
	public Object processaOperacao(int operacao, Object parametros) 
		
									throws ExcecaoCAD	{
		Object retorno = null;

		// Each code expects a fixed parameter shape: a String for BUSCA_POR_PRODUTO, and an
		// Object[2] holding {String, Data} or {Integer, Data} for the two current-record searches;
		// any other shape fails in the casts with ClassCastException.
		switch (operacao) {
			case IntAcessoGarantiaComplementar.BUSCA_POR_PRODUTO	:	
																		{
																		String parametro = (String)parametros;
																		retorno = buscaPorProduto_wrapper(parametro);
																		break;
																		}
			case IntAcessoGarantiaComplementar.BUSCA_VIGENTES_POR_PRODUTO	:	
																		{
																		Object[] arrayParametros = (Object[])parametros;
																		String codigoProduto = (String)arrayParametros[0];
																		Data dataMovimento = (Data)arrayParametros[1];
																		retorno = buscaVigentesPorProduto_wrapper(codigoProduto, dataMovimento);
																		break;
																		}
			case IntAcessoGarantiaComplementar.BUSCA_VIGENTES_POR_TIPO	:	
																		{
																		Object[] arrayParametros = (Object[])parametros;
																		int tipoGarantia = ((Integer)arrayParametros[0]).intValue();
																		Data dataMovimento = (Data)arrayParametros[1];
																		retorno = buscaVigentesPorTipo_wrapper(tipoGarantia, dataMovimento);
																		break;
																		}

		// Any other operation code ends in ExcecaoCADFatal.
		default : 
					throw new ExcecaoCADFatal();
		}
		return retorno;
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#startupRoot(com.odi.Database)
	 */
	protected void startupRoot(Database db)  throws ExcecaoCADFatal {
			// Hands the database to the adapter's startup; no other work is done here.
			getAdapterPrincipal().startup(db);
	}

	public void touchObjeto(ObjetoCadastro objeto) throws ExcecaoCADFatal {
		try {
		// Fetches the object and the objects it references into memory; any failure, checked or
		// not, is wrapped in ExcecaoCADFatal with code DAL25.
		ObjectStore.deepFetch(objeto);
		} catch (Throwable exception) {
			throw new ExcecaoCADFatal("DAL25", exception);
		}
			
	}

	/**
	 * The same deep fetch for each element of a query result, without the exception wrapping of
	 * touchObjeto; every element must be an ObjetoCadastro.
	 */
	private void deepFetch(Set objetos) {
		Iterator it = objetos.iterator();
		while (it.hasNext()) {
			ObjetoCadastro obj = (ObjetoCadastro)it.next();
			ObjectStore.deepFetch(obj);
		}
	
	}

	
	public Vector buscaPorProduto_wrapper(String codigoProduto)
												throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
												ExcecaoCADObjetoInexistente {
	
			verificaRoot();
		 
		try {
		getSessao().join();
		} catch (ObjectStoreException e) {
		}
		// Setando a query

			FreeVariables	variaveisQuery = new FreeVariables();
				// Declares the free variable CODIGO_PRODUTO with type String; its value is
				// supplied separately by the bindings below, so the product code is never placed
				// in the query text.
				variaveisQuery.put("CODIGO_PRODUTO", ((classeString != null) ? classeString : (classeString = carregarClasse("java.lang.String"))));
				
			FreeVariableBindings bindings = new FreeVariableBindings();
				bindings.put("CODIGO_PRODUTO", codigoProduto);
				
				
			// The text reads getCodigoProduto() == CODIGO_PRODUTO and is evaluated against every
			// value held by the principal adapter.
			String queryString = METODO_INDICE_CODIGO_PRODUTO + " == CODIGO_PRODUTO" ;				

			
			Query query = new Query(((classeGarantiaComplementar != null) ? classeGarantiaComplementar : (classeGarantiaComplementar = carregarClasse("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar"))), queryString, variaveisQuery);
		// An unmatched code gives an empty set, so this method returns an empty Vector rather than
		// raising ExcecaoCADObjetoInexistente.
		Set resultado = query.select(getAdapterPrincipal().valores(), bindings);
		// Results are deep-fetched before being copied into the Vector, whatever the transaction
		// type.
		deepFetch(resultado);
		Vector resultadoVector = new Vector(resultado);
		return resultadoVector;
	}
	
	

	
	/**
	 * A record counts as current only when it has a start date: with an end date both comparisons
	 * must pass, without one only the start comparison is used; a missing start date always yields
	 * false.
	 */
	private boolean testarDataMovimento(GarantiaComplementar garantia, Data dataMovimento) {
		Data dataInicio = garantia.getDataInicioVigencia();
		Data dataFim = garantia.getDataFimVigencia();
		
		boolean dataMovimentoNoIntervaloFechado = ((dataInicio != null) && (dataFim != null) && 
							(dataInicio.depois(dataMovimento, false, true)) && 
							(dataFim.antes(dataMovimento, false, true)));
							
		boolean dataMovimentoNoIntervaloAbertoDireita = ((dataInicio != null) && (dataFim == null) && 
							(dataInicio.depois(dataMovimento, false, true)));
		
		boolean dataValida = (dataMovimentoNoIntervaloFechado || dataMovimentoNoIntervaloAbertoDireita);
		
		return dataValida;
		
	}
	
	
	/**
	 * Keeps the input order and returns a new Vector; an empty input gives an empty result, never
	 * an exception.
	 */
	private Vector filtrarGarantiasPorDataMovimento(Vector garantias, Data data) {
		Vector garantiasFiltradas = new Vector();
		Iterator iteratorGarantias = garantias.iterator();
		while (iteratorGarantias.hasNext()) {
			GarantiaComplementar garantia = (GarantiaComplementar)iteratorGarantias.next();
			boolean garantiaValida = testarDataMovimento(garantia, data);
			if (garantiaValida)
				garantiasFiltradas.add(garantia);
		}
		return garantiasFiltradas;
	}
	
	public Vector buscaVigentesPorProduto_wrapper(String codigoProduto, Data dataMovimento) 
												throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, 
												ExcecaoCADObjetoInexistente {
		// No date filtering happens in the database: all records of the product are fetched and
		// deep-fetched first, then filtered in memory with testarDataMovimento.
		Vector garantiasProduto = buscaPorProduto_wrapper(codigoProduto);
		Vector garantiasVigentes = filtrarGarantiasPorDataMovimento(garantiasProduto, dataMovimento);
		return garantiasVigentes;
	}
	
	
	private Vector buscaVigentesPorTipo_wrapper(int tipoGarantia, Data dataMovimento)
												throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		
		Vector retorno = new Vector();
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
        // A type of 0 or a null date is rejected with ExcecaoCADObjetoInexistente before any query
        // runs.
        if ((tipoGarantia != 0) && (dataMovimento!= null))
        {
          String query = new String(); 
          StringBuffer compEntreIndices = new StringBuffer();
          // Because && binds tighter than ||, the query built below reads: end date null, or start
          // on or before the date and end on or after it; then the type must equal the decimal
          // text of tipoGarantia, so 3 is compared with "3".
          compEntreIndices.append(dataMovimento.dataToString());
          
          //monta a query
          query =   new StringBuffer().
          				append("("+INDICE_HABILT_PERIODO_FIM +"== null || ").
					    append(INDICE_HABILT_PERIODO_INICIO_DATA+" <= ").
          				append(compEntreIndices).
          				append("").append(" && ").
          				append(INDICE_HABILT_PERIODO_FIM_DATA+" >= ").
          				append(compEntreIndices).
          				append(")").
          				append(" && ").
          				append(INDICE_TIPO_GARANTIA + ".equals(\"").
          				append(tipoGarantia).
          				append("\")").toString();
          				
          //busca todas as garantias com tais índices
          ArrayList colecao = new ArrayList(getAdapterPrincipal().selectQuery((classeGarantiaComplementar != null) ? classeGarantiaComplementar : (classeGarantiaComplementar = carregarClasse("com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar")), query));
          // The number of matches is written to the debug log before the empty check.
          CSIDebug.println(("buscaVigentesPorTipo_wrapper()::quantidade de garantias do tipo "+tipoGarantia+": ")+ colecao.size());
        
          // No match is reported as ExcecaoCADObjetoInexistente, unlike buscaPorProduto_wrapper,
          // which returns an empty Vector.
          if (colecao.isEmpty())
          {
            throw new ExcecaoCADObjetoInexistente();
          }
          
          Iterator iterator = colecao.iterator();
          GarantiaComplementar garantiaComplementarTemp;
		  // tipo 6: transação somente leitura
		  boolean isReadOnly = Transaction.current().getType() == 6;
          while (iterator.hasNext())
          {
            garantiaComplementarTemp = (GarantiaComplementar)iterator.next();
			// Objects are deep-fetched through touchObjeto only in transactions of type 6; in
			// other types they are returned as found.
			if(isReadOnly)
				touchObjeto(garantiaComplementarTemp);
			retorno.add(garantiaComplementarTemp);
          }
          
          if (retorno.isEmpty())
          {
            throw new ExcecaoCADObjetoInexistente();
          }
         
          return retorno;
        }
        else
        {
          throw new ExcecaoCADObjetoInexistente();
        }
	}
	
	static Class classeGarantiaComplementar;
	static Class classeString;
	
      /**
       * Loads with Class.forName and turns a missing class into NoClassDefFoundError, an unchecked
       * error, so callers need no catch; callers cache the result in the two static fields above.
       */
      static Class carregarClasse(String nomeClasse) {
      		try {
      			//através de Class.forName assegura que a classe X será carregada com o ClassLoader
      			//do qual a classe Y foi carregada
      			return Class.forName(nomeClasse);
      		}
      		catch(ClassNotFoundException excecao) {
      			throw new NoClassDefFoundError(excecao.getMessage());
      		}
      }
	
	

}
