/*
 * Answers PlanejamentoVendas queries against an ObjectStore database for a lojaInicio–lojaFim
 * range and a month and year, optionally narrowed by one mercadologico or by a list of them.
 * Callers reach the three private query methods only through processaOperacao, which unpacks a
 * positional Object[] by operation code. Each query first calls verificaRoot and joins the
 * session, then declares typed free variables, binds their values and runs selectQuery on the
 * principal adapter. The Class objects used as query types are loaded on first use and cached in
 * static fields shared by all three queries.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class AcessoPlanejamentoVendasODI extends AcessoGenericoODI implements IntAcessoPlanejamentoVendas {
	
	/**
	 * ROOT_CODIGO is handed out by getNomeRootCodigo; the other two name the roots given to the
	 * principal and backup adapters built in the constructor.
	 */
	private static final String ROOT_CODIGO = "codPlanejamentoVendas";
	private static final String ROOT_PRINCIPAL = "planejamentoVendas";
	private static final String ROOT_BACKUP = "planejamentoVendasBkp";
   	
	protected AcessoPlanejamentoVendasODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
		
		// The principal root is wrapped in an OSTreeMapStringAdapter, which later serves every
		// selectQuery here, and the backup root in a StringOrderedVector.
		super(banco, new OSTreeMapStringAdapter(AcessoPlanejamentoVendasODI.ROOT_PRINCIPAL),
		new StringOrderedVector(AcessoPlanejamentoVendasODI.ROOT_BACKUP));
	}


	/**
	 * Returns every PlanejamentoVendas for which isNoMes holds with the bound range, month and
	 * year, copied into a new LinkedList; no match yields an empty list rather than an exception
	 * from this method.
	 */
	private List buscaNoMes_wrapper(String lojaInicio, String lojaFim, int mes, int ano) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		this.verificaRoot();
		
		try {
			// Any ObjectStoreException from join is discarded, so the query runs whether or not
			// the join succeeded.
			this.getSessao().join();
		} catch (ObjectStoreException e) {}
		
		
		FreeVariables variaveisQuery = new FreeVariables();
		// Each free variable is declared with its Java type; the conditional loads the Class on
		// first use and stores it in the static cache, so later calls reuse it.
		variaveisQuery.put("LOJAINICIO",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
		variaveisQuery.put("LOJAFIM",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
		variaveisQuery.put("MES",AcessoPlanejamentoVendasODI.classeInteger == null ? AcessoPlanejamentoVendasODI.classeInteger = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.Integer") : AcessoPlanejamentoVendasODI.classeInteger);
		variaveisQuery.put("ANO",AcessoPlanejamentoVendasODI.classeInteger == null ? AcessoPlanejamentoVendasODI.classeInteger = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.Integer") : AcessoPlanejamentoVendasODI.classeInteger);
		
		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);		
		// Month and year are boxed because the MES and ANO variables were declared as Integer and
		// bindings hold objects.
		bindings.put("MES", new Integer(mes));
		bindings.put("ANO", new Integer(ano));		

		// The query string calls a predicate method of PlanejamentoVendas with the bound values;
		// its argument names must match the keys declared and bound above, or the query cannot
		// resolve them.
		String stringBusca = "isNoMes(LOJAINICIO, LOJAFIM, MES, ANO)";

		Collection colecao = getAdapterPrincipal().selectQuery(AcessoPlanejamentoVendasODI.classePlanejamentoVendas == null ? AcessoPlanejamentoVendasODI.classePlanejamentoVendas = AcessoPlanejamentoVendasODI.carregaClasse("com.fensaro.info.consultas.PlanejamentoVendas") : AcessoPlanejamentoVendasODI.classePlanejamentoVendas, stringBusca, variaveisQuery, bindings);
		List listaObjetos = new LinkedList(colecao);

		return (listaObjetos);
	}


	/**
	 * Same as buscaNoMes_wrapper, but the isNoMesMercadologico predicate also receives one
	 * mercadologico code.
	 */
	private List buscaNoMesEMercadologico_wrapper(String lojaInicio, String lojaFim, int mes, int ano, String mercadologico) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		this.verificaRoot();
		
		try {
			this.getSessao().join();
		} catch (ObjectStoreException e) {}
				
		
		FreeVariables variaveisQuery = new FreeVariables();
		variaveisQuery.put("LOJAINICIO",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
		variaveisQuery.put("LOJAFIM",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
		variaveisQuery.put("MES",AcessoPlanejamentoVendasODI.classeInteger == null ? AcessoPlanejamentoVendasODI.classeInteger = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.Integer") : AcessoPlanejamentoVendasODI.classeInteger);
		variaveisQuery.put("ANO",AcessoPlanejamentoVendasODI.classeInteger == null ? AcessoPlanejamentoVendasODI.classeInteger = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.Integer") : AcessoPlanejamentoVendasODI.classeInteger);
		variaveisQuery.put("MERCADOLOGICO",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
				
		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);		
		bindings.put("MES", new Integer(mes));
		bindings.put("ANO", new Integer(ano));		
		bindings.put("MERCADOLOGICO", mercadologico);
			
		String stringBusca = "isNoMesMercadologico(LOJAINICIO, LOJAFIM, MES, ANO, MERCADOLOGICO)";

		Collection colecao = getAdapterPrincipal().selectQuery(AcessoPlanejamentoVendasODI.classePlanejamentoVendas == null ? AcessoPlanejamentoVendasODI.classePlanejamentoVendas = AcessoPlanejamentoVendasODI.carregaClasse("com.fensaro.info.consultas.PlanejamentoVendas") : AcessoPlanejamentoVendasODI.classePlanejamentoVendas, stringBusca, variaveisQuery, bindings);
		List listaObjetos = new LinkedList(colecao);

		return (listaObjetos);
	}
	

	/**
	 * Returns one planned value per matching object across all given mercadologico codes, in list
	 * order, with zero for a code that has no match; it runs one query per code.
	 */
	private CSIBigDecimal[] buscaNoMesEMercadologicos_wrapper(String lojaInicio, String lojaFim, int mes, int ano, List mercadologicos) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		this.verificaRoot();
		
		try {
			this.getSessao().join();
		} catch (ObjectStoreException e) {}
		
		// An empty list is rejected before any query runs.
		if (mercadologicos.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		
		Iterator mercs = mercadologicos.iterator();		
		List listaTemp = new LinkedList();
		
		
		FreeVariables variaveisQuery = new FreeVariables();
		variaveisQuery.put("LOJAINICIO",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
		variaveisQuery.put("LOJAFIM",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
		variaveisQuery.put("MES",AcessoPlanejamentoVendasODI.classeInteger == null ? AcessoPlanejamentoVendasODI.classeInteger = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.Integer") : AcessoPlanejamentoVendasODI.classeInteger);
		variaveisQuery.put("ANO",AcessoPlanejamentoVendasODI.classeInteger == null ? AcessoPlanejamentoVendasODI.classeInteger = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.Integer") : AcessoPlanejamentoVendasODI.classeInteger);
		variaveisQuery.put("MERCADOLOGICO",AcessoPlanejamentoVendasODI.classeString == null ? AcessoPlanejamentoVendasODI.classeString = AcessoPlanejamentoVendasODI.carregaClasse("java.lang.String") : AcessoPlanejamentoVendasODI.classeString);
				
		// This bindings object is shared by every loop pass; only MERCADOLOGICO is rebound each
		// time, overwriting the previous code.
		FreeVariableBindings bindings = new FreeVariableBindings();
		bindings.put("LOJAINICIO", lojaInicio);
		bindings.put("LOJAFIM", lojaFim);		
		bindings.put("MES", new Integer(mes));
		bindings.put("ANO", new Integer(ano));		
			
		String stringBusca = "isNoMesMercadologico(LOJAINICIO, LOJAFIM, MES, ANO, MERCADOLOGICO)";

		while (mercs.hasNext()) {
			String mercadologico = (String)mercs.next();		
			bindings.put("MERCADOLOGICO", mercadologico);
			
			Collection coll = getAdapterPrincipal().selectQuery(AcessoPlanejamentoVendasODI.classePlanejamentoVendas == null ? AcessoPlanejamentoVendasODI.classePlanejamentoVendas = AcessoPlanejamentoVendasODI.carregaClasse("com.fensaro.info.consultas.PlanejamentoVendas") : AcessoPlanejamentoVendasODI.classePlanejamentoVendas, stringBusca, variaveisQuery, bindings);
			// null marca mercadologico sem planejamento; vira zero no resultado
			if (coll.size() == 0) {		
				listaTemp.add(null);
				continue;
			}
			// A code with several matches adds all of them, so the result can be longer than the
			// input list: codes A (two matches) and B (none) give [p1, p2, null], hence [v1, v2,
			// zero].
			listaTemp.addAll(coll);
		}
		
			
		Iterator itResult = listaTemp.iterator();
		// The array is sized from listaTemp, not from mercadologicos, for that reason.
		CSIBigDecimal resultado[] = new CSIBigDecimal[listaTemp.size()];
		int indice = 0;
				
		if (!itResult.hasNext())
			throw new ExcecaoCADObjetoInexistente();
		
		while (itResult.hasNext()) {
			CSIDebug.println("Estou colocando no resultado");
			Object objeto = itResult.next();
			
			if (objeto == null) {
				// The null placeholder becomes CSIBigDecimal.getZero(), keeping the slot for a
				// code without planning.
				resultado[indice++] = CSIBigDecimal.getZero();
				continue;
			}
			
			// Each object taken from the query result is cast to PlanejamentoVendas, and touch is
			// called on its value before it is stored.
			CSIBigDecimal valor = ((PlanejamentoVendas)objeto).getValorPlanejado();		
			valor.touch();
			resultado[indice++] = valor;
		}		
		
		return resultado;
	}	
	
	protected int getIdentificadorAcesso() {
		return 101;
	}
	protected String getNomeRootCodigo() {
		return AcessoPlanejamentoVendasODI.ROOT_CODIGO;
	}
			
		
	/**
	 * Dispatches an operation code to a query; parametro must be an Object[] whose positions and
	 * types depend on the code, and a wrong shape fails with ClassCastException or
	 * ArrayIndexOutOfBoundsException.
	 */
	protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
	
		String lojaInicio, lojaFim;
		int mes; 
		int ano;
		List mercadologicos;
		
		switch (operacao) {
			case 101:
				// Code 101 expects {lojaInicio, lojaFim, Integer month, Integer year}; code 102
				// adds the mercadologico String at position 4.
				lojaInicio = (String) ((Object[]) parametro)[0];
				lojaFim = (String) ((Object[]) parametro)[1];
				mes = ((Integer) ((Object[]) parametro)[2]).intValue();
				ano = ((Integer) ((Object[]) parametro)[3]).intValue();
				
				return buscaNoMes_wrapper(lojaInicio, lojaFim, mes, ano);
			case 102:
				lojaInicio = (String) ((Object[]) parametro)[0];
				lojaFim = (String) ((Object[]) parametro)[1];
				mes = ((Integer) ((Object[]) parametro)[2]).intValue();
				ano = ((Integer) ((Object[]) parametro)[3]).intValue();
				String mercadologico = (String) ((Object[]) parametro)[4];
				
				return buscaNoMesEMercadologico_wrapper(lojaInicio, lojaFim, mes, ano, mercadologico);
				
            case 103:
                lojaInicio = (String) ((Object[]) parametro)[0];
                lojaFim = (String) ((Object[]) parametro)[1];
                CSIDebug.println("processaOperacao -> Vai pegar o Array List");
                // For 103 the list comes third and month and year shift to positions 3 and 4,
                // unlike 101 and 102; the cast requires an ArrayList, so another List type fails
                // with ClassCastException.
                mercadologicos = (ArrayList) ((Object[]) parametro)[2];
                mes = ((Integer) ((Object[]) parametro)[3]).intValue();
                ano = ((Integer) ((Object[]) parametro)[4]).intValue();

                return buscaNoMesEMercadologicos_wrapper(lojaInicio, lojaFim, mes, ano, mercadologicos);
				
			default:
				// Any code other than 101, 102 and 103 ends in ExcecaoCADFatal.
				throw new ExcecaoCADFatal();
		}
	}
	
	protected void touchObjeto(ObjetoCadastro objetoCadastro) {
		// ObjectStore.deepFetch fetches the object together with the objects reachable from it,
		// not just the top-level object.
		ObjectStore.deepFetch(objetoCadastro);
	}
	
	// Carrega a classe pelo nome, convertendo a falha em erro de definicao de classe
	private static Class carregaClasse(String nome) {
		try {
			// Called only from the lazy checks above; a name that cannot be found surfaces as
			// NoClassDefFoundError carrying the original message.
			return Class.forName(nome);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Lazily filled Class cache, shared by all instances; each field stays null until a query
	 * first needs that type.
	 */
	static Class classeString;
	static Class classeInteger;
	static Class classePlanejamentoVendas;

}
