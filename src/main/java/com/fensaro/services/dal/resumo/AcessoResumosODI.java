/*
 * Stores summary records (Resumo) of eleven numbered types in eleven persistent string-keyed tree
 * maps, one database root per type. Alongside them it keeps a persistent table of counters per
 * type and store, and it inserts, updates, deletes and queries the records. startupRoot binds or
 * creates every root and the counter table; until it has run, the map slots are null. The data
 * methods then call verificaRoot and join the session before they touch a map. Public entry points
 * pass an operation code and an Object[] of arguments to the bank's inicioOperacao, and
 * processaOperacao maps each code to its private _wrapper method. Most queries bind free
 * variables, run a query expression over one map's values, sort the hits with Comparador and
 * deep-fetch them inside transactions of type 6.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.ReferencedObjectNotFoundException;
import com.odi.Transaction;
import com.odi.util.OSHashtable;
import com.odi.util.OSTreeMapString;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;


class AcessoResumosODI extends AcessoGenericoODI implements IntAcessoResumos {

	/**
	 * One map per resumo type, at index type minus 1, keyed by the resumo's key string. The slots
	 * stay null until startupRoot binds them to database roots, so a map lookup made earlier fails
	 * with NullPointerException.
	 */
	private OSTreeMapString rootResumos[];

	/**
	 * Persistent counter table. The key is the integer kind followed by the store code as text, so
	 * kind 9 and loja "012" give "9012", and the value is a Long. getIdentificador_wrapper
	 * increments it, consultaIdentificador_wrapper reads it and
	 * setIdentificadorResumoMapaResumo_wrapper overwrites it.
	 */
	private OSHashtable codResumos;

	/**
	 * Returned by getNomeRootCodigo. It is a different string from rootCodigos, the root that
	 * holds codResumos.
	 */
	private static final String ROOT_CODIGO = "codResumo";

	/**
	 * Root name under which codResumos is stored. startupRoot looks it up or creates it, and both
	 * counter writers register the table under this name again after each change.
	 */
	private final static String rootCodigos = "codResumos";
	
	/**
	 * Prefix of the root name of every resumo type. getNameRootString appends the type's name, so
	 * type 3 is stored under "resumosVendasProduto".
	 */
	private final static String rootBd = "resumos";

	private final static String rootBackup = "resumosBkp";

	// Classes of the query variables and candidates, resolved on first use
	static Class classeData;
	/**
	 * classeString serves every String free variable (stores, mercadologico codes, payment forms,
	 * chave). Once any query has resolved it, all later queries reuse the same Class object.
	 */
	static Class classeString;
	static Class classeResumoVendasProduto;
	static Class classeResumoConsistencia;
	static Class classeResumoVendasMercadologico;
	static Class classeResumoFechamentoDia;
	/**
	 * Shared by the NIVELQUEBRA, NIVELMERCADOLOGICO, ANOVIGENCIA and MESVIGENCIA variables.
	 * Integer.TYPE, used for QUANTIDADE, is a different class and is not cached here.
	 */
	static Class classeInteger;
	static Class classeResumoRecebimentos;
	static Class classeCodGeral;
	static Class classeResumoVendasFaixaHoraria;
	static Class classeResumoPerformancePDV;
	static Class classeLong;

	/**
	 * Sorts resumos by calling Resumo.compareTo with a fixed ordering code. The codes used in this
	 * class are 0, 1, 2, 4, 10 and the caller's ordenacao; what each code sorts by is decided
	 * inside compareTo. Every element sorted must be a Resumo, or the casts throw
	 * ClassCastException.
	 */
	class Comparador implements Comparator {
		private int tipoOrdenacao = 0;

		public Comparador(int ordenacao) {
			super();
			tipoOrdenacao = ordenacao;
		}

		/**
		 * Uses Object identity, so two Comparador instances built with the same code are not
		 * equal.
		 */
		public boolean equals(Object o) {
			return super.equals(o);
		}

		public int compare(Object o1, Object o2) {

			Resumo r1 = (Resumo) o1;
			Resumo r2 = (Resumo) o2;

			int ret = 0;

			ret = r1.compareTo(r2, tipoOrdenacao);

			return ret;
		}
	}


	/**
	 * Passes the bank to the generic ODI base with null for its other two arguments. No map is
	 * bound here; the type maps and codResumos are set only by startupRoot.
	 */
	protected AcessoResumosODI(IntAcessoBancoODI bancoODI)
			throws	ExcecaoCADFatal, RemoteException {
		super(bancoODI, null, null);
	}


	/**
	 * Replaces a resumo that already exists, under its own key string, in the map of its type. It
	 * never inserts: an unknown key raises ExcecaoCADObjetoInexistente. setTimer(2) is called on
	 * both paths, before the return and before the throw.
	 */
	protected void atualiza_wrapper(ObjetoCadastro objetoCadastro)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		OSTreeMapString resumos;
		Resumo resumo = (Resumo) objetoCadastro;
		String chave;

		verificaRoot();

		// Joining the database session binds the current thread to it before any persistent object
		// is read. An ObjectStoreException from join is ignored and the method carries on; every
		// later join in this class does the same.
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}

		chave = resumo.getChaveString();
		resumos = getResumo(resumo.getTipo());

		// The key must come from getChaveString, the same form inclui_wrapper stores under.
		// Otherwise an object that exists is reported as missing.
		if (getResumo(resumo.getTipo()).containsKey(chave)) {

			resumos.put(chave, resumo);

			setTimer(2);
		}

		else {

			setTimer(2);

			throw new ExcecaoCADObjetoInexistente();

		}
	}

	/**
	 * No backup copy is kept for resumos: null is returned for every input.
	 */
	protected ObjetoCadastro backupObjeto(ObjetoCadastro objetoCadastro) {
		return null;
	}

	/**
	 * Finds a single resumo by the key's type and its toString form. In a transaction of type 6
	 * the object's whole graph is fetched before it is returned; otherwise the stored object is
	 * returned as found. A missing key calls setTimer(2) and throws ExcecaoCADObjetoInexistente.
	 */
	protected ObjetoCadastro busca_wrapper(Chave ch)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		ChaveResumo chave = (ChaveResumo) ch;
		String chaveStr = chave.toString();
		Resumo resumo = null;
		OSTreeMapString resumos;

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {
		}

		resumos = getResumo(chave.getTipo());

		if (resumos.containsKey(chaveStr)) {

			resumo = (Resumo) resumos.get(chaveStr);
			
			if (Transaction.current().getType() == 6){
				ObjectStore.deepFetch(resumo);
			}

			setTimer(2);

			return resumo;
		}

		else {
			setTimer(2);

			throw new ExcecaoCADObjetoInexistente();
		}
		
	}
	
	/**
	 * Selects the ResumoVendasProduto entries of the type 3 map for which isABCVendasProdutos
	 * accepts the seven bound values. It sorts them with the caller's ordenacao code and
	 * deep-fetches them. An empty selection makes deepFetch throw ExcecaoCADObjetoInexistente.
	 */
	private List buscaABCVendasProdutos_wrapper(
										Data dataInicio, 
										Data dataFim, 
										String lojaInicio, 
										String lojaFim, 
										String mercInicio,
										String mercFim, 
										int qtde, 
										int ordenacao, 
										boolean crescente) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		
		// Declares each name used in the query expression together with its class. Every name here
		// must also appear in stringBusca and as a key in the bindings below, or the query cannot
		// be built or evaluated.
		FreeVariables variaveisQuery = new FreeVariables();
		{
			// Resolves the Data class once and caches it in the static field for all later
			// queries. A ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked
			// error that passes outside the throws clause. The same pattern repeats for every
			// variable and candidate class below.
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoMercInicio= classeString;
			if (tipoMercInicio == null) {
				try {
					tipoMercInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercInicio;
			}
			variaveisQuery.put("MERCINICIO", tipoMercInicio);
		}
		{
			Class tipoMercFim = classeString;
			if (tipoMercFim == null) {
				try {
					tipoMercFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercFim;
			}
			variaveisQuery.put("MERCFIM", tipoMercFim);
		}
		// QUANTIDADE is declared with the primitive int class, Integer.TYPE, while its binding
		// below boxes qtde into an Integer.
		variaveisQuery.put("QUANTIDADE", Integer.TYPE);

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("MERCINICIO", mercInicio);
		bindings.put("MERCFIM", mercFim);
		bindings.put("QUANTIDADE", new Integer(qtde));

		// The query calls this method on each candidate with the bound values and selects only the
		// resumos for which it returns true.
		String stringBusca = "isABCVendasProdutos(DATAINICIO,DATAFIM,LOJAINICIO,LOJAFIM,MERCINICIO,MERCFIM,QUANTIDADE)";

		// Type 3 is the VendasProduto map, root "resumosVendasProduto".
		OSTreeMapString resumos = getResumo(3);
		{
			Class tipo = classeResumoVendasProduto;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasProduto");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasProduto = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		// select returns the matches as a Set. It is copied into a LinkedList so that
		// Collections.sort can put it in the requested order.
		resultado = queryBuscaTodos.select(resumos.values(), bindings);

		LinkedList lista = new LinkedList(resultado);
	
		Collections.sort(lista, new Comparador(ordenacao));
		
		deepFetch(lista);
				
		return lista;		
	}
	
	/**
	 * Runs the same flow as buscaABCVendasProdutos_wrapper over the type 3 map. The filter is
	 * isABCVendasProdutosEmMercadologico with one mercadologico code instead of a range, there is
	 * no quantity, and ordering code 0 is always used.
	 */
	private List buscaABCVendasProdutosEmMercadologico_wrapper(
															Data dataInicio, 
															Data dataFim, 
															String lojaInicio, 
															String lojaFim, 
															String mercadologico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		
		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoMercadologico = classeString;
			if (tipoMercadologico == null) {
				try {
					tipoMercadologico = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercadologico;
			}
			variaveisQuery.put("MERCADOLOGICO", tipoMercadologico);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("MERCADOLOGICO", mercadologico);

		String stringBusca = "isABCVendasProdutosEmMercadologico(DATAINICIO,DATAFIM,LOJAINICIO,LOJAFIM,MERCADOLOGICO)";

		{
			Class tipo = classeResumoVendasProduto;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasProduto");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasProduto = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}

		OSTreeMapString resumos = getResumo(3);
		resultado = queryBuscaTodos.select(resumos.values(), bindings);

		LinkedList lista = new LinkedList(resultado);
		// Fixed ordering code 0, whatever the caller wants.
		Collections.sort(lista, new Comparador(0));
		
		deepFetch(lista);
				
		return lista;		
	}		



	/**
	 * Fetches the resumo's whole graph and returns ObjetoClonavel.clone of it instead of the
	 * stored object. The deep fetch runs whatever the transaction type, so the clone is built from
	 * fully loaded data. A missing key calls setTimer(2) and throws ExcecaoCADObjetoInexistente.
	 */
	private Resumo buscaClone_wrapper(ChaveResumo chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

			String chaveStr = chave.toString();
			Resumo resumo = null;
			OSTreeMapString resumos;

			verificaRoot();

			try {
				getSessao().join();
			} catch (ObjectStoreException ex) {
			}
			
         	resumos = getResumo(chave.getTipo());

            CSIDebug.println("AcessoResumos::busca::- chave=" + chave.toString());

            if(resumos.containsKey(chaveStr)) {
                resumo = (Resumo) resumos.get(chaveStr);

                ObjectStore.deepFetch(resumo);
            
                resumo = (Resumo)ObjetoClonavel.clone(resumo);
            } else
              {
              setTimer(2);
    
              throw new ExcecaoCADObjetoInexistente();
            }
    
            return resumo;
	}	
	
	/**
	 * Selects type 7 resumos that pass isConsistenciaVendas for one date and one store, then sorts
	 * them with the caller's code. When crescente is false the sorted list is reversed: a sort
	 * giving A, B, C returns C, B, A. An empty result throws through deepFetch.
	 */
	private List buscaConsistenciaVendas_wrapper(Data data, String loja, int ordenacao, boolean crescente) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();
	
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoData = classeData;
			if (tipoData == null) {
				try {
					tipoData = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoData;
			}
			variaveisQuery.put("DATA", tipoData);
		}
		{
			Class tipoLoja = classeString;
			if (tipoLoja == null) {
				try {
					tipoLoja = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLoja;
			}
			variaveisQuery.put("LOJA", tipoLoja);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATA", data);
		bindings.put("LOJA", loja);

		
		String stringBusca = "isConsistenciaVendas(DATA,LOJA)";

		{
			Class tipo = classeResumoConsistencia;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoConsistencia");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoConsistencia = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}

		// Type 7 is the Consistencia map.
		OSTreeMapString resumos = getResumo(7);
		resultado = queryBuscaTodos.select(resumos.values(), bindings);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(ordenacao));
		if (!crescente) {
			Collections.reverse(lista);
		}
		
		deepFetch(lista);
		
		return lista;		
	}

	/**
	 * Selects type 4 ResumoVendasMercadologico entries for one date, a store range and a
	 * mercadologico range. The break level goes into the query text, checaVazia rejects an empty
	 * result, and the rest is sorted with the caller's code.
	 */
	private List buscaDemonstGeralVendasNaData_wrapper(Data data, String lojaInicio, String lojaFim, String mercInicio, String mercFim, int nivelQuebra, int ordenacao) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoData = classeData;
			if (tipoData == null) {
				try {
					tipoData = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoData;
			}
			variaveisQuery.put("DATA", tipoData);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoMercInicio= classeString;
			if (tipoMercInicio == null) {
				try {
					tipoMercInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercInicio;
			}
			variaveisQuery.put("MERCINICIO", tipoMercInicio);
		}
		{
			Class tipoMercFim = classeString;
			if (tipoMercFim == null) {
				try {
					tipoMercFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercFim;
			}
			variaveisQuery.put("MERCFIM", tipoMercFim);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATA", data);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("MERCINICIO", mercInicio);
		bindings.put("MERCFIM", mercFim);

		// nivelQuebra is not a free variable: its value is spliced into the expression, so
		// nivelQuebra 2 yields "...,MERCFIM,2)".
		String stringBusca = "isDemonstGeralVendasNaData(DATA,LOJAINICIO,LOJAFIM,MERCINICIO,MERCFIM," + nivelQuebra + ")";

		{
			Class tipo = classeResumoVendasMercadologico;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasMercadologico");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasMercadologico = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}

		// Type 4 is the VendasMercadologico map.
		OSTreeMapString resumos = getResumo(4);
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
		
		// Raises ExcecaoCADObjetoInexistente for an empty selection before sorting; deepFetch
		// would raise the same exception later.
		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(ordenacao));
		
		deepFetch(lista);
		
		return lista;		
	}
	
	/**
	 * Returns every resumo of the type 11 map (root "resumosHistoricoDia") with no filter, sorted
	 * with ordering code 4. An empty map makes deepFetch throw ExcecaoCADObjetoInexistente. The
	 * numbered println calls trace each step.
	 */
	private List buscaResumosDiasAbertos_wrapper()throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente  {

		CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->0" );
    	verificaRoot();
    	CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->1" );
    	try {
    		getSessao().join();
    	} catch (ObjectStoreException ex) {}

			CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->2" );
			
      		OSTreeMapString resumosAbertos = getResumo(11);
      		CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->3" );
      		LinkedList lista = new LinkedList(resumosAbertos.values());
            CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->4" );
			Collections.sort(lista, new Comparador(4));
			CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->5" );
    		deepFetch(lista);
    		CSIDebug.println("AcessoResumosPSE::buscaResumosDiasAbertos_wrapper->6" );
    		return lista;
	}
	
	/**
	 * Selects type 10 ResumoFechamentoDia entries that pass isFechamentoDia for a date range and a
	 * store range. An empty result is rejected, and the rest is sorted with ordering code 10.
	 */
	private List buscaResumosFechamentoDiaNoPeriodo_wrapper(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
	

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);

		String stringBusca = "isFechamentoDia(DATAINICIO,DATAFIM,LOJAINICIO,LOJAFIM)";

		// Type 10 is the FechamentoDia map.
		OSTreeMapString resumos = getResumo(10);
		{
			Class tipo = classeResumoFechamentoDia;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoFechamentoDia");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoFechamentoDia = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
		
		checaVazia(resultado);
		
		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(10));
		
		deepFetch(lista);
		
		return lista;		
	}

	/**
	 * Selects type 4 ResumoVendasMercadologico entries for a date range, a store range and a
	 * single mercadologico code. An empty result is rejected, and the rest is sorted with ordering
	 * code 1.
	 */
	private List buscaResumosMercadologicoNoPeriodo_wrapper(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercadologico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoMercadologico = classeString;
			if (tipoMercadologico == null) {
				try {
					tipoMercadologico = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercadologico;
			}
			variaveisQuery.put("MERCADOLOGICO", tipoMercadologico);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("MERCADOLOGICO", mercadologico);

		String stringBusca = "isResumosMercadologicoNoPeriodo(DATAINICIO,DATAFIM,LOJAINICIO,LOJAFIM,MERCADOLOGICO)";

		OSTreeMapString resumos = getResumo(4);
		{
			Class tipo = classeResumoVendasMercadologico;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasMercadologico");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasMercadologico = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		resultado = queryBuscaTodos.select(resumos.values(), bindings);

		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(1));
		
		deepFetch(lista);
		
		return lista;		
	}
	
	/**
	 * Selects type 4 entries up to a break level within date, store and mercadologico ranges,
	 * sorted with ordering code 2. Unlike buscaDemonstGeralVendasNaData_wrapper, the level travels
	 * as the bound Integer NIVELQUEBRA, not as text inside the query.
	 */
	private List buscaResumosMercadologicosAteNivel_wrapper(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercInicio , String mercFim, int nivelQuebra) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		
		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoMercInicio= classeString;
			if (tipoMercInicio == null) {
				try {
					tipoMercInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercInicio;
			}
			variaveisQuery.put("MERCINICIO", tipoMercInicio);
		}
		{
			Class tipoMercFim = classeString;
			if (tipoMercFim == null) {
				try {
					tipoMercFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoMercFim;
			}
			variaveisQuery.put("MERCFIM", tipoMercFim);
		}
		{
			Class tipoNivelQuebra = classeInteger;
			if (tipoNivelQuebra == null) {
				try {
					tipoNivelQuebra = Class.forName("java.lang.Integer");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeInteger = tipoNivelQuebra;
			}
			variaveisQuery.put("NIVELQUEBRA", tipoNivelQuebra);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("MERCINICIO", mercInicio);
		bindings.put("MERCFIM", mercFim);
		bindings.put("NIVELQUEBRA", new Integer(nivelQuebra));		

		String stringBusca = "isResumosMercadologicosAteNivel(DATAINICIO,DATAFIM,LOJAINICIO,LOJAFIM,MERCINICIO,MERCFIM,NIVELQUEBRA)";

		OSTreeMapString resumos = getResumo(4);
		{
			Class tipo = classeResumoVendasMercadologico;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasMercadologico");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasMercadologico = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		resultado = queryBuscaTodos.select(resumos.values(), bindings);

		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(2));
		
		deepFetch(lista);
		
		return lista;		
	}
	
	/**
	 * Selects type 4 entries for one date and one mercadologico level, sorted with ordering code
	 * 1. It takes no store arguments. Only the date is a free variable: level 3 produces
	 * isResumosNivelMercadologicoNaData(DATA,3).
	 */
	private List buscaResumosNivelMercadologicoNaData_wrapper(Data data, int nivelMercadologico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoData = classeData;
			if (tipoData == null) {
				try {
					tipoData = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoData;
			}
			variaveisQuery.put("DATA", tipoData);
		}
		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATA", data);
		
		String stringBusca = "isResumosNivelMercadologicoNaData(DATA," +nivelMercadologico+ ")";

		OSTreeMapString resumos = getResumo(4);
		{
			Class tipo = classeResumoVendasMercadologico;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasMercadologico");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasMercadologico = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
		
		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(1));
		
		deepFetch(lista);
		
		return lista;		
	}
	
	/**
	 * Selects type 4 entries for a date range, a store range and a mercadologico level bound as an
	 * Integer. An empty result is rejected, and the rest is sorted with ordering code 0.
	 */
	private List buscaResumosNivelMercadologicosNoPeriodo_wrapper(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, int nivelMercadologico) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoNivelMercadologico = classeInteger;
			if (tipoNivelMercadologico == null) {
				try {
					tipoNivelMercadologico = Class.forName("java.lang.Integer");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeInteger = tipoNivelMercadologico;
			}
			variaveisQuery.put("NIVELMERCADOLOGICO", tipoNivelMercadologico);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("NIVELMERCADOLOGICO", new Integer(nivelMercadologico));

		String stringBusca = "isResumosNivelMercadologicosNoPeriodo(DATAINICIO,DATAFIM,LOJAINICIO,LOJAFIM,NIVELMERCADOLOGICO)";

		OSTreeMapString resumos = getResumo(4);
		{
			Class tipo = classeResumoVendasMercadologico;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasMercadologico");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasMercadologico = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
		
		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);		
		Collections.sort(lista, new Comparador(0));
		
		// Deep-fetches each element when the transaction has type 6. deepFetch below applies the
		// same per-element rule and also rejects an empty list.
		for (int i = 0 ;i<lista.size();i++){
			if (Transaction.current().getType() == 6){
				Resumo r = (Resumo)lista.get(i);
				ObjectStore.deepFetch(r);					
			}
		}
		
		deepFetch(lista);
		
		return lista;		
	}

	/**
	 * Selects type 2 ResumoRecebimentos entries that pass isConsolidacaoMovtoLoja for a date range
	 * and a store range, sorted with code 0. Here the store variables are named LOJAINICIAL and
	 * LOJAFINAL, so the query string, FreeVariables and bindings must be renamed together.
	 */
	private List buscaResumosRecebimentosNoPeriodo_wrapper(Data dataInicio, Data dataFim, String lojaInicial, String lojaFinal) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicio = classeData;
			if (tipoDataInicio == null) {
				try {
					tipoDataInicio = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicio;
			}
			variaveisQuery.put("DATAINICIO", tipoDataInicio);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoLojaInicial = classeString;
			if (tipoLojaInicial == null) {
				try {
					tipoLojaInicial = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicial;
			}
			variaveisQuery.put("LOJAINICIAL", tipoLojaInicial);
		}
		{
			Class tipoLojaFinal = classeString;
			if (tipoLojaFinal == null) {
				try {
					tipoLojaFinal = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFinal;
			}
			variaveisQuery.put("LOJAFINAL", tipoLojaFinal);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIO", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIAL", lojaInicial);
		bindings.put("LOJAFINAL", lojaFinal);

		String stringBusca = "isConsolidacaoMovtoLoja(DATAINICIO,DATAFIM,LOJAINICIAL,LOJAFINAL)";

		{
			Class tipo = classeResumoRecebimentos;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoRecebimentos");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoRecebimentos = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}

		// Type 2 is the Recebimentos map.
		OSTreeMapString resumos = getResumo(2);
		resultado = queryBuscaTodos.select(resumos.values(), bindings);

		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(0));
		deepFetch(lista);
		
		return lista;		
	}
	
	
	/**
	 * Selects type 3 entries that pass isSinteticoVendasProduto for one date, a store range and
	 * one product code bound as a CodGeral. An empty result is rejected, and the rest is sorted
	 * with ordering code 0.
	 */
	private List buscaSinteticoVendasProduto_wrapper(Data data, String lojaInicio, String lojaFim, CodGeral produto) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		
		
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
				
		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoData = classeData;
			if (tipoData == null) {
				try {
					tipoData = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoData;
			}
			variaveisQuery.put("DATA", tipoData);
		}
		{
			Class tipoLojaInicio = classeString;
			if (tipoLojaInicio == null) {
				try {
					tipoLojaInicio = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicio;
			}
			variaveisQuery.put("LOJAINICIO", tipoLojaInicio);
		}
		{
			Class tipoLojaFim = classeString;
			if (tipoLojaFim == null) {
				try {
					tipoLojaFim = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFim;
			}
			variaveisQuery.put("LOJAFIM", tipoLojaFim);
		}
		{
			Class tipoProduto = classeCodGeral;
			if (tipoProduto == null) {
				try {
					tipoProduto = Class.forName("com.fensaro.info.identificacoes.CodGeral");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeCodGeral = tipoProduto;
			}
			variaveisQuery.put("PRODUTO", tipoProduto);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATA", data);
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);
		bindings.put("PRODUTO", produto);

		String stringBusca = "isSinteticoVendasProduto(DATA,LOJAINICIO,LOJAFIM,PRODUTO)";
		CSIDebug.println("a String de busca eh:"+stringBusca);

		{
			Class tipo = classeResumoVendasProduto;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasProduto");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasProduto = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}

		OSTreeMapString resumos = getResumo(3);
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
		
		checaVazia(resultado);

		LinkedList lista = new LinkedList(resultado);
		Collections.sort(lista, new Comparador(0));
		
		deepFetch(lista);
		
		return lista;		
	}
    
	/**
	 * Scans the whole type 10 map without a query for the resumo of the given store and component
	 * whose date is closest to data. The distance is the absolute value of data.subtraiDatas. If
	 * no resumo matches both store and component, it throws ExcecaoCADObjetoInexistente.
	 */
	private ResumoFechamentoDia buscaUltimoResumoFechamentoDia_wrapper(Data data, String loja, String componente) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
		OSTreeMapString resumos = getResumo(10);
		Iterator iter = resumos.values().iterator();
		ResumoFechamentoDia maisProximo = null, resumoAtual = null;
		Data dataMaisProximo = null, dataResumoAtual = null;
		int diasMaisProximo = -1, diasResumoAtual = -1;
		
		// The first match is taken without measuring. Each later match replaces it only when
		// strictly closer, so ties keep the earlier one. With distances 3, 2 and 1 in iteration
		// order, the last one wins; a distance of 0 returns at once.
		while(iter.hasNext()){
			resumoAtual = (ResumoFechamentoDia) iter.next();
			
			// Store and component are compared case-sensitively. getLoja() and getComponente()
			// must be non-null on every stored resumo, or equals is called on null.
			if (resumoAtual.getLoja().equals(loja) && resumoAtual.getComponente().equals(componente)){
				if (maisProximo == null){
					maisProximo = resumoAtual;
				} else {
					// Every matching type 10 resumo must carry a VigenciaDiaria, or this cast
					// throws ClassCastException.
					dataMaisProximo = ((VigenciaDiaria) maisProximo.getVigencia()).getData();
					dataResumoAtual = ((VigenciaDiaria) resumoAtual.getVigencia()).getData();  
					diasMaisProximo = Math.abs(data.subtraiDatas(dataMaisProximo));					
					diasResumoAtual = Math.abs(data.subtraiDatas(dataResumoAtual));					
					
					if (diasResumoAtual == 0){
						return resumoAtual;
					}
					else if (diasMaisProximo > diasResumoAtual){
						maisProximo = resumoAtual;
					}
				}
			}
		}
		
		if (maisProximo == null)
			throw new ExcecaoCADObjetoInexistente();
		
		return maisProximo;		
	}     

	/**
	 * Selects type 1 ResumoVendasFaixaHoraria entries that pass isVendasFaixaHoraria for a date
	 * range and a store range. It sorts with code 1 when porPDV is true and with code 0 otherwise.
	 */
	private List buscaVendasFaixaHoraria_wrapper(Data dataInicio, Data dataFim, String lojaInicio,	String lojaFim, boolean porPDV) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		
		Query queryBuscaTodos = null;
		Set resultado = null;

		verificaRoot();

		try {
			getSessao().join();	
		} catch (ObjectStoreException ex) {}
	
		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoDataInicial= classeData;
			if (tipoDataInicial == null) {
				try {
					tipoDataInicial = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataInicial;
			}
			variaveisQuery.put("DATAINICIAL", tipoDataInicial);
		}
		{
			Class tipoDataFim= classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}

		{
			Class tipoLojaInicial= classeString;
			if (tipoLojaInicial == null) {
				try {
					tipoLojaInicial = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaInicial;
			}
			variaveisQuery.put("LOJAINICIAL", tipoLojaInicial);
		}
		{
			Class tipoLojaFinal= classeString;
			if (tipoLojaFinal == null) {
				try {
					tipoLojaFinal = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLojaFinal;
			}
			variaveisQuery.put("LOJAFINAL", tipoLojaFinal);
		}
		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("DATAINICIAL", dataInicio);
		bindings.put("DATAFIM", dataFim);
		bindings.put("LOJAINICIAL", lojaInicio);
		bindings.put("LOJAFINAL", lojaFim);
		String stringBusca = "isVendasFaixaHoraria(DATAINICIAL,DATAFIM,LOJAINICIAL,LOJAFINAL)";
		CSIDebug.println("a String de busca eh:"+stringBusca);
		{
			Class tipo = classeResumoVendasFaixaHoraria;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoVendasFaixaHoraria");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasFaixaHoraria = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		// Type 1 is the VendasFaixaHoraria map.
		OSTreeMapString resumos = getResumo(1);
		
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
	
		LinkedList lista = new LinkedList(resultado);
		
		if (porPDV) {
			Collections.sort(lista, new Comparador(1));
		} else {
			Collections.sort(lista, new Comparador(0));
		}
		
		deepFetch(lista);		
				
		return lista;		
	}
	
	/**
	 * Treats null and empty alike and throws ExcecaoCADObjetoInexistente for both. The queries
	 * call it so that an empty result is reported before sorting.
	 */
	private void checaVazia(Collection resultado) throws ExcecaoCADObjetoInexistente {
		if ((resultado == null) || (resultado.size() == 0)) {
			throw new ExcecaoCADObjetoInexistente();
		}		
	}

	/**
	 * Reports whether any resumo still refers to chave. It searches four maps in a fixed order and
	 * stops at the first hit: types 7 and 10 by getComponente(), then types 6 and 1 by getPdv().
	 * When pick finds no candidate it throws NoSuchElementException, which is caught and leaves
	 * achou false for the next map.
	 */
	private boolean consultaComponente_wrapper(String chave) throws ExcecaoCADFatal {
		
		CSIDebug.println("AcessoResumosPSE -> consultaComponente_wrapper() - INICIO");

		boolean achou = false;

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}

		
		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoChave= classeString;
			if (tipoChave == null) {
				try {
					tipoChave = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoChave;
			}
			variaveisQuery.put("CHAVE", tipoChave);
		}
						
		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("CHAVE", chave);
		
		// Both expressions use the same CHAVE binding; the one matching the map's resumo class is
		// picked for each search below.
		String stringQueryComponente = "getComponente() == CHAVE";
		String stringQueryPdv = "getPdv() == CHAVE";
		
		OSTreeMapString resumosConsistencia = getResumo(7);
		Resumo resumo = null;
					
		// achou is still false here, so the type 7 search always runs.
		if (!achou) {
			try {
				Class tipoResumo = classeResumoConsistencia;
				if (tipoResumo == null) {
					try {
						tipoResumo = Class.forName("com.fensaro.info.consultas.ResumoConsistencia");
					} catch (java.lang.ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					classeResumoConsistencia = tipoResumo;
				}
				Query query = new Query(tipoResumo, stringQueryComponente, variaveisQuery);
				// pick returns one matching element rather than the whole set, which is all an
				// existence check needs.
				resumo = (Resumo)query.pick(resumosConsistencia.values(), bindings);
				if (resumo != null) {
					achou = true;
				}
			}
			catch (NoSuchElementException ex) {}
		}
	
		OSTreeMapString resumosFechamentoDia = getResumo(10);		

		if (!achou) {
			try {
				Class tipoResumo = classeResumoFechamentoDia;
				if (tipoResumo == null) {
					try {
						tipoResumo = Class.forName("com.fensaro.info.consultas.ResumoFechamentoDia");
					} catch (java.lang.ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					classeResumoFechamentoDia = tipoResumo;
				}
				Query query = new Query(tipoResumo, stringQueryComponente, variaveisQuery);
				resumo = (Resumo)query.pick(resumosFechamentoDia.values(), bindings);
				if (resumo != null) {
					achou = true;
				}
			}
			catch (NoSuchElementException ex) {}
		}
	
		OSTreeMapString resumosPerformancePDV = getResumo(6);		

		if (!achou) {
			try {
				Class tipoResumo = classeResumoPerformancePDV;
				if (tipoResumo == null) {
					try {
						tipoResumo = Class.forName("com.fensaro.info.consultas.ResumoPerformancePDV");
					} catch (java.lang.ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					classeResumoPerformancePDV = tipoResumo;
				}
				Query query = new Query(tipoResumo, stringQueryPdv, variaveisQuery);
				// Performance and hourly-sales resumos are matched on getPdv() instead of
				// getComponente().
				resumo = (Resumo)query.pick(resumosPerformancePDV.values(), bindings);
				if (resumo != null) {
					achou = true;
				}
			}
			catch (NoSuchElementException ex) {}
		}
	
		OSTreeMapString resumosVendasFaixaHoraria = getResumo(1);		

		if (!achou) {
			try {
				Class tipoResumo = classeResumoVendasFaixaHoraria;
				if (tipoResumo == null) {
					try {
						tipoResumo = Class.forName("com.fensaro.info.consultas.ResumoVendasFaixaHoraria");
					} catch (java.lang.ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					classeResumoVendasFaixaHoraria = tipoResumo;
				}
				Query query = new Query(tipoResumo, stringQueryPdv, variaveisQuery);
				resumo = (Resumo)query.pick(resumosVendasFaixaHoraria.values(), bindings);
				if (resumo != null) {
					achou = true;
				}
			}
			catch (NoSuchElementException ex) {}
		}
	
		return achou;	
	}
		
    /**
     * Reads the current counter for a kind and store without changing it, through operation code
     * 118. A null result becomes ExcecaoCADFatal "DAL14"; the wrapper returns null when the stored
     * counter cannot be resolved. The three declared exceptions pass through, and any other
     * ExcecaoCAD is wrapped as fatal.
     */
    public String consultaIdentificador(int chaveAcessor, String loja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {		
		try {
			Object o = getBanco().inicioOperacao(getIdentificadorAcesso(), 118, new Object[] { new Integer(chaveAcessor), loja });		
			if (o == null) {
				throw new ExcecaoCADFatal("DAL14");
			}
			return (String) o;	
		}
		catch (ExcecaoCADObjetoInexistente ex) {
			throw ex;			
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;	
		}			
		catch (ExcecaoCADFatal ex) {
			throw ex;
		}
		catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);		
		}
	}	
    
	/**
	 * Looks up the counter stored under chaveAcessor followed by loja and returns it as decimal
	 * text, leaving the table unchanged. A key that was never issued raises
	 * ExcecaoCADObjetoInexistente instead of starting at zero.
	 */
	private String consultaIdentificador_wrapper(int chaveAcessor, String loja) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		
		CSIDebug.println("AcessoResumosPSE -> consultaIdentificador() - INICIO");
		
		String identificador = null;
		
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
        try{
            // int plus String concatenates as text: chaveAcessor 9 and loja "012" give the key
            // "9012".
            String key = chaveAcessor+loja;
            boolean temKey = codResumos.containsKey(key);   
            CSIDebug.println("AcessoResumosPSE -> consultaIdentificador() temKey: " + temKey,18);
            if(temKey)
            {
                CSIDebug.println("AcessoResumosPSE -> consultaIdentificador(): Tem Mapeamento:" + temKey,18);
                // The stored value must be a Long; a stored 42 is returned as "42".
                identificador = ((Long)codResumos.get(key)).toString();
                this.setTimer(2);
            }
            else {
				throw new ExcecaoCADObjetoInexistente();
            }
        }catch(ReferencedObjectNotFoundException ex)
        {
            // The referenced counter could not be resolved. The error is only logged and the
            // method returns null, which consultaIdentificador turns into ExcecaoCADFatal "DAL14".
            CSIDebug.println("AcessoResumoPSE -> getIdentificador -> ERRO: "+ex,18);
        }
        return identificador;
	}
    
	/**
	 * Reports whether the type 3 map holds any ResumoVendasProduto whose getProduto() equals
	 * chaveProduto. If pick finds no match, the NoSuchElementException it throws is caught and the
	 * result stays false. processaOperacao code 119 boxes the answer into a Boolean.
	 */
	private boolean consultaProduto_wrapper(CodGeral chaveProduto) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		CSIDebug.println("AcessoResumosPSE -> consultaProduto_wrapper() - INICIO");

		boolean retorno = false;		
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
		OSTreeMapString resumosEspecifico = getResumo(3);		

		try {
			FreeVariables variaveisQuery = new FreeVariables();
			{
				Class tipoChaveProduto = classeCodGeral;
				if (tipoChaveProduto == null) {
					try {
						tipoChaveProduto = Class.forName("com.fensaro.info.identificacoes.CodGeral");
					} catch (java.lang.ClassNotFoundException ex) {
						throw new NoClassDefFoundError(ex.getMessage());
					}
					classeCodGeral = tipoChaveProduto;
				}
				variaveisQuery.put("CHAVE_PRODUTO", tipoChaveProduto);
			}

			FreeVariableBindings bindings = new FreeVariableBindings();
			bindings.put("CHAVE_PRODUTO", chaveProduto);
			
			CSIDebug.println("AcessoResumoODI -> consultaProduto -> chave: " + chaveProduto );

			String stringQuery = "getProduto().equals(CHAVE_PRODUTO)";

			Class tipoResumo = classeResumoVendasProduto;
			if (tipoResumo == null) {
				try {
					tipoResumo = Class.forName("com.fensaro.info.consultas.ResumoVendasProduto");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoVendasProduto = tipoResumo;
			}
			Query query = new Query(tipoResumo, stringQuery, variaveisQuery);
			Resumo resumo = (Resumo)query.pick(resumosEspecifico.values(), bindings);
			if (resumo != null) {
				retorno = true;
			}
		}
		catch (NoSuchElementException ex) {}
		
		return retorno;	
	}    
    
	/**
	 * The common final step of the list queries. A null or empty list always raises
	 * ExcecaoCADObjetoInexistente. Only inside a transaction of type 6 is each element's full
	 * graph fetched. The same list is returned in the same order, and every element must be a
	 * Resumo.
	 */
	private List deepFetch(List lista) throws ExcecaoCADObjetoInexistente{
			
		if ((lista == null) || (lista.size() == 0)) {
			throw new ExcecaoCADObjetoInexistente();
		}		
		else {
			for (int i = 0 ;i<lista.size();i++){
				if (Transaction.current().getType() == 6){
					Resumo r = (Resumo)lista.get(i);
					ObjectStore.deepFetch(r);
				}
			}			
				
		}
		
		return lista;
	}
	

    /**
     * Removes one resumo, found by the key's toString form, from the map of the key's type. A
     * missing key calls setTimer(2) and throws ExcecaoCADObjetoInexistente.
     * excluiUltimosResumosMapaResumos_wrapper also calls it once for each resumo it deletes.
     */
    protected void exclui_wrapper(Chave chaveResumo)
    throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        String chave;
        ChaveResumo ch = (ChaveResumo) chaveResumo;
        
        OSTreeMapString resumos;
    
        chave = ch.toString();
        
        verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
        
		resumos = getResumo(ch.getTipo());
		
		if(resumos.containsKey(chave)) {
            resumos.remove(chave);
    
            setTimer(2);   
        }
        else{
    
            setTimer(2);
    
            throw new ExcecaoCADObjetoInexistente();
        }
    }
	
    /**
     * Hands out the next counter value for a kind and store through operation code 115, which
     * increments the persistent counter. A null result becomes ExcecaoCADFatal "DAL14", and any
     * ExcecaoCAD other than the two declared ones is wrapped as fatal.
     */
    public String getIdentificador(int chaveAcessor, String loja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {		
		try {
			Object o = getBanco().inicioOperacao(getIdentificadorAcesso(), 115, new Object[] { new Integer(chaveAcessor), loja });		
			if (o == null) {
				throw new ExcecaoCADFatal("DAL14");
			}
			return (String) o;	
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;	
		}			
		catch (ExcecaoCADFatal ex) {
			throw ex;
		}
		catch (ExcecaoCAD ex) {
			throw new ExcecaoCADFatal(ex);		
		}
		
	}	    
	/**
	 * Increments and persists the counter for chaveAcessor followed by loja. A missing key starts
	 * at 1, and an existing value n becomes n + 1: a stored 41 is replaced by 42 and "42" is
	 * returned. setIdentificadorResumoMapaResumo_wrapper can overwrite the kind 9 value, and this
	 * method then continues from it.
	 */
	private String getIdentificador_wrapper(int chaveAcessor, String loja) throws ExcecaoCADFatal {
		
		String identificador=null;
		
		verificaRoot();
		
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
        try{
            String key = chaveAcessor+loja;
            boolean temKey = codResumos.containsKey(key);
            Long codigo;
            
            if(temKey)
            {
                CSIDebug.println("AcessoMercadologicoPSE -> getMercadologico: Tem Mapeamento:" + temKey);
                long valor = ((Long)codResumos.get(key)).longValue();
                // Adds 1 in long arithmetic before boxing the sum into a new Long for storage.
                valor += 1;
                codigo = new Long(valor);
            }
            else {
                CSIDebug.println("AcessoResumosPSE -> getMercadologico: Tem Mapeamento:" + temKey);
                codigo = new Long(1);
            }
            
            codResumos.put(key, codigo);
            // Registers the changed table again as the rootCodigos root, as
            // setIdentificadorResumoMapaResumo_wrapper also does after its write.
            getBanco().getDatabase().setRoot(rootCodigos, codResumos);
            
            setTimer(2);
            
            identificador = codigo.toString();
        }catch(ReferencedObjectNotFoundException ex)
        {
            // The counter could not be resolved. The error is logged and null is returned, which
            // getIdentificador turns into ExcecaoCADFatal "DAL14".
            CSIDebug.println("AcessoResumoPSE -> getIdentificador -> ERRO: "+ex);
        }
        return identificador;
	}	

    /**
     * Access identifier 100, passed as the first argument of every inicioOperacao call in this
     * class together with operation codes from 115 to 125.
     */
    protected int getIdentificadorAcesso() {		
		return 100;
	}
	
    
    /**
     * Appends the number to "resumos", so 3 gives "resumos3". startupRoot names the roots with
     * getNameRootString instead.
     */
    private String getNameRoot(int banco) {
		return rootBd + banco;
	}
   
	/**
	 * Maps resumo types 1 to 11 to their database root names, for example 6 to
	 * "resumosPerformacePdv". These exact strings are the persisted root names: respelling one
	 * would make startupRoot miss the existing root and create a new empty map. Any other number
	 * leaves nomeBanco null and produces "resumosnull".
	 */
	private String getNameRootString(int banco) {
        String nomeBanco = null;
        switch(banco)
        {
            case 1:
                nomeBanco = "VendasFaixaHoraria";
                break;
            case 2:
                nomeBanco = "Recebimentos";
                break;
            case 3:
                nomeBanco = "VendasProduto";
                break;
            case 4:
                nomeBanco = "VendasMercadologico";
                break;
            case 5:
                nomeBanco = "PerformaceOperador";
                break;
            case 6:
                nomeBanco = "PerformacePdv";
                break;
            case 7:
                nomeBanco = "Consistencia";
                break;
            case 8:
                nomeBanco = "Situacao";
                break;
            case 9:
                nomeBanco = "MapaResumoEcf";
                break;
            case 10:
                nomeBanco = "FechamentoDia";
                break;
            case 11:
                nomeBanco = "HistoricoDia";
                break;                
            default:
                break;
        }
        return rootBd + nomeBanco;
	}
    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

	// Resumo types are numbered from 1; the roots array from 0
	private OSTreeMapString getResumo(int banco) {
		// Type 11 maps to slot 10. Types 0 or 12 throw ArrayIndexOutOfBoundsException.
		banco = banco - 1;
		return getResumos()[banco];
	}


	/**
	 * Allocates the 11-slot array on the first call. The slots stay null until startupRoot fills
	 * them.
	 */
	private OSTreeMapString[] getResumos() {
		if (rootResumos == null) {
			rootResumos = new OSTreeMapString[11];
		}
		return rootResumos;
	}

	/**
	 * Inserts only under a key that is not yet present. A duplicate key throws
	 * ExcecaoCADObjetoJaExistente and leaves the stored resumo untouched. The key comes from
	 * getChaveString and must equal the ChaveResumo.toString form that busca_wrapper,
	 * consulta_wrapper and exclui_wrapper look up.
	 */
	protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
		OSTreeMapString resumos;
		Resumo resumo = (Resumo) objetoCadastro;
		String chave;
		chave = resumo.getChaveString();
		
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
        
		resumos = getResumo(resumo.getTipo());
		if (!resumos.containsKey(chave)) {
		    resumos.put(chave, resumo);
 			setTimer(2);		    
		}
		else {
			setTimer(2);
			throw new ExcecaoCADObjetoJaExistente();
		}
	}

	/**
	 * Routes an operation code to its wrapper and unpacks parametro by position. Most codes expect
	 * an Object[] whose slots must have exactly the types cast below. Codes 116, 119 and 120 take
	 * a single object, 114 ignores parametro, and 123 to 125 return null. A code without a case,
	 * such as 105, throws ExcecaoCADFatal.
	 */
	protected Object processaOperacao(int operacao, Object parametro) throws  ExcecaoCAD {
	
		Object retorno = null;

		switch(operacao) {
		
			// Recebimentos in a period. Slots: start date, end date, first store, last store.
			case 101:
				{	
					Data hInicial = (Data) ((Object[]) parametro)[0];
					Data hFinal = (Data)((Object[]) parametro)[1];
					String lojaInicial = (String)((Object[]) parametro)[2];
					String lojaFinal = (String)((Object[]) parametro)[3];
					retorno = buscaResumosRecebimentosNoPeriodo_wrapper(hInicial, hFinal, lojaInicial, lojaFinal);
				}
				break;
			
			case 102:
				{	
					Data hInicial = (Data) ((Object[]) parametro)[0];
					Data hFinal = (Data) ((Object[]) parametro)[1];
					String lojaInicial = (String) ((Object[]) parametro)[2];
					String lojaFinal = (String) ((Object[]) parametro)[3];
					// Slot 4 must be a Boolean. It selects ordering code 1 (true) or 0 (false) in
					// buscaVendasFaixaHoraria_wrapper.
					boolean porPDV = ((Boolean) ((Object[]) parametro)[4]).booleanValue();
					retorno = buscaVendasFaixaHoraria_wrapper(hInicial,hFinal,lojaInicial,lojaFinal,porPDV);
				}
				break;
			
			case 103:
				{ 
					Data hInicial = (Data) ((Object[]) parametro)[0];
					Data hFinal = (Data) ((Object[]) parametro)[1];
					String lojaInicial = (String) ((Object[]) parametro)[2];
					String lojaFinal = (String) ((Object[]) parametro)[3];
					String mercInicio = (String) ((Object[]) parametro)[4];
					String mercFim = (String) ((Object[]) parametro)[5];
					// Slots 6 and 7 must be Integers and slot 8 a Boolean; all three are unboxed
					// before the call.
					int qtde = ((Integer)((Object[])parametro)[6]).intValue();
					int ordenacao = ((Integer)((Object[])parametro)[7]).intValue();
					boolean crescente = ((Boolean) ((Object[]) parametro)[8]).booleanValue();
					retorno = buscaABCVendasProdutos_wrapper(hInicial, hFinal, lojaInicial, lojaFinal, mercInicio, mercFim, qtde, ordenacao, crescente);
				}
				break;				

			case 104:
				{ 
					Data hInicial = (Data) ((Object[]) parametro)[0];
					Data hFinal = (Data) ((Object[]) parametro)[1];
					String lojaInicial = (String) ((Object[]) parametro)[2];
					String lojaFinal = (String) ((Object[]) parametro)[3];
					String merc = (String) ((Object[]) parametro)[4];
					retorno = buscaABCVendasProdutosEmMercadologico_wrapper(hInicial, hFinal, lojaInicial, lojaFinal, merc);
				}
				break;
				
			case 106:
				{ 
					Data data     = (Data) ((Object[]) parametro)[0];
					String lojaInicial = (String) ((Object[]) parametro)[1];
					String lojaFinal = (String) ((Object[]) parametro)[2];
					String mercInicio = (String) ((Object[]) parametro)[3];
					String mercFim = (String) ((Object[]) parametro)[4];
					// Slot 5 is the break level, which ends up as text in the query string; slot 6
					// is the caller's ordering code.
					int nivelQuebra = ((Integer)((Object[])parametro)[5]).intValue();
					int ordenacao = ((Integer)((Object[])parametro)[6]).intValue();
					retorno = buscaDemonstGeralVendasNaData_wrapper(data, lojaInicial ,lojaFinal, mercInicio, mercFim, nivelQuebra, ordenacao);
				}
				break;	
				
			case 107:
				{ 
					Data data = (Data) ((Object[]) parametro)[0];
					String lojaInicial = (String) ((Object[]) parametro)[1];
					String lojaFinal = (String) ((Object[]) parametro)[2];
					CodGeral codGeral = ((CodGeral) ((Object[]) parametro)[3]);
					retorno = buscaSinteticoVendasProduto_wrapper(data, lojaInicial, lojaFinal, codGeral);
				}
				break;	

			case 108:
				{ 
					Data hInicial = (Data) ((Object[]) parametro)[0];
					Data hFinal = (Data) ((Object[]) parametro)[1];
					String lojaInicial = (String) ((Object[]) parametro)[2];
					String lojaFinal = (String) ((Object[]) parametro)[3];
					String mercadologico = (String) ((Object[]) parametro)[4];
					retorno = buscaResumosMercadologicoNoPeriodo_wrapper(hInicial, hFinal, lojaInicial, lojaFinal, mercadologico);
				}
				break;

			case 109:
				{ 
					Data data = (Data) ((Object[]) parametro)[0];
					// Slot 1 must be an Integer. Its value becomes part of the query text in
					// buscaResumosNivelMercadologicoNaData_wrapper.
					int nivel = ((Integer) ((Object[]) parametro)[1]).intValue();
					retorno = buscaResumosNivelMercadologicoNaData_wrapper(data ,nivel );
				}
				break;

			case 110:
				{ 
					Data dataInicial = (Data) ((Object[]) parametro)[0];
					Data dataFinal = (Data) ((Object[]) parametro)[1];
					String lojaInicial = (String) ((Object[]) parametro)[2];
					String lojaFinal = (String) ((Object[]) parametro)[3];
					String mercInicio = (String) ((Object[]) parametro)[4];
					String mercFim = (String) ((Object[]) parametro)[5];
					int nivelQuebra = ((Integer) ((Object[]) parametro)[6]).intValue();
					 retorno = buscaResumosMercadologicosAteNivel_wrapper(dataInicial, dataFinal, lojaInicial, lojaFinal, mercInicio, mercFim, nivelQuebra);
				}
				break;	
				
			case 111:
				{ 
					Data dataInicial = (Data) ((Object[]) parametro)[0];
					Data dataFinal = (Data) ((Object[]) parametro)[1];
					String lojaInicial = (String) ((Object[]) parametro)[2];
					String lojaFinal = (String) ((Object[]) parametro)[3];
					int nivelMercadologico = ((Integer) ((Object[]) parametro)[4]).intValue();
					 retorno = buscaResumosNivelMercadologicosNoPeriodo_wrapper(dataInicial, dataFinal, lojaInicial ,lojaFinal ,nivelMercadologico);
				}
				break;							

			case 112:
				{
						Data data = (Data) ((Object[]) parametro)[0];
						String loja = (String) ((Object[]) parametro)[1];
						int ordenacao = ((Integer)((Object[])parametro)[2]).intValue();
						// Slot 3 decides whether the sorted consistency list is reversed.
						boolean crescente = ((Boolean) ((Object[]) parametro)[3]).booleanValue();
						retorno = buscaConsistenciaVendas_wrapper(data, loja, ordenacao, crescente);
				}
				break;

			case 113:
				{
						Data dataIni = (Data) ((Object[]) parametro)[0];
						Data dataFim = (Data)((Object[]) parametro)[1];
						String lojaIni = (String)((Object[]) parametro)[2];
						String lojaFim = (String)((Object[]) parametro)[3];
				  		retorno = buscaResumosFechamentoDiaNoPeriodo_wrapper(dataIni, dataFim, lojaIni, lojaFim);
				}
				break;

			case 114:
				// Needs no parameters: the whole type 11 map is returned.
				retorno = buscaResumosDiasAbertos_wrapper();
				break;

			case 115:
				{
						// Slot 0 is the kind number, which becomes the first part of the counter
						// key.
						int	tipo = ((Integer) ((Object[]) parametro)[0]).intValue();
						String loja = (String)((Object[]) parametro)[1];
						retorno = getIdentificador_wrapper(tipo,loja);
				}
				break;
			
			case 116:
				{
					// parametro is the ChaveResumo itself, not an Object[].
					retorno = buscaClone_wrapper((ChaveResumo)parametro);
				}
				break;
			
			case 117:
				{
					Data data = (Data) ((Object[]) parametro)[0];
					String loja = (String)((Object[]) parametro)[1];
					String componente = (String)((Object[]) parametro)[2];
					retorno = buscaUltimoResumoFechamentoDia_wrapper(data,loja,componente);
				}
				
				break;
					
			case 118:
				{
				CSIDebug.println("AcessoResumoODI - ProcessaOperacao() - CONSULTA_IDENTIFICADOR", 18);

				int tipo = ((Integer) ((Object[])parametro)[0]).intValue();
				String loja = (String)((Object[])parametro)[1];
				
				// Returns the counter as text without incrementing it, unlike code 115.
				retorno = consultaIdentificador_wrapper(tipo, loja);
				
			 	CSIDebug.println("AcessoResumoODI - ProcessaOperacao() :"+retorno, 18);
				}
				break;

			case 119:
				{
				// parametro is the CodGeral itself, and the result is boxed because
				// processaOperacao returns Object.
				retorno = new Boolean(consultaProduto_wrapper((CodGeral)parametro));
				}
				break;

			case 120:
				{
					// parametro is the chave String itself.
					retorno = new Boolean(consultaComponente_wrapper((String)parametro));
				}
				break;	

			case 121:
				{
						Object[] param = (Object[]) parametro; 
						String codLja = (String)param[0];
						Data dataIni = (Data)param[1];
						Data dataFim = (Data)param[2];
						String codForma = (String)param[3];
						// Slot 4 must be a Long. It is unboxed here and boxed again as the
						// NUM_BORDERO binding.
						long numBorde = ((Long)param[4]).longValue();
						
						retorno = buscaResumos_wrapper(codLja,dataIni,dataFim,codForma,numBorde);				
				}	
				break;	
					
			case 122:
				{
						Object[] param = (Object[]) parametro; 
						
						String codLja = (String)param[0];
						Data data = (Data)param[1];
						

						// Returns a Collection of Object[2] pairs of payment form and summed
						// balance.
						retorno = buscaSaldosAntesData_wrapper(codLja,data);				
				}	
				break;		
			case 123:
				{
					Object[] param = (Object[]) parametro;
					Periodo periodo = (Periodo) param[0];
					String codLja = (String) param[1];
					// Deletes through the wrapper and returns null.
					this.excluiResumosPorPeriodo_wrapper(periodo, codLja);
				}
				break;

			case 124:
				{
					Object[] param = (Object[]) parametro;
					int valorInt = ((Integer) param[0]).intValue();
					String codLja = (String) param[1];
					// Slot 0 is the lowest number to delete, compared with getNumero().
					this.excluiUltimosResumosMapaResumos_wrapper(valorInt, codLja);
				}
				break;
				
			case 125:
				{
				  Object[] param = (Object[]) parametro;
				  Long valor = (Long) param[0];
				  String codLja = (String) param[1]; 
				  // Slot 0 must be a Long, because the counter readers cast stored values to Long.
				  this.setIdentificadorResumoMapaResumo_wrapper(valor, codLja);
				}
				break;
				
			case 126:
			{ 
				// Year and month stay boxed Integers and are passed to
				// isABCVendasProdutosEmVigMensal unchanged.
				Integer anoVigencia  = (Integer) ((Object[]) parametro)[0];
				Integer mesVigencia = (Integer) ((Object[]) parametro)[1];
				String loja = (String) ((Object[]) parametro)[2];
				retorno = buscaABCVendasProdutosEmVigMensal_wrapper(anoVigencia, mesVigencia, loja);
			}
			break;	
				
			default:
				throw new ExcecaoCADFatal();
		}
		
		return retorno;
		
	}
	/**
	 * Loads the object's whole graph with ObjectStore.deepFetch, whatever the transaction type.
	 */
	protected void touchObjeto(ObjetoCadastro objetoCadastro) {
		ObjectStore.deepFetch(objetoCadastro);
	}
	/**
	 * Checks whether a key exists in the map of the key's type. Unlike busca_wrapper, it returns
	 * false for a missing key instead of throwing.
	 */
	protected boolean consulta_wrapper(Chave ch) throws ExcecaoCADFatal {
		String chave = ch.toString();
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
        
		OSTreeMapString resumos = getResumo(((ChaveResumo) ch).getTipo());
		boolean result = resumos.containsKey(chave);
		
		setTimer(2);
		return result;
	}

	/**
	 * Selects type 2 ResumoRecebimentos entries that pass isMovtoLojaFormaDatasBordero for one
	 * store, one payment form, a date range and one bordero number. The list is not sorted, so its
	 * order is the iteration order of the selected Set. An empty result throws through deepFetch.
	 */
	private java.util.Collection buscaResumos_wrapper(String codLoja, Data dataInic, Data dataFim, String codForma, long numBordero) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

        CSIDebug.println("AcessoResumosODI::buscaResumos_wrapper("+codLoja+","+dataInic+","+dataFim+","+codForma+","+numBordero+")");		
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		Query queryBuscaTodos = null;
		Set resultado = null;
		

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoLoja= classeString;
			if (tipoLoja == null) {
				try {
					tipoLoja = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLoja;
			}
			variaveisQuery.put("LOJA", tipoLoja);
		}
		{
			Class tipoCodForma= classeString;
			if (tipoCodForma == null) {
				try {
					tipoCodForma = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoCodForma;
			}
			variaveisQuery.put("COD_FORMA", tipoCodForma);
		}
		{
			Class tipoDataIni = classeData;
			if (tipoDataIni == null) {
				try {
					tipoDataIni = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataIni;
			}
			variaveisQuery.put("DATAINI", tipoDataIni);
		}
		{
			Class tipoDataFim = classeData;
			if (tipoDataFim == null) {
				try {
					tipoDataFim = Class.forName("com.fensaro.info.datas.Data");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeData = tipoDataFim;
			}
			variaveisQuery.put("DATAFIM", tipoDataFim);
		}
		{
			Class tipoNumBordero = classeLong;
			if (tipoNumBordero == null) {
				try {
					tipoNumBordero = Class.forName("java.lang.Long");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeLong = tipoNumBordero;
			}
			variaveisQuery.put("NUM_BORDERO", tipoNumBordero);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("LOJA", codLoja);
		bindings.put("COD_FORMA", codForma);
		bindings.put("DATAINI", dataInic);
		bindings.put("DATAFIM", dataFim);
		bindings.put("NUM_BORDERO", new Long(numBordero));

		String stringBusca = "isMovtoLojaFormaDatasBordero(LOJA,COD_FORMA,DATAINI,DATAFIM,NUM_BORDERO)";

		{
			Class tipo = classeResumoRecebimentos;
			if (tipo == null) {
				try {
					tipo = Class.forName("com.fensaro.info.consultas.ResumoRecebimentos");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeResumoRecebimentos = tipo;
			}
			queryBuscaTodos = new Query(tipo, stringBusca, variaveisQuery);
		}
		// Type 2 is the Recebimentos map.
		CSIDebug.println("AcessoResumosODI::buscaResumos_wrapper():: vai realizar a query" );
		OSTreeMapString resumos = getResumo(2);
		resultado = queryBuscaTodos.select(resumos.values(), bindings);
		CSIDebug.println("AcessoResumosODI::buscaResumos_wrapper():: depois da query, resultado.ize(): " + resultado.size() );
		LinkedList lista = new LinkedList(resultado);
		
		deepFetch(lista);
		
		return lista;		
	}
	
	/**
	 * Has nothing to clear, since backupObjeto keeps no copies.
	 */
	protected void limpaBackup_wrapper() throws ExcecaoCADFatal {
		
	}
	
	/**
	 * Sums getSaldoConfirmado per payment form over the store's type 2 resumos that have a
	 * movement date, a received value and a bordered value, and for which
	 * getDataMovto().depoisSemHora(data) holds. It returns one Object[2] {form, total} per form
	 * with a nonzero total, in the Hashtable's key order. An empty map, no match or all-zero
	 * totals raise ExcecaoCADObjetoInexistente.
	 */
	private java.util.Collection buscaSaldosAntesData_wrapper(String codLoja, Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
				
		java.util.Collection result = null;
		Hashtable mapFormaSaldo;
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
		Iterator itResumosReceb = getResumo(2).values().iterator();
		if (itResumosReceb.hasNext() == false) throw new ExcecaoCADObjetoInexistente();
		
		ResumoRecebimentos resumoTemp = null;
		CSIBigDecimal saldo;
		String codForma = null;
		
		mapFormaSaldo = new Hashtable();
		
		while (itResumosReceb.hasNext()) {
			resumoTemp = (ResumoRecebimentos)itResumosReceb.next();
			// The store code is compared ignoring case. The null checks come before depoisSemHora,
			// so an absent date is skipped rather than dereferenced.
			if ( (resumoTemp.getCodigoLoja().equalsIgnoreCase(codLoja)) 
				 && ( resumoTemp.getDataMovto() != null )
				 && ( resumoTemp.getDataMovto().depoisSemHora(data) ) 
				 && ( resumoTemp.getValorRecebimentos() != null)
				 && ( resumoTemp.getValorBorderado() != null)
				) {
				saldo = resumoTemp.getSaldoConfirmado();
							
				codForma = resumoTemp.getFormaRecebimento();
	
				// Hashtable rejects null keys and values, so every matching resumo needs a
				// non-null form and balance. For one form, balances 10 and 5 accumulate to 15.
				if (mapFormaSaldo.containsKey(codForma) == false) {
					mapFormaSaldo.put(codForma, saldo );	
				}
				else {
					CSIBigDecimal saldoSoma = saldo.add(
						(CSIBigDecimal)mapFormaSaldo.get(codForma));
					mapFormaSaldo.put(codForma, saldoSoma);		
				}
			}
		}		
		if (mapFormaSaldo.isEmpty()) {
			throw new ExcecaoCADObjetoInexistente();
		}
		
		result = new ArrayList(mapFormaSaldo.size());
		
		Object[] codFormaMapCusto = null;
		Enumeration enumKeys = null;

		enumKeys = mapFormaSaldo.keys();
		codFormaMapCusto = null;
	
		while(enumKeys.hasMoreElements()) {
			codForma = (String) enumKeys.nextElement();
			codFormaMapCusto = new Object[2];
			codFormaMapCusto[0] = codForma;
			codFormaMapCusto[1] = ((CSIBigDecimal)mapFormaSaldo.get(codForma));
			
			// Forms whose balances cancel out are dropped: 10 and -10 give zero and produce no
			// pair.
			if (((CSIBigDecimal)codFormaMapCusto[1]).equals(CSIBigDecimal.ZERO) == false) {
				result.add(codFormaMapCusto);
			}
		}
				
		if (result.size()  < 1) {
			throw new ExcecaoCADObjetoInexistente();		
		}
			
		return result;

	}
	
	/**
	 * Deletes daily resumos of a store within a period through operation code 123. An
	 * ExcecaoCADObjetoInexistente is rethrown as a new instance without the original's details,
	 * and any other undeclared ExcecaoCAD is wrapped as fatal.
	 */
	public void excluiResumosPorPeriodo(Periodo periodo, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 123, new Object[] { periodo, loja });
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		}
		catch (ExcecaoCADFatal ex) {
			throw ex;
		}
		catch (ExcecaoCADObjetoInexistente ex) {
			throw new ExcecaoCADObjetoInexistente();
		}
		catch(ExcecaoCAD ex){
			throw new ExcecaoCADFatal(ex);
		}
	}
	
	/**
	 * Removes the store's resumos with daily validity in the given period from every type map
	 * except 2 and 9. Timing and counts are only logged. If nothing was removed from any of the
	 * scanned maps, ExcecaoCADObjetoInexistente is thrown.
	 */
	private void excluiResumosPorPeriodo_wrapper(Periodo periodo, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
		CSIDebug.println("AcessoResumosODI::excluiResumosPorPeriodo_wrapper("+periodo+","+loja+")");

		long t1 = System.currentTimeMillis();
		OSTreeMapString resumosEspecifico;
		Collection collResumos;
		Resumo resTemp = null;
		Data dataInicio = periodo.getInicio(),
			dataFim = periodo.getFim(),
			dataRes = null;
		
		Iterator itResumosCorrente;
		boolean removeu = false;
		ArrayList chavesParaExcl = new ArrayList();
		
		// Every resumo type except recebimentos (2) and mapa resumo ECF (9)
		for (int i = 1; i <= 11; i++){
			
			if ((i == 9) || (i == 2)){
				continue;
			}
				
			resumosEspecifico = getResumo(i);
			collResumos = resumosEspecifico.values();
			CSIDebug.println("AcessoResumosODI::excluiResumosPorPeriodo_wrapper()::Chamando: getResumo("+i+")::collResumos.size(): "+collResumos.size());
			itResumosCorrente = collResumos.iterator();			
			CSIDebug.println("AcessoResumosODI::excluiResumosPorPeriodo_wrapper()::Vai varrer Iterator resumos");
			int qtdPExclusao = 0;
			while(itResumosCorrente.hasNext()){
				resTemp = (Resumo)itResumosCorrente.next();
					// Only resumos whose vigencia has tipo 4 are examined, and that branch relies
					// on the vigencia being a VigenciaDiaria, as the cast requires.
					if (resTemp.getVigencia().getTipo() == 4){
						dataRes = ((VigenciaDiaria)resTemp.getVigencia()).getData();
						// The store match ignores case. Both date tests compare dataRes with the
						// period's ends, through equalsSemHora and antes on dataFim and through
						// equalsSemHora and depois on dataInicio.
						if ((resTemp.getLoja().equalsIgnoreCase(loja)) 
							&& ((dataFim.equalsSemHora(dataRes)) || (dataFim.antes(dataRes))) 
							&& ((dataInicio.equalsSemHora(dataRes)) || (dataInicio.depois(dataRes)))
							) 
						{
							// Keys are collected during the scan and removed afterwards, so the
							// map is not modified while its values iterator is open.
							chavesParaExcl.add(resTemp.getChaveString());
							qtdPExclusao++;
						}
					}
				resTemp = null;
			}
			CSIDebug.println("AcessoResumosODI::excluiResumosPorPeriodo_wrapper()::Vai Excluir: "+chavesParaExcl.size()+" Resumos");
			String chaveTempStr = null;
			long t01 = 0, tExclusoes = 0;
			for (int j = 0; j < chavesParaExcl.size(); j++){
				chaveTempStr = (String)chavesParaExcl.get(j);
				t01 = System.currentTimeMillis();
				resumosEspecifico.remove(chaveTempStr);
				tExclusoes = tExclusoes + (System.currentTimeMillis() - t01); 
				removeu = true;
			}
			// The key list is reused for the next type, so it is emptied after each map's
			// removals.
			chavesParaExcl.clear();			
			CSIDebug.println("AcessoResumosODI::excluiResumosPorPeriodo_wrapper()::tExclusoes: "+tExclusoes);
		}	
		
		long t2 = System.currentTimeMillis();
		CSIDebug.println("AcessoResumosODI::excluiResumosPorPeriodo_wrapper()::TEMPO: "+(t2-t1));
		
		// removeu is set by any removal in any of the nine scanned maps, so this exception means
		// nothing matched in all of them.
		if (!removeu){
			throw new ExcecaoCADObjetoInexistente();
		}
	}	
	
	
	/**
	 * Deletes a store's ECF summary-map resumos at or above a number through operation code 124,
	 * mapping exceptions the same way as excluiResumosPorPeriodo.
	 */
	public void excluiUltimosResumosMapaResumos(int valor, String loja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 124, new Object[] { new Integer(valor), loja });
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		}
		catch (ExcecaoCADFatal ex) {
			throw ex;
		}
		catch (ExcecaoCADObjetoInexistente ex) {
			throw new ExcecaoCADObjetoInexistente();
		}
		catch(ExcecaoCAD ex){
			throw new ExcecaoCADFatal(ex);
		}
	}
	
	/**
	 * Deletes every type 9 ResumoMapaResumoECF of the store (compared ignoring case) whose
	 * getNumero() is at least valor: with valor 5 and numbers 3, 5 and 8, the last two are
	 * deleted. An empty map or no match raises ExcecaoCADObjetoInexistente.
	 */
	private void excluiUltimosResumosMapaResumos_wrapper(int valor, String loja) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
		
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
		
		ArrayList vetorResumos = null;
			// Copies the values into an ArrayList first because exclui_wrapper removes entries
			// from this same map during the loop.
			vetorResumos = new ArrayList(getResumo(9).values());
		
		if (vetorResumos.isEmpty()){
			throw new ExcecaoCADObjetoInexistente();
		}
		
		ResumoMapaResumoECF resumoTemp = null;
		boolean removeu = false;
		for (int i = 0; i < vetorResumos.size(); i++){
			resumoTemp = (ResumoMapaResumoECF)vetorResumos.get(i);
			if ((((Resumo)resumoTemp).getLoja().equalsIgnoreCase(loja))
					&& (resumoTemp.getNumero() >= valor)){
				// exclui_wrapper runs verificaRoot and the session join again and finds the map
				// from the key's type, which is 9 here.
				this.exclui_wrapper(resumoTemp.getChave());
				removeu = true;
			}
		}		

		if (!removeu){
			throw new ExcecaoCADObjetoInexistente();
		}		
	}
	
	
	
	/**
	 * Resets the kind 9 counter of a store through operation code 125, with the same exception
	 * mapping as the other public deletes.
	 */
	public void setIdentificadorResumoMapaResumo(long novoValor, String loja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente{
		try {
			getBanco().inicioOperacao(getIdentificadorAcesso(), 125, new Object[] { new Long(novoValor), loja });
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
			throw ex;
		}
		catch (ExcecaoCADFatal ex) {
			throw ex;
		}
		catch (ExcecaoCADObjetoInexistente ex) {
			throw new ExcecaoCADObjetoInexistente();
		}
		catch(ExcecaoCAD ex){
			throw new ExcecaoCADFatal(ex);
		}
	}
	
	/**
	 * Overwrites the kind 9 counter for the store with novoValor, so getIdentificador(9, loja)
	 * then hands out novoValor + 1: 100 makes the next identifier "101". The key 9 + loja
	 * concatenates to the same text getIdentificador_wrapper builds, so both methods address the
	 * same entry.
	 */
	private void setIdentificadorResumoMapaResumo_wrapper(Long novoValor, String loja) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente{

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}
				
		String key = 9 + loja;
				
		codResumos.put(key,novoValor);
		
		getBanco().getDatabase().setRoot(rootCodigos,codResumos);
	}
	
	

	/**
	 * Returns every resumo of all 11 maps in one ArrayList, map by map from type 1 to type 11, and
	 * deep-fetches each one inside a type 6 transaction. Unlike the filtered queries, it returns
	 * an empty list instead of throwing when all maps are empty.
	 */
	protected java.util.Collection busca_wrapper()
		throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente  {
	
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}

		ArrayList retorno = new ArrayList();
		OSTreeMapString roots[] = getResumos();
		Collection collRoot = null;
		Iterator itCollTemp = null;
		
		for (int i = 0; i < roots.length; i++){
			collRoot = roots[i].values();
			// getNameRootString(i + 1) turns the slot index back into the type's root name for the
			// log line.
			CSIDebug.println("AcessoResumosODI::busca_wrapper()::dando deepFetch em: "+collRoot.size()+" resumos: "+getNameRootString(i+1));
			itCollTemp = collRoot.iterator();
			Object resumo = null;
			while (itCollTemp.hasNext()){
				resumo = itCollTemp.next();
				if (Transaction.current().getType() == 6){
					ObjectStore.deepFetch(resumo);
				}
				retorno.add(resumo);
			}
		}
		return retorno;
	}


	/**
	 * Binds each of the 11 type slots to its named database root, and creates an empty
	 * OSTreeMapString root when the name is not found. It then calls the base startupRootCodigo
	 * and finally binds or creates the codResumos table under rootCodigos. getResumo and the
	 * counter methods depend on the fields set here.
	 */
	protected void startupRoot(Database db) {
	   
		for(int f = 0; f< 11; f++){

	        try {                
	              // The root is looked up by getNameRootString, so slot f holds type f + 1 as
	              // getResumo expects.
	              getResumos()[f] =(OSTreeMapString) db.getRoot(getNameRootString(f+1));	              
	        } catch (DatabaseRootNotFoundException e) {
	              getResumos()[f] = new OSTreeMapString(db); 
				  db.createRoot(getNameRootString(f+1), getResumos()[f]);	  
	        }
	    }
        
        startupRootCodigo(db);
        
        try {
            this.codResumos = (OSHashtable)db.getRoot(rootCodigos);
        } catch (DatabaseRootNotFoundException e) {
              this.codResumos = new OSHashtable();
              db.createRoot(rootCodigos,this.codResumos);
        }

	}


	/**
	 * Scans every type 3 resumo directly and keeps those for which isABCVendasProdutosEmVigMensal
	 * returns true for the year, month and store. Any Throwable raised by one resumo is counted in
	 * qtdErro and that resumo is skipped, so one bad record does not stop the scan. The counts are
	 * only logged, the kept list is sorted with code 0, and an empty list raises
	 * ExcecaoCADObjetoInexistente through deepFetch.
	 */
	private java.util.List buscaABCVendasProdutosEmVigMensal_wrapper(java.lang.Integer anoVigencia, java.lang.Integer mesVigencia, java.lang.String lojaInicio) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

		long qtdTrue = 0, qtdFalse = 0, qtdErro = 0, qtdTotal = 0;
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException ex) {}

		FreeVariables variaveisQuery = new FreeVariables();
		{
			Class tipoAnoVigencia = classeInteger;
			if (tipoAnoVigencia == null) {
				try {
					tipoAnoVigencia = Class.forName("java.lang.Integer");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeInteger = tipoAnoVigencia;
			}
			variaveisQuery.put("ANOVIGENCIA", tipoAnoVigencia);
		}
		{
			Class tipoMesVigencia = classeInteger;
			if (tipoMesVigencia == null) {
				try {
					tipoMesVigencia = Class.forName("java.lang.Integer");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeInteger = tipoMesVigencia;
			}
			variaveisQuery.put("MESVIGENCIA", tipoMesVigencia);
		}
		{
			Class tipoLoja = classeString;
			if (tipoLoja == null) {
				try {
					tipoLoja = Class.forName("java.lang.String");
				} catch (java.lang.ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				classeString = tipoLoja;
			}
			variaveisQuery.put("LOJA", tipoLoja);
		}

		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("ANOVIGENCIA", anoVigencia);
		bindings.put("MESVIGENCIA", mesVigencia);
		bindings.put("LOJA", lojaInicio);

		OSTreeMapString resumos = getResumo(3);
		Collection colResumos = resumos.values();
		int totalRoot = colResumos.size();
		CSIDebug.println("AcessoResumosODI::buscaABCVendasProdutosEmVigMensal_wrapper()::totalRoot: "+totalRoot);
		Iterator itResumos = colResumos.iterator();
		ArrayList lista = new ArrayList();
		ResumoVendasProduto resumo = null;
		
		while(itResumos.hasNext()){
			resumo = (ResumoVendasProduto)itResumos.next();
			try{
				if (resumo.isABCVendasProdutosEmVigMensal(anoVigencia, mesVigencia, lojaInicio)) {
					qtdTrue++;
					lista.add(resumo);
				}
				else{
					qtdFalse++;
				}
			}
			catch(Throwable t){
				qtdErro++;
			}
			// qtdTotal counts every resumo visited, so it always equals qtdTrue + qtdFalse +
			// qtdErro.
			qtdTotal++;
		}
		
		CSIDebug.println("FIM");
		CSIDebug.println("qtdTotal: "+qtdTotal);
		CSIDebug.println("qtdTrue: "+qtdTrue);
		CSIDebug.println("qtdFalse: "+qtdFalse);
		CSIDebug.println("qtdErro: "+qtdErro);
		
		Collections.sort(lista, new Comparador(0));
		
		deepFetch(lista);
		
		return lista;		
	}
}
