/*
 * Gives callers read access to payment plans through a lazily created shared instance that holds
 * the repository and database handle obtained from FabricaDALEP. Lookup by key returns a
 * PlanoPagamento or its DadosPlanoPagamento; in the second case the macro operation entries are
 * rewritten so that the stored text becomes the code and the name fetched from the repository
 * becomes the description. Name and type searches read optional name, quantity and start values by
 * position from a Vector, query the repository, and attach a two-entry formatting queue labelled
 * through MensagensClient for the caller's locale, returning an empty result with the same queue
 * when nothing is found. getIdentificadorPlanos obtains a new identifier inside a transaction.
 * When the handles could not be obtained, key lookup, name search and the identifier method throw
 * ExcecaoErroCAD coded PL74 that carries the saved cause.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.planosPagamento.IntRepositorioPlanosPagamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Buscador de Dados de Planos de Pagamento
 */
public class BuscadorDadosPlanosPagemento {
	/**
	 * Database handle used only to begin, commit or roll back the transaction in
	 * getIdentificadorPlanos.
	 */
	private IntBancoEP bancoEP;
	/**
	 * Shared instance, created on the first getMyInstance call.
	 */
	private static BuscadorDadosPlanosPagemento myInstance;
	/**
	 * Message keys passed with the locale to MensagensClient.getDescricao; the returned text goes
	 * into the two ParametrosFormatacao entries of each search result.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	/**
	 * Holds whatever the constructor caught from FabricaDALEP, so later calls can report it as the
	 * cause instead of working with null handles.
	 */
	private Throwable excecao;

	private IntRepositorioPlanosPagamento repPlanos;

	/**
	 * Failures are not thrown here. The Throwable is kept in excecao, and handles obtained before
	 * the failure stay set; for example, a failure in getCadastroPlanosPagamento leaves bancoEP
	 * set and repPlanos null.
	 */
	private BuscadorDadosPlanosPagemento() {
		try {
			this.bancoEP = FabricaDALEP.getBancoEP();
			repPlanos = FabricaDALEP.getCadastroPlanosPagamento();
		} catch (Throwable e) {
			excecao = e;
		}

	}

	public DadosPlanoPagamento buscaDadosPlanoPagamento(ChaveInteira codigo,
			SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		// Goes through buscaPlanoPagamento, so a missing repository or key surfaces as its
		// exceptions. The cast expects getDados of a plan to yield DadosPlanoPagamento.
		DadosPlanoPagamento dadosPlan = (DadosPlanoPagamento) buscaPlanoPagamento(
				codigo, sessao).getDados();

		// substitui descricao de macro de operacoes por codigo (para
		// poder chamar o componente de macro operacoes)
		if (dadosPlan.getMacroOperacoes() != null
				&& dadosPlan.getMacroOperacoes().getValor() != null
				&& !dadosPlan.getMacroOperacoes().getValor().isEmpty()) {
			DadoVetor amacro = new DadoVetor(); // manda para Componente de
			// Planos
			Vector vmacro = new Vector();

			// Recupera nomes das macros

			Enumeration enumeration = dadosPlan.getMacroOperacoes().getValor()
					.elements();
			// First pass: each entry's descricao is taken as a macro code and collected into an
			// array sized to the vector, for one batch lookup.
			String[] codsMacros = new String[dadosPlan.getMacroOperacoes()
					.getValor().size()];
			Hashtable valorMacro = new Hashtable();
			int i = 0;
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorStringDuplo macro = (DadoOpcaoVetorStringDuplo) enumeration
						.nextElement();
				String ch = (String) macro.getDescricao();
				codsMacros[i++] = ch;
				valorMacro.put(ch, macro.getValor());
			}

			// The repository answers with two parallel vectors, codes at index 0 and names at
			// index 1, which are paired by position into hashCodToNomeMacro.
			Vector[] chavesNomesMacros = repPlanos.buscaNomesMacroOper(codsMacros);
			Vector chavesMacros = chavesNomesMacros[0];
			Vector nomesMacros = chavesNomesMacros[1];
			Hashtable hashCodToNomeMacro = new Hashtable();

			for (int c = 0; c < chavesMacros.size(); c++) {

				hashCodToNomeMacro.put(chavesMacros.get(c),
						nomesMacros.get(c));
			}

			// Enumeration a substituir o nome da macro pelo codigo
			enumeration = dadosPlan.getMacroOperacoes().getValor().elements();

			// Second pass builds new entries: codigo gets the old descricao, descricao gets the
			// looked-up name, and valor is kept. For an entry with descricao "12" and a lookup
			// pairing "12" with "Macro A", the result has codigo "12" and descricao "Macro A"; a
			// code the repository did not return gets a null descricao.
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorStringDuplo macro = (DadoOpcaoVetorStringDuplo) enumeration
						.nextElement();
				DadoOpcaoVetorStringDuplo dmacro = new DadoOpcaoVetorStringDuplo();
				String chave = (String) macro.getDescricao();
				String desc = (String) hashCodToNomeMacro.get(chave);
				dmacro.setCodigo(chave);
				dmacro.setDescricao(desc);
				dmacro.setValor(macro.getValor());
				vmacro.addElement(dmacro);
			}

			amacro.setValor(vmacro);

			// The rewritten vector replaces the macro list on the same DadosPlanoPagamento that is
			// returned.
			dadosPlan.setMacroOperacoes(amacro);
		}

		return dadosPlan;
	}

	/**
	 * Busca o <code>Plano de Pagamento</code> que possui a Chave
	 * <code>codigo</code>.
	 * 
	 * @param codigo
	 *            <code>ChaveInteira</code>.
	 * @exception ExcecaoObjetoInexistente
	 *                lancada se nao existe argumento com o a chave
	 *                especificado.
	 * @return Planos.
	 */
	public PlanoPagamento buscaPlanoPagamento(ChaveInteira codigo,
											  SessaoComponente sessao)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {
		// A null repository means construction failed, so the saved cause goes into the PL74
		// error.
		if (repPlanos == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("PL74", excecao));
		} else
			return (repPlanos.busca(codigo));
	}

	/**
	 * Retorna todos os <code>Planos de Pagamento</code> que possuem a nomeForma
	 * informada.
	 * 
	 * @param parametros
	 *            nomeForma, qde, inicio
	 * @return Vetor contendo todos as informacoes.
	 */

	public ResultQuery buscaPlanoPagamentoPorForma(Vector parametros,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		// The form name is searched exactly as a plan name, with type -1.
		return buscaPlanoPagamentoPorNome(parametros, parametrosInt);
	}

	/**
	 * Retorna todos os <code>Planos de Pagamento</code> que possuem o nome
	 * informado.
	 * 
	 * @param parametros
	 *            nome, qde, inicio
	 * @return Vetor contendo todos as informacoes.
	 */
	public ResultQuery buscaPlanoPagamentoPorNome(Vector parametros,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		if (repPlanos == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("PL74", excecao));
		} else {
			String nome = "";
			int inicio = 1;
			int qtde = 100000;

			// Parameters are positional and optional: index 0 is the name (String), 1 the quantity
			// (Integer) and 2 the start (Integer). Missing ones keep the defaults "", 100000 and
			// 1, and a wrong type at any present index throws ExcecaoErroCAD wrapping
			// ExcecaoParametroInvalido. For a Vector holding only "abc", the query runs with name
			// "abc", quantity 100000 and start 1.
			if (parametros.size() >= 1) {
				if (parametros.elementAt(0) instanceof String) {
					nome = (String) parametros.elementAt(0);
				} else {
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
			}

			if (parametros.size() >= 2) {
				if (parametros.elementAt(1) instanceof Integer) {
					qtde = ((Integer) parametros.elementAt(1)).intValue();
				} else {
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
			}

			if (parametros.size() >= 3) {
				if (parametros.elementAt(2) instanceof Integer) {
					inicio = ((Integer) parametros.elementAt(2)).intValue();
				} else {
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
			}

			ResultQuery resposta = new ResultQuery();

			try {
				// Type -1 is passed for the repository's type argument, whereas
				// buscaPlanoPorTipoNome passes the caller's type.
				resposta = repPlanos.buscaPlanosPorNomeTipo(nome, -1, qtde,
						inicio);

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				// The two entries differ only in the third argument, 20 here and 80 in the next,
				// and in their label key, CONSULTA_LA_CODIGO versus CONSULTA_LA_DESC.
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
						",", ".", 5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
						",", ".", 5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);

			} catch (ExcecaoObjetoInexistente e) {
				// A not-found or invalid-data result becomes an empty ResultQuery with the same
				// formatting queue. Any error while building that queue is swallowed, leaving the
				// empty result without it.
				resposta = new ResultQuery();
				try {
					FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
							20, "", ",", ".", 5, 6, "S", MensagensClient
									.getDescricao(CONSULTA_LA_CODIGO,
											parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
							80, "", ",", ".", 5, 6, "S", MensagensClient
									.getDescricao(CONSULTA_LA_DESC,
											parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					resposta.setFilaParametrosFormatacao(fila);

				} catch (Exception f) {
				}
			} catch (ExcecaoDadoInvalido e) {
				resposta = new ResultQuery();
				try {
					FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
							20, "", ",", ".", 5, 6, "S", MensagensClient
									.getDescricao(CONSULTA_LA_CODIGO,
											parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);
					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
							80, "", ",", ".", 5, 6, "S", MensagensClient
									.getDescricao(CONSULTA_LA_DESC,
											parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);
					resposta.setFilaParametrosFormatacao(fila);

				} catch (Exception f) {
				}

			}

			return resposta;
		}
	}

	/**
	 * Retorna todos os <code>Planos de Pagamento</code> de um certo tipo, e que
	 * possuem o nome informado.
	 * 
	 * @param tipo
	 *            tipo do plano.
	 * @param parametros
	 *            nome, qde, inicio
	 * @return Vetor contendo todos as informacoes.
	 */
	public ResultQuery buscaPlanoPorTipoNome(int tipo, Vector parametros,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String nome = "";
		// The start default is 0 here, not the 1 used by buscaPlanoPagamentoPorNome; the
		// positional rules and type checks are otherwise the same.
		int inicio = 0;
		int qtde = 100000;

		if (parametros.size() >= 1) {
			if (parametros.elementAt(0) instanceof String) {
				nome = (String) parametros.elementAt(0);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		if (parametros.size() >= 2) {
			if (parametros.elementAt(1) instanceof Integer) {
				qtde = ((Integer) parametros.elementAt(1)).intValue();
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		if (parametros.size() >= 3) {
			if (parametros.elementAt(2) instanceof Integer) {
				inicio = ((Integer) parametros.elementAt(2)).intValue();
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		ResultQuery resposta = new ResultQuery();

		try {

			// The caller's tipo goes to the repository together with the parsed name, quantity and
			// start.
			resposta = repPlanos.buscaPlanosPorNomeTipo(nome, tipo, qtde,
					inicio);
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
					",", ".", 5, 6, "S", MensagensClient.getDescricao(
							CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
					",", ".", 5, 6, "S", MensagensClient.getDescricao(
							CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoObjetoInexistente e) {
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
						",", ".", 5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
						",", ".", 5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {
			}

		} catch (ExcecaoDadoInvalido e) {
			// This branch keeps resposta, which still holds the ResultQuery made before the try
			// because the throwing call never assigned it, and only adds the formatting queue.
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
						",", ".", 5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
						",", ".", 5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {
			}
		}

		return resposta;

	}

	/**
	 * Retorna true se um <code>Plano de Pagamento</code> com tal chave existe.
	 * 
	 * @param chave
	 *            ChaveInteira.
	 * @return <code>true</code> se o <code>Plano de Pagamento</code> existe,
	 *         <code>false</code> caso contrario.
	 */
	public boolean consultaPlanoPagamento(ChaveInteira chave)
			throws ExcecaoErroCAD {
		// Unlike the other checks, this one uses code MMOE05 and attaches no saved cause.
		if (repPlanos == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("MMOE05"));
		} else
			return repPlanos.consulta(chave);
	}

	/**
	 * Recupera um identificador para planos de pagamento.
	 */
	public int getIdentificadorPlanos() throws ExcecaoErroCAD {
		CSIDebug.println("BuscadorDadosPlanosPagamento::getIdentificadorPlanos()::INICIO");

		// Both handles are needed, since the identifier is read inside a transaction on bancoEP.
		if (repPlanos != null && bancoEP != null) {
			int idfPlano = 0;

			// emTr is true only between a successful begin and a successful commit. A failure in
			// beginTransaction therefore skips rollback, while a failure in getIdentificador or
			// commitTransaction rolls back.
			boolean emTr = false;
			try {
				bancoEP.beginTransaction(7);
				emTr = true;
				idfPlano = repPlanos.getIdentificador();
				bancoEP.commitTransaction();
				emTr = false;
			} catch (ExcecaoLocal e) {
				e.printStackTrace();
				if (emTr) {
					bancoEP.rollbackTransaction();
				}
				// An ExcecaoLocal is wrapped as is; any other Throwable, runtime errors included,
				// is first wrapped in an ExcecaoLocal with an empty code.
				throw new ExcecaoErroCAD(e);
			} catch (Throwable e) {
				e.printStackTrace();
				if (emTr) {
					bancoEP.rollbackTransaction();
				}
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}

			return idfPlano;
		} else
			throw new ExcecaoErroCAD(new ExcecaoLocal("PL74", excecao));
	}

	/**
	 * <code>getMyInstance</code> retorna a instancia do Singleton de
	 * BuscadorDadosPlanosPagemento.
	 * 
	 * @return <code>BuscadorDadosPlanosPagemento</code> - Instancia da classe
	 */
	public synchronized static BuscadorDadosPlanosPagemento getMyInstance() {
		// synchronized keeps concurrent first calls from creating two instances.
		if (myInstance == null) {
			myInstance = new BuscadorDadosPlanosPagemento();
		}
		return myInstance;
	}

	public static void main(String args[]) {
		// Builds a separate instance with new instead of getMyInstance and looks up key 1 with a
		// null session; errors are only printed.
		BuscadorDadosPlanosPagemento buscador  = new BuscadorDadosPlanosPagemento();

		try {
			buscador.buscaDadosPlanoPagamento(new ChaveInteira(1), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
