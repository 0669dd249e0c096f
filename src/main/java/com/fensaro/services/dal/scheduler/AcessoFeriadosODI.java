/*
 * Stores and queries holidays in an ObjectStore database on top of AcessoGenericoODI. The
 * constructor registers a primary OSVector root and a backup ordered-vector root. processaOperacao
 * maps codes 100, 101 and 102 to three private query routines. Each routine checks the root, joins
 * the session while ignoring join errors, resolves the Feriado or Data class into a static cache
 * on first use, and queries the primary adapter. When the current transaction type is 6, the
 * routines deep-fetch their results.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tarefas.Feriado;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IntRootAdapter;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;
import com.odi.util.TypedMap;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

class AcessoFeriadosODI
	extends
		AcessoGenericoODI
	implements
		IntAcessoFeriados {

	/**
	 * getNomeRootCodigo returns this name; the other two names go to the adapters in the
	 * constructor.
	 */
	private static final String ROOT_CODIGO = "codFeriados";
	private static final String ROOT_PRINCIPAL = "feriados";
	private static final String ROOT_BACKUP = "feriadosBkp";

	/**
	 * Filled on first use by the wrappers and reused afterwards; while one is still null, the
	 * lookup simply runs again.
	 */
	static Class feriadoClass;
	static Class dataClass;

	protected AcessoFeriadosODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {
		super(
			banco,
			new OSVectorAdapter(ROOT_PRINCIPAL),
			new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Returns every holiday whose date's year equals ano. For ano 7, the query text becomes
	 * "getDataFeriado().getAno() == 7".
	 */
	private Collection buscaFeriados_wrapper(int ano)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		Collection resultQuery;
		OSVector lista;

		verificaRoot();
		// A failed join is swallowed, and the query proceeds on whatever session state exists.
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}
		IntRootAdapter adapterPrincipal = getAdapterPrincipal();

		Class c = feriadoClass;
		if (c == null) {
			try {
				c = Class.forName("com.fensaro.info.tarefas.Feriado");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			feriadoClass = c;
		}

		resultQuery =
			adapterPrincipal.selectQuery(
				c,
				new StringBuffer("getDataFeriado().getAno() == ").append(
					ano).toString());
		int numElementos = resultQuery.size();
		Iterator iterator = resultQuery.iterator();
		// Only an empty result calls setTimer(2) before throwing; the non-empty path returns
		// without it.
		if (numElementos == 0) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		} else {
			// The matches are copied into a fresh OSVector instead of returning the query
			// collection itself.
			lista = new OSVector();
			while (iterator.hasNext()) {
				Feriado feriado = (Feriado) iterator.next();
				if (Transaction.current().getType() == 6) {
					ObjectStore.deepFetch(feriado);
				}
				lista.addElement(feriado);
			}

		}
		return lista;
	}

	/**
	 * Selects the holidays whose date satisfies antes(data) and returns the date of the one that
	 * is greatest under antes. If no holiday matches, it throws ExcecaoCADObjetoInexistente.
	 */
	private Data buscaProximoFeriado_wrapper(Data data)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		Collection resultQuery;
		Feriado dataAtual = null;
		FreeVariables vars;
		FreeVariableBindings bindings;

		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// The query refers to the argument through the free variable DATA, which is declared with
		// type Data and bound to data.
		vars = new FreeVariables();
		bindings = new FreeVariableBindings();

		Class c = dataClass;
		if (c == null) {
			try {
				c = Class.forName("com.fensaro.info.datas.Data");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			dataClass = c;
		}
		((TypedMap) vars).put("DATA", c);
		((TypedMap) bindings).put("DATA", data);

		IntRootAdapter adapterPrincipal = getAdapterPrincipal();

		Class feriadoClassLocal = feriadoClass;
		if (feriadoClassLocal == null) {
			try {
				feriadoClassLocal = Class.forName("com.fensaro.info.tarefas.Feriado");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			feriadoClass = feriadoClassLocal;
		}

		resultQuery =
			adapterPrincipal.selectQuery(
				feriadoClassLocal,
				"getDataFeriado().antes(DATA)",
				vars,
				bindings);

		int numElementos = resultQuery.size();

		if (numElementos == 0) {
			setTimer(2);
			throw new ExcecaoCADObjetoInexistente();
		}

		((Feriado) (resultQuery.iterator().next())).getDataFeriado();

		Iterator iterator = resultQuery.iterator();
		// Keeps the running best and replaces it when its date is antes the candidate's. With
		// matches A and B, where A.antes(B), the loop ends holding B whatever the iteration order.
		while (iterator.hasNext()) {
			Feriado feriado = (Feriado) iterator.next();
			if (dataAtual == null) {
				dataAtual = feriado;
			} else if (
				dataAtual.getDataFeriado().antes(feriado.getDataFeriado())) {
				dataAtual = feriado;
			}
		}

		// Only the chosen holiday is deep-fetched, not the whole result.
		if (Transaction.current().getType() == 6) {
			ObjectStore.deepFetch(dataAtual);
		}

		return dataAtual.getDataFeriado();
	}

	/**
	 * Returns true when pickQuery finds a holiday whose date equals data. A null data fails at
	 * dataToString before any query runs.
	 */
	private boolean consulta_wrapper(Data data) throws ExcecaoCADFatal {

		boolean retorno = false;

		String chaveFeriado = data.dataToString();
		CSIDebug.println(
			new StringBuffer("Consultando tarefa ").append(chaveFeriado).toString());
		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		FreeVariables variaveisQuery = new FreeVariables();
		Class c = dataClass;
		if (c == null) {
			try {
				c = Class.forName("com.fensaro.info.datas.Data");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			dataClass = c;
		}
		((TypedMap) variaveisQuery).put("DATA", c);

		FreeVariableBindings bindings = new FreeVariableBindings();
		((TypedMap) bindings).put("DATA", data);

		Feriado returnValue;

		try {
			IntRootAdapter adapterPrincipal = getAdapterPrincipal();
			Class feriadoClassLocal = feriadoClass;
			if (feriadoClassLocal == null) {
				try {
					feriadoClassLocal = Class.forName("com.fensaro.info.tarefas.Feriado");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				feriadoClass = feriadoClassLocal;
			}
			returnValue =
				(Feriado)
					adapterPrincipal.pickQuery(
						feriadoClassLocal,
						"getDataFeriado().equals(DATA)",
						variaveisQuery,
						bindings);
		} catch (NoSuchElementException e) {
			returnValue = null;
		} catch (IllegalArgumentException e) {
			returnValue = null;
		}

		if (returnValue != null) {
			retorno = true;
		} else {
			retorno = false;
		}

		// Unlike the other two routines, this one always calls setTimer(2) before returning.
		setTimer(2);

		return retorno;
	}

	protected int getIdentificadorAcesso() {
		return 101;
	}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * Code 100 expects an Integer year, while 101 and 102 expect a Data; code 102 returns its
	 * result wrapped in a Boolean. A parameter of another type fails at the cast, and any other
	 * code throws ExcecaoCADFatal.
	 */
	protected Object processaOperacao(int operacao, Object parametro)
		throws ExcecaoCAD {

		switch (operacao) {
			case 100 :
				return buscaFeriados_wrapper(((Integer) parametro).intValue());
			case 101 :
				return buscaProximoFeriado_wrapper((Data) parametro);
			case 102 :
				boolean b = consulta_wrapper((Data) parametro);
				return new Boolean(b);
			default :
				throw new ExcecaoCADFatal();
		}
	}

	/**
	 * Loads the whole object graph of the given record.
	 */
	protected void touchObjeto(ObjetoCadastro objetoCadastro) {
		ObjectStore.deepFetch(objetoCadastro);
	}
}
