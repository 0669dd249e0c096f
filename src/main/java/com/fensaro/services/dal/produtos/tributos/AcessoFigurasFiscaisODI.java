/*
 * Keeps fiscal figures (FiguraFiscal) in an object-database string tree map whose root is named by
 * ROOT_PRINCIPAL, with a backup vector root named by ROOT_BACKUP. It answers three read queries
 * that processaOperacao selects by numeric service code: a type search sorted by code, a paged
 * search that returns up to three neighbouring pages, and a check for whether any figure uses a
 * given fiscal local. Every query first calls verificaRoot, then joins the session (ignoring
 * ObjectStoreException), and only then reads the root map.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSTreeMap;
import com.odi.util.OSTreeMapString;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;


public class AcessoFigurasFiscaisODI extends AcessoGenericoODI implements
		IntAcessoFigurasFiscais {
	/**
	 * Root names passed to the generic base: the code root, the primary tree map and the backup
	 * ordered vector.
	 */
	private final static String ROOT_CODIGO = "codFigura";
	private final static String ROOT_PRINCIPAL = "figuras";
	private final static String ROOT_BACKUP = "figurasBkp";

	public AcessoFigurasFiscaisODI(IntAcessoBancoODI sessao)
			throws ExcecaoCADFatal, RemoteException {
		super(sessao, new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
				new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Returns the previous, current and next pages around pagicaoAtual, so tamanhoPagina must be
	 * positive because it divides the item count.
	 */
	private EstruturaPagina buscaPaginada_wrapper(final int tipoOrdenacao,
			String tipo, int tamanhoPagina, int pagicaoAtual)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;
		CSIDebug.println("AcessoFigurasFiscaisODI: buscaPaginada_wrapper() -> inicio");

		long t0 = System.currentTimeMillis();
		long t01, t1;

		verificaRoot();
		OSTreeMapStringAdapter adapter = (OSTreeMapStringAdapter) getAdapterPrincipal();
		OSTreeMapString figuras = adapter.getRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
		}

		// An empty root fails here, before any query is run.
		if (((OSTreeMap) figuras).size() < 1)
			throw new ExcecaoCADObjetoInexistente();

		ArrayList ordenado = null;
		int contagem = 0;

		Collection coll;
		String stringQuery;

		// The query text embeds tipo and is run by selectQuery against the FiguraFiscal class.
		stringQuery = new StringBuffer("getTipo() ~~ \"&i").append(tipo)
				.append("*\"").toString();
		Class c;
		// The Class object is looked up once and cached in the static field; a missing class
		// becomes NoClassDefFoundError.
		if (classeFiguraFiscal == null) {
			try {
				c = Class.forName("com.fensaro.info.tributos.FiguraFiscal");
			} catch (ClassNotFoundException e) {
				throw new java.lang.NoClassDefFoundError(e.getMessage());
			}
			classeFiguraFiscal = c;
		} else
			c = classeFiguraFiscal;

		coll = adapter.selectQuery(c, stringQuery);
		ordenado = new ArrayList(coll);
		// contagem is the last index, so the page count below works out without rounding up: 25
		// items at 10 per page give 24/10+1 = 3, and 20 items give 19/10+1 = 2.
		contagem = ordenado.size() - 1;

		t01 = System.currentTimeMillis();

		// 1 = ordena pela chave, 2 = ordena pelo local fiscal
		Collections.sort(ordenado, new Comparator() {
			public boolean equals(Object obj) {
				return super.equals(obj);
			}

			public int compare(Object obj1, Object obj2) {
				// Both sides are upper-cased before comparing, so the order ignores case.
				if (!(obj1 instanceof FiguraFiscal)
						|| !(obj2 instanceof FiguraFiscal)) {
					throw new ClassCastException();
				} else {
					FiguraFiscal f1 = (FiguraFiscal) obj1;
					FiguraFiscal f2 = (FiguraFiscal) obj2;
					int retorno = 0;
					if (tipoOrdenacao == 1)
						retorno = f1.getChaveString().toUpperCase().compareTo(
								f2.getChaveString().toUpperCase());
					else if (tipoOrdenacao == 2)
						retorno = f1.getLocalFiscal().getLocal().toUpperCase()
								.compareTo(
										f2.getLocalFiscal().getLocal()
												.toUpperCase());
					return retorno;
				}
			}
		});

		t1 = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer(
				"AcessoFigurasFiscaisODI: buscaPaginada() -> Tempo de ordenar pelo metodo sort = ")
				.append((t1 - t01) / 1000).toString());

		// If the query returns nothing, contagem is -1 and -1/tamanhoPagina truncates to 0, giving
		// one page that comes back empty.
		int numTotalPaginas = ((contagem) / tamanhoPagina) + 1;
		CSIDebug.println(new StringBuffer("AcessoFigurasFiscaisODI: buscaPaginada() -> numTot=")
						.append(numTotalPaginas).append(" numPagEl=").append(
								pagicaoAtual).toString());
		CSIDebug.println(new StringBuffer("nom Total de elementos de Ordenado:").append(ordenado.size()).toString());
		// Page numbers are one-based; zero, negative or past-the-end values throw instead of
		// returning an empty page.
		if ((pagicaoAtual > numTotalPaginas) || (pagicaoAtual <= 0))
			throw new ExcecaoCADObjetoInexistente();
		else {
			boolean[] processaPagina = new boolean[3];
			// Zero-based index of the previous page; it stays -1 on page 1, where there is no
			// previous page.
			int indicePrimeiraPagina = -1;
			ArrayList[] pag = new ArrayList[3];

			if (pagicaoAtual == 1) {
				if (numTotalPaginas == 1) {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = false;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}

			} else {
				// Example: for page 3 of 5 with 10 per page, the previous page starts at index 10,
				// the current page at 20 and the next page at 30.
				indicePrimeiraPagina = pagicaoAtual - 2;
				if (pagicaoAtual == numTotalPaginas) {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = false;
				} else {
					processaPagina[0] = true;
					processaPagina[1] = true;
					processaPagina[2] = true;
				}
			}

			int j, j3, i;
			ArrayList c1 = null, c2 = null, c3 = null;
			if (processaPagina[0]) {
				c1 = new ArrayList(tamanhoPagina);
				i = 0;
				j = (indicePrimeiraPagina) * tamanhoPagina;
				while ((i < tamanhoPagina) && (j < ordenado.size())) {
					FiguraFiscal figura = (FiguraFiscal) ordenado.get(j++);
					// When the current transaction's type is 6, each returned figure is touched
					// before it is added.
					if ((Transaction.current().getType()) == 6)
						figura.touch();
					c1.add(figura);
					i++;
				}
			}

			if (processaPagina[1]) {
				c2 = new ArrayList(tamanhoPagina);
				j = (pagicaoAtual - 1) * tamanhoPagina;
				i = 0;
				while ((i < tamanhoPagina) && (j < ordenado.size())) {
					FiguraFiscal figura = (FiguraFiscal) ordenado.get(j++);
					if ((Transaction.current().getType()) == 6)
						figura.touch();
					c2.add(figura);
					i++;
				}
			}

			if (processaPagina[2]) {
				c3 = new ArrayList(tamanhoPagina);
				j3 = (pagicaoAtual) * tamanhoPagina;
				i = 0;
				while ((i < tamanhoPagina) && (j3 < ordenado.size())) {
					FiguraFiscal figura = (FiguraFiscal) ordenado.get(j3++);
					if ((Transaction.current().getType()) == 6)
						figura.touch();
					c3.add(figura);
					i++;
				}
			}
			// Pages that were not built stay null in the array.
			pag[0] = c1;
			pag[1] = c2;
			pag[2] = c3;
			CSIDebug.println("passei do arreyList");

			// indicePrimeiraPagina + 1 is the one-based number of the previous page, which is 0
			// when the current page is the first.
			estrutura = new EstruturaPagina(pag, indicePrimeiraPagina + 1,
					numTotalPaginas, 1,
					pagicaoAtual);

		}

		long t3 = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer(
				"AcessoFigurasFiscaisODI: buscaPaginada() -> tempo total=")
				.append(t3 - t0).toString());

		return estrutura;
	}

	/**
	 * Scans the whole root and keeps figures whose type matches tipo. It throws
	 * ExcecaoCADObjetoInexistente if the root is empty or nothing matches.
	 */
	private Collection buscaPorTipo_wrapper(String tipo,
			final ParametrosInternacionalizacao params)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		verificaRoot();
		OSTreeMapString figuras = ((OSTreeMapStringAdapter) getAdapterPrincipal())
				.getRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
		}

		int tamanho = ((OSTreeMap) figuras).size();

		if (tamanho <= 0) {
			throw new ExcecaoCADObjetoInexistente();
		}

		ArrayList lista = new ArrayList();
		FiguraFiscal figuraAtual;

		for (Iterator iterator = ((OSTreeMap) figuras).values().iterator(); iterator
				.hasNext();) {
			setTimer(2);
			figuraAtual = (FiguraFiscal) iterator.next();
			// Only tipo is upper-cased, so a stored type matches only if it is already in upper
			// case.
			if (figuraAtual.getTipo().equals(tipo.toUpperCase())) {
				if ((Transaction.current().getType()) == 6)
					figuraAtual.touch();
				lista.add(figuraAtual);
			}
		}
		Collections.sort(lista, new Comparator() {
			public boolean equals(Object obj) {
				return super.equals(obj);
			}

			public int compare(Object obj1, Object obj2) {
				if (!(obj1 instanceof FiguraFiscal)
						|| !(obj2 instanceof FiguraFiscal)) {
					throw new ClassCastException();
				} else {
					FiguraFiscal figura1 = (FiguraFiscal) obj1;
					FiguraFiscal figura2 = (FiguraFiscal) obj2;
					int retorno = 0;
					// Ordering by upper-cased code is delegated to the internationalization
					// parameters passed in.
					retorno = params.comparaString(figura1.getCodigo()
							.toUpperCase(), figura2.getCodigo().toUpperCase());
					return retorno;
				}
			}
		});
		if (lista.size() <= 0) {
			throw new ExcecaoCADObjetoInexistente();
		}
		return lista;
	}

	/**
	 * Linear scan that stops at the first figure whose fiscal local key equals chave, ignoring
	 * case.
	 */
	private boolean consultaLocal_wrapper(ChaveString chave)
			throws ExcecaoCADFatal {
		verificaRoot();
		try {
			getSessao().join();
		} catch (ObjectStoreException e1) {
		}

		Iterator itFiguras = getAdapterPrincipal().iterator();
		boolean achou = false;

		while (itFiguras.hasNext() && !achou) {
			if (chave.toString()
					.equalsIgnoreCase(
							((FiguraFiscal) itFiguras.next()).getLocalFiscal()
									.getChaveString())) {
				achou = true;
			}
		}

		return achou;
	}

	/**
	 * Parses the trimmed code as a number, so " 42 " gives 42; a non-numeric code gives null
	 * instead of an exception.
	 */
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {

		Long codigoObjeto = null;

		try {
			codigoObjeto = new Long(
					((FiguraFiscal) objetoCadastro).getCodigo().trim());
		} catch (NumberFormatException ex) {
			// codigo nao numerico: retorna null
		}

		return codigoObjeto;
	}

	public int getIdentificadorAcesso() {
		return 121;
	}

	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * Case 100 expects Object[]{String tipo, ParametrosInternacionalizacao}; case 101 expects
	 * Object[]{Integer ordering, String tipo, Integer page size, Integer page number}; case 102
	 * expects a ChaveString and wraps the answer in a Boolean. Any other code throws
	 * ExcecaoCADFatal.
	 */
	public Object processaOperacao(int codigoServico, Object parametros)
			throws ExcecaoCAD {

		switch (codigoServico) {
		case 100: {
			Object[] vetorParam = (Object[]) parametros;
			String tipo = (String) vetorParam[0];
			ParametrosInternacionalizacao paramInt = (ParametrosInternacionalizacao) vetorParam[1];

			return buscaPorTipo_wrapper(tipo, paramInt);
		}
		case 101: {
			Object[] vetorParam2 = (Object[]) parametros;
			int tipoOrdenacao = ((Integer) vetorParam2[0]).intValue();
			String tipo2 = (String) vetorParam2[1];
			int tamPag = ((Integer) vetorParam2[2]).intValue();
			int numPag = ((Integer) vetorParam2[3]).intValue();

			return buscaPaginada_wrapper(tipoOrdenacao, tipo2, tamPag, numPag);
		}
		case 102: {
			return new Boolean(consultaLocal_wrapper((ChaveString) parametros));
		}
		default: {
			throw new ExcecaoCADFatal();
		}
		}

	}

	/**
	 * Any failure while touching, including a wrong-type cast, is rethrown as ExcecaoCADFatal with
	 * code "DAL25".
	 */
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
		try {
			((FiguraFiscal) objetoCadastro).touch();
		} catch (Throwable t) {
			throw new ExcecaoCADFatal("DAL25", t);
		}
	}

	/**
	 * Lazily filled cache shared by all instances; buscaPaginada_wrapper sets it on first use.
	 */
	static Class classeFiguraFiscal;
}
