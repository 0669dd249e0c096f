/*
 * Reads and checks Eventos records held in an ODI store, where the main root is a string-keyed
 * tree map named "eventos" and the backup root is an ordered vector named "eventosBackup". The
 * public atualizaAcessoPDV does no store work itself: it packs its arguments into an Object[] and
 * passes them with operation code 105 and this class's identifier to the bank's inicioOperacao.
 * processaOperacao maps codes 100 to 105 to private wrapper methods by unpacking the Object[] or
 * key it receives. Every wrapper calls verificaRoot and joins the session before it reads the main
 * adapter. Failures to join are ignored. Several reads touch or deep-fetch objects only when the
 * current transaction's type is 6.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSTreeMapString;
import com.odi.util.OSVector;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Classe de acesso ao objeto Eventos na persistência ODI
 */

public class AcessoEventosODI extends com.fensaro.services.dal.odi.AcessoGenericoODI
		implements
		com.fensaro.services.dal.operacoes.IntAcessoEventos {

	/**
	 * Root name returned by getNomeRootCodigo.
	 */
	private static final String ROOT_CODIGO = "codeventos";

	//nomes de roots
	private static final String ROOT_PRINCIPAL = "eventos";

	/**
	 * Name of the backup root, handed to the StringOrderedVector in the constructor.
	 */
	private static final String ROOT_BACKUP = "eventosBackup";

	//
	// construtor da classe AcessoEventosODI
	//
	public AcessoEventosODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {

		// The main adapter wraps the string tree map root, so every lookup below uses the key's
		// toString() form.
		super(banco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));

	}

	//
	// atualizaAcessoPDV - método para atualizar acesso PDV de Eventos
	//
	public void atualizaAcessoPDV(ChaveString chaveEvento, String funcao, CSIBigDecimal limite,
			boolean habilita)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {

		// The element order of this array, key, function, limit and boxed flag, must match the
		// unpacking in case 105 of processaOperacao.
		try {

			getBanco().inicioOperacao(
					this.getIdentificadorAcesso(),
					105,
					new Object[] { chaveEvento, funcao, limite, new Boolean(habilita) });

		} catch (ExcecaoCAD exceptionCAD) {
			// Any ExcecaoCAD raised while starting the operation reaches the caller only as
			// ExcecaoCADFatal.
			throw new ExcecaoCADFatal(exceptionCAD);
		}
	}

	//
	// atualizaAcessoPDV_wrapper - método wrapper que verifica a existência do evento a ser atualizado
	//
	private void atualizaAcessoPDV_wrapper(ChaveString chaveEvento, String funcao,
			CSIBigDecimal limite, boolean habilita)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {

		String chaveStr = chaveEvento.toString();
		Eventos eventoBanco = null;

		verificaRoot();

		try {
			// An ObjectStoreException from join is swallowed, and the lookup runs anyway.
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		eventoBanco = (Eventos) getAdapterPrincipal().busca(chaveStr);

		// A missing key raises ExcecaoCADObjetoInexistente, and that check is the whole outcome of
		// this method.
		if (eventoBanco == null)
			throw new ExcecaoCADObjetoInexistente();
	}

	//
	// buscaClone_wrapper - método para busca de Eventos por cópia
	//
	private Eventos buscaClone_wrapper(ChaveString chave)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String chaveStr = chave.toString();

		Eventos evento = null;

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		Eventos eventoBanco = (Eventos) getAdapterPrincipal().busca(chave.toString());

		CSIDebug.println(new StringBuffer(
				"AcessoEventos::buscaClone::- chave=")
				.append(chave.toString()).toString());

		if (eventoBanco == null)
			throw new ExcecaoCADObjetoInexistente();

		// The stored object is touched before copying, so a touch failure surfaces as
		// ExcecaoCADFatal "DAL25" and no copy is made.
		touchObjeto(eventoBanco);

		// The caller gets a clone, so changes to it do not reach the persistent instance, unlike
		// the object returned by buscaPDV_wrapper.
		evento = (Eventos) ObjetoClonavel.clone(eventoBanco);
		return evento;
	}

	//
	// buscaPaginada_wrapper - método para busca páginada de evento
	//
	private EstruturaPagina buscaPaginada_wrapper(int tipoOrdenacao, int numElementosPagina,
			int numPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		EstruturaPagina estrutura = null;

		CSIDebug.println("AcessoEventosPSE: buscaPaginada_wrapper() -> inicio", 18);
		long t0 = System.currentTimeMillis();

		verificaRoot();

		Collection eventos = getAdapterPrincipal().valores();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		// An empty store raises ExcecaoCADObjetoInexistente instead of returning an empty page.
		if (eventos.size() < 1)
			throw new ExcecaoCADObjetoInexistente();

		// ordena os eventos de acordo com o tipo de ordenacao
		// tipo ordenacao: 1=chave, 2=descrição

		long t1 = System.currentTimeMillis();

		// Sorting a copy leaves the order of the persistent collection untouched.
		ArrayList ordenado = new ArrayList(eventos);
		Collections.sort(ordenado,

		new Comparator() {

			// equals sobrescrito
			public boolean equals(Object obj) {
				return super.equals(obj);
			}

			// With tipoOrdenacao 1 the comparator orders by upper-cased key and with 2 by
			// upper-cased description. Any other value returns 0, so Collections.sort, being
			// stable, keeps the collection's order. A non-Eventos element throws
			// ClassCastException.
			public int compare(Object obj1, Object obj2) throws ClassCastException {
				if (obj1 instanceof Eventos
						&& obj2 instanceof Eventos) {
					Eventos m1 = (Eventos) obj1;
					Eventos m2 = (Eventos) obj2;

					int retorno = 0;

					if (tipoOrdenacao == 1)
						retorno = m1.getChaveString().toUpperCase()
								.compareTo(m2.getChaveString().toUpperCase());
					else if (tipoOrdenacao == 2)
						retorno = m1.getDescricao().toUpperCase()
								.compareTo(m2.getDescricao().toUpperCase());

					return retorno;
				}

				throw new ClassCastException();
			}
		});

		long t1x = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer("AcessoEventosPSE: buscaPaginada() -> tempo ord=")
				.append(t1x - t1).toString());

		// calcula o total de paginas
		int numTotalPaginas = (ordenado.size() - 1) / numElementosPagina + 1;

		// numTotalPaginas is a ceiling division. For example, 25 events at 10 per page gives
		// (25-1)/10+1 = 3 pages. A numElementosPagina of zero throws ArithmeticException.
		CSIDebug.println(new StringBuffer(
				"AcessoEventosPSE: buscaPaginada() -> numTot=").append(numTotalPaginas).append(
				" numPagEl=").append(numPagina).toString());

		CSIDebug.println(new StringBuffer(
				"nom Total de elementos de Ordenado:").append(ordenado.size()).toString());

		// Valid page numbers run from 1 to numTotalPaginas. A page beyond that or below 1 raises
		// ExcecaoCADObjetoInexistente.
		if (numPagina > numTotalPaginas || numPagina <= 0)
			throw new ExcecaoCADObjetoInexistente();

		// identifica quais paginas serao processadas: a anterior, a pedida e a posterior,
		// preparando um vetor de 3 posicoes com as paginas existentes

		boolean[] processaPagina = new boolean[3];
		// Zero-based index of the page before the requested one. It stays -1 when page 1 is
		// requested, since no earlier page exists.
		int indicePrimeiraPagina = -1;
		ArrayList ap[] = new ArrayList[3];

		// The flags select a window of up to three pages: previous, requested and next. With 3
		// pages, a request for 1 gives {false,true,true}, for 2 gives {true,true,true} and for 3
		// gives {true,true,false}.
		if (numPagina == 1) { // 1a pagina

			if (numTotalPaginas == 1) { // so tem uma pagina
				processaPagina[0] = false;
				processaPagina[1] = true;
				processaPagina[2] = false;
			} else { // + uma pagina

				processaPagina[0] = false;
				processaPagina[1] = true;
				processaPagina[2] = true;
			}

		} else { // + que 1a pagina

			indicePrimeiraPagina = numPagina - 2;

			if (numPagina == numTotalPaginas) { // pagina e' a ultima

				processaPagina[0] = true;
				processaPagina[1] = true;
				processaPagina[2] = false;

			} else { // existe mais do que uma pagina
				// pagina tem paginas anteriores e posteriores

				processaPagina[0] = true;
				processaPagina[1] = true;
				processaPagina[2] = true;
			}

		}

		ArrayList c1 = null;
		ArrayList c2 = null;
		ArrayList c3 = null;
		Eventos event = null;

		// processa anteriores
		if (processaPagina[0]) {

			c1 = new ArrayList(numElementosPagina);

			// The previous page starts at (numPagina-2)*numElementosPagina. For example, page 3 at
			// 10 per page reads indices 10 to 19.
			for (int i = 0, j = indicePrimeiraPagina * numElementosPagina; i < numElementosPagina
					&& j < ordenado.size();) {

				event = (Eventos) ordenado.get(j++);

				// Each event placed in a page is touched only under transaction type 6, the same
				// condition used in buscaPDV_wrapper and buscaPorTipo_wrapper.
				if (Transaction.current().getType() == 6) {
					event.touch();
				}

				c1.add(event);

				i++;
			}
		}

		// processa pagina
		if (processaPagina[1]) {

			c2 = new ArrayList(numElementosPagina);

			// The requested page starts at (numPagina-1)*numElementosPagina, and the j < size
			// bound lets the last page be short. With 25 events, page 3 at 10 per page holds only
			// indices 20 to 24.
			for (int i = 0, j = (numPagina - 1) * numElementosPagina; i < numElementosPagina
					&& j < ordenado.size(); i++) {

				event = (Eventos) ordenado.get(j++);

				if (Transaction.current().getType() == 6) {
					event.touch();
				}

				c2.add(event);
			}

		}

		// processa posteriores
		if (processaPagina[2]) {

			c3 = new ArrayList(numElementosPagina);

			// The next page starts right after the requested one, at numPagina*numElementosPagina.
			for (int i = 0, j = numPagina * numElementosPagina; i < numElementosPagina
					&& j < ordenado.size(); i++) {

				event = (Eventos) ordenado.get(j++);

				if (Transaction.current().getType() == 6) {
					event.touch();
				}

				c3.add(event);
			}
		}

		// Slots for pages outside the window stay null.
		ap[0] = c1;
		ap[1] = c2;
		ap[2] = c3;

		// The second argument is the one-based number of the first page in the window. It is 0
		// when page 1 is requested, and numPagina-1 otherwise.
		estrutura = new EstruturaPagina(ap, indicePrimeiraPagina + 1, numTotalPaginas, 1, numPagina);

		long t3 = System.currentTimeMillis();
		CSIDebug.println(new StringBuffer("AcessoEventosPSE: buscaPaginada() -> tempo total=")
				.append(t3 - t0).toString(), 18);

		return estrutura;
	}

	//
	// buscaPDV_wrapper - método para recuperar dados do PDV
	//
	private Eventos buscaPDV_wrapper(ChaveString ch)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
		String chave = ch.toString();

		Eventos ev = null;

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		ev = (Eventos) getAdapterPrincipal().busca(chave);

		if (ev == null)
			throw new ExcecaoCADObjetoInexistente();

		// Unlike buscaClone_wrapper, this returns the persistent instance itself, calling touchPDV
		// on it only under transaction type 6.
		if (Transaction.current().getType() == 6)
			ev.touchPDV();

		return ev;
	}

	//
	// método para busca de evento por tipo
	//
	private Collection buscaPorTipo_wrapper(int valor, ParametrosInternacionalizacao paramsInter)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {

		String nomeAtualCA = null;

		int tipo = -1;

		verificaRoot();

		Collection eventos = getAdapterPrincipal().valores();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		int tamanho = eventos.size();

		// An empty store raises ExcecaoCADObjetoInexistente even before any type is matched. A
		// non-empty store with no event of the requested type returns an empty vector.
		if (tamanho <= 0)
			throw new ExcecaoCADObjetoInexistente();

		OSVector vetor = new OSVector();
		int indice;

		Iterator iterator = eventos.iterator();

		// Matching events are inserted one by one into vetor, which is kept sorted by upper-cased
		// description using the locale comparison in paramsInter. An event with a null description
		// is appended at the current end without comparison.
		while (iterator.hasNext()) {

			Eventos eventoAtual = (Eventos) iterator.next();

			String nomeAtual = eventoAtual.getDescricao();

			nomeAtualCA = null;
			if (nomeAtual != null) {
				nomeAtualCA = nomeAtual.toUpperCase();
			}

			tipo = eventoAtual.getTipo();

			if (tipo == valor) {

				int tamVetor = vetor.size();

				// Under transaction type 6 the whole matched event graph is fetched before the
				// event is stored in the result vector.
				if (Transaction.current().getType() == 6)
					ObjectStore.deepFetch(eventoAtual);

				if (nomeAtualCA == null) {
					vetor.addElement(eventoAtual);
				} else {

					// insere o evento mantendo o vetor ordenado pela descrição

					if (tamVetor > 0) {

						for (indice = 0; indice < tamVetor; indice++) {
							String nome = ((Eventos) vetor.elementAt(indice))
									.getDescricao();
							String nomeCA;
							// Events already in the vector with a null description compare as an
							// empty string.
							if (nome != null)
								nomeCA = nome.toUpperCase();
							else
								nomeCA = "";

							// The new event goes before the first element it sorts strictly below,
							// so equal descriptions keep arrival order.
							if (paramsInter.comparaString(nomeAtualCA, nomeCA) < 0) {
								vetor.insertElementAt(eventoAtual, indice);

								// Setting indice past tamVetor ends the loop and also makes the
								// later indice == tamVetor test fail. For example, inserting B
								// into [A, C] lands at position 1, and indice ends at 4, not 2, so
								// B is not appended again.
								indice = tamVetor + 1; // força saída da iteração
							}
						}

						// indice equals tamVetor only when no insertion happened, which means the
						// new event sorts after every element and is appended.
						if (indice == tamVetor) {
							vetor.addElement(eventoAtual);
						}
					} else {
						vetor.addElement(eventoAtual);
					}
				}
			}
		}
		CSIDebug.println(new StringBuffer(
				"AcessoEventosPSE :: buscaPorTipo() ok!")
				.append(vetor).toString(), 18);

		return vetor;
	}

	//
	// consultaFuncao_wrapper - se uma certa função dada pela chaveFuncao está associada a algum evento, emite uma resposta positiva, caso contrário efetua a negativa
	//
	private boolean consultaFuncao_wrapper(ChaveString chaveFuncao)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		boolean resultado = false;

		verificaRoot();

		try {
			getSessao().join();
		} catch (ObjectStoreException e) {
		}

		long t1 = System.currentTimeMillis();

		// The query keeps events whose getChavesFuncoes() result contains the key text. The key is
		// embedded between quotes in the expression.
		String queryStr = new StringBuffer("getChavesFuncoes().indexOf(\"")
				.append(chaveFuncao.toString())
				.append("\") >= 0").toString();

		Query query = new Query(Eventos.class, queryStr);

		OSTreeMapString eventos = ((OSTreeMapStringAdapter) getAdapterPrincipal())
				.getRoot();

		Eventos eventos1 = null;

		try {
			// pick throws NoSuchElementException when no event matches, which yields false. Any
			// match yields true.
			eventos1 = (Eventos) query.pick(eventos.values());
			resultado = true;

		} catch (NoSuchElementException nse) {
			resultado = false;
		}

		long t2 = System.currentTimeMillis();

		// Integer division by 1000 logs whole seconds, so a query under one second prints 0.
		CSIDebug.println(new StringBuffer("AcessoEventosPSE -> ConsultaFuncao, Tempo: ").append(
				(t2 - t1) / 1000).toString());

		return resultado;
	}

	//
	// getCodigoMaximoObjetoCadastro - método abstrato para a implementação da classe de acesso genérico
	// para ODI nas demais classes de acesso (que herdam dela)
	//
	protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
		Eventos evento = (Eventos) objetoCadastro;
		Long codMax = null;

		try {

			// The code is trimmed and parsed, so " 42 " becomes 42. A non-numeric code leaves
			// codMax null.
			codMax = new Long(evento.getCodigo().trim());
		} catch (NumberFormatException nfe) {
		}

		return codMax;
	}

	//
	// getIdentificadorAcesso - método da classe ancestral para o Acesso Eventos
	//
	public int getIdentificadorAcesso() {
		// Identifier that atualizaAcessoPDV passes to inicioOperacao.
		return 115;
	}

	//
	// getNomeRootCodigo - método abstrato para a implementação da classe de acesso genérico
	// para ODI nas demais classes de acesso (que herdam dela)
	//
	public String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	//
	// processaOperacao - método para o tratamento de operações de Acesso a Eventos
	//
	public Object processaOperacao(int operacao, Object parametro)
			throws ExcecaoCAD {

		Object retorno = null;
		int tipo;
		int param1, param2, param3;
		ParametrosInternacionalizacao paramsInter;
		ChaveString chaveFuncao;
		ChaveString chave;
		ChaveString chaveEvento;
		CSIBigDecimal limite;
		String funcao;
		boolean habilita;

		// Each code expects a specific parameter shape. Codes outside 100 to 105 raise
		// ExcecaoCADFatal.
		switch (operacao) {
			case 100:
				// parametro - recebe um Object[]
				// primeiro elemento do array - Integer com o tipo de eventos a pesquisar
				tipo = ((Integer) ((Object[]) parametro)[0]).intValue();
				// For code 100, parametro is an Object[] holding an Integer event type and then
				// the internationalization parameters used for sorting.
				paramsInter = (ParametrosInternacionalizacao) ((Object[]) parametro)[1];

				retorno = buscaPorTipo_wrapper(tipo, paramsInter);
				break;

			case 101:
				chave = (ChaveString) parametro;
				retorno = buscaPDV_wrapper(chave);
				break;

			// busca de objeto page-by-page
			case 102:

				CSIDebug.println("AcessoEventosPSE: Run() (Busca Paginada) -> inicio");

				// For code 102, the array holds tipoOrdenacao, numElementosPagina and numPagina in
				// that order.
				param1 = ((Integer) ((Object[]) parametro)[0]).intValue();
				param2 = ((Integer) ((Object[]) parametro)[1]).intValue();
				param3 = ((Integer) ((Object[]) parametro)[2]).intValue();
				retorno = buscaPaginada_wrapper(param1, param2, param3);
				break;

			case 103:
				chaveFuncao = (ChaveString) parametro;
				// The boolean is boxed because processaOperacao returns an Object.
				retorno = new Boolean(consultaFuncao_wrapper(chaveFuncao));
				break;

			case 104:
				chave = (ChaveString) parametro;
				retorno = buscaClone_wrapper(chave);
				break;

			case 105:
				CSIDebug.println("AcessoEventosPSE: Run() (ATUALIZA_ACESSIBILIDADE) -> inicio");
				// Unpacking mirrors the array built in atualizaAcessoPDV.
				chaveEvento = (ChaveString) ((Object[]) parametro)[0];
				funcao = (String) ((Object[]) parametro)[1];
				limite = (CSIBigDecimal) ((Object[]) parametro)[2];
				habilita = ((Boolean) ((Object[]) parametro)[3]).booleanValue();

				// Code 105 leaves retorno null, so the caller receives null.
				this.atualizaAcessoPDV_wrapper(chaveEvento, funcao, limite, habilita);

				break;

			default:
				throw new ExcecaoCADFatal();
		}

		return retorno;
	}

	//
	// touchObjeto - método para 'prender' objeto no ODI
	//
	public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {

		// Every Throwable, including a ClassCastException from a non-Eventos argument, is rethrown
		// as ExcecaoCADFatal "DAL25".
		try {
			Eventos eventos = (Eventos) objetoCadastro;
			eventos.touch();
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}
}
