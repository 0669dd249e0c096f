/*
 * Builds query results from tax percentage and sales planning records. The two
 * buscaPercentuaisPorTipo overloads check the types in the parameter Vector and open a transaction
 * on the product bank. They read percentages, commit, then turn each record into a QueryLine of
 * DadoString columns. They attach a FilaParametrosFormatacao whose entries give each column's
 * width and localized header. CAD failures are rolled back and wrapped in ExcecaoErroCAD, while
 * "not found" and invalid-data cases return an empty result that still carries the formatting.
 * buscaPlanejVendas reads one page of mercadologicos under a product-bank transaction, then reads
 * their planned values under a separate resumo-bank transaction, and pairs the two by index.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The percentage queries return ResultQuery tables. The sales planning query returns a plain List
 * of String rows plus a total count.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Message keys passed with the caller's locale to MensagensClient.getDescricao to get the
	 * header text of the code column.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";

	/**
	 * Message key for the header of the type column, used in both percentage queries.
	 */
	private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";

	/**
	 * Message key for the header of the third column, used only by the overload without an
	 * explicit type.
	 */
	private static String CONSULTA_LA_PERCENTUAL = "CONSULTA_LA_PERCENTUAL";

	/**
	 * Busca uma lista de percentuais especificando o tipo dos percentuais.
	 * 
	 * 
	 * @param parametros
	 *            O parâmetro 1 é a descrição da classe. O parâmetro 2 é a
	 *            quantidade de componentes numa página do resultado O
	 *            parâmetro 3 o número da página do resultado.
	 */
	public ResultQuery buscaPercentuaisPorTipo(String tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		// The type to search for comes from the tipo argument, not from the Vector. The Vector is
		// only type-checked below.
		CSIDebug.println("SpConsultaDados -> buscaPercentuaisPorTipo:" + tipo);

		// Each check runs only when that position exists, so an empty Vector passes. Elements past
		// the third are never inspected. A wrong type stops the call before any database work.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		// Created before the try so the success path can fill it in. The not-found and
		// invalid-data branches replace it with a fresh empty result.
		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");

		// Stays null if getting the cadastros throws. A rollback in a catch then raises
		// NullPointerException, which the surrounding empty catch absorbs, and the original
		// exception is still wrapped and rethrown.
		CADBancoProdutos bd = null;

		try {
			CadastroPercentuaisImpostos cadPercentuais;
			cadPercentuais = getConcentradorCadastros().getCadastroPercentuais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The read runs inside a transaction opened with option 6. It is committed right after
			// the read, so the rows below are built outside the transaction.
			bd.beginTransaction(6);

			CSIDebug.println("Vou buscar percentuais do tipo:" + tipo);
			Collection c = cadPercentuais.buscaPorTipo(tipo, parametrosInt);
			CSIDebug.println("Busquei percentuais OK");

			bd.commitTransaction();

			// Every element is cast to PercentualImpostoComCodigo, so the cadastro must return
			// only that type. A ClassCastException is not among the caught exceptions.
			Iterator interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				PercentualImpostoComCodigo per = (PercentualImpostoComCodigo) interacao.next();
				DadoString d;

				d = new DadoString();
				d.setValor(per.getCodigo());
				linha.adicionaColuna(d);

				// Stays empty when the record has no percentage object. The isento message is then
				// used instead of a number.
				String valor = "";
				if (per != null && per.getPercentual() != null) {
					valor = parametrosInt.formataPercentualSimples(per.getPercentual().getPercentual());
				}

				d = new DadoString();
				// A blank formatted value counts as no percentage. For example, type "T" with
				// formatted value "12,00" gives "T-12,00". Type "T" with no percentage gives "T-"
				// plus the FIGURA_SIT_ISENTO description, which is looked up without the locale,
				// unlike the headers.
				if (valor.trim().length() > 0) {
					d.setValor(per.getTipo() + "-" + valor);
				} else {
					d.setValor(per.getTipo() + "-" + MensagensClient.getDescricao("FIGURA_SIT_ISENTO"));
				}
				linha.adicionaColuna(d);

				resposta.adicionaLinha(linha);
			}

			// One formatting entry per column, in column order. Row one is the code (width 20) and
			// row two is type-plus-value (width 50), each with its localized header.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			// Rollback errors are ignored so the exception that gets wrapped is always the
			// original CAD one.
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// If building the formatting fails, the failure is swallowed. The empty result is then
			// returned without a formatting queue.
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}

		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}
		}

		return resposta;
	}

	/**
	 * Busca uma lista de percentuais.
	 * 
	 * 
	 * @param parametros
	 *            O parâmetro 1 é a descrição da classe. O parâmetro 2 é a
	 *            quantidade de componentes numa página do resultado O parâmetro
	 *            3 o número da página do resultado.
	 */
	public ResultQuery buscaPercentuaisPorTipo(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// An absent first parameter and an empty string both leave val empty, and that selects the
		// unfiltered search below.
		String val = "";
		ResultQuery resposta = null;
		CSIDebug.println("SpConsultaDados -> buscaPercentuais");

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// Cast is safe only because the instanceof check above has already passed.
			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");

		CADBancoProdutos bd = null;

		try {
			CadastroPercentuaisImpostos cadPercentuais;
			cadPercentuais = getConcentradorCadastros().getCadastroPercentuais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection c;

			// An empty val reads every percentage through busca(). Any other value reads only that
			// type through buscaPorTipo with the caller's internationalization settings.
			if (val.equals("")) {
				System.out.println("Vou buscar todos os percentuais");
				c = cadPercentuais.busca();
				System.out.println("Busquei percn");
			} else {
				System.out.println("Vou buscar alguns percentuais");
				c = cadPercentuais.buscaPorTipo(val, parametrosInt);
				System.out.println("Busquei percn");
			}

			// Committed before the rows are built, so failures while formatting do not touch the
			// transaction.
			bd.commitTransaction();

			Iterator interacao = c.iterator();

			while (interacao.hasNext()) {
				// Each row has three columns: code, raw type, and type joined to the formatted
				// percentage. For example, code "01", type "T" and value "12,00" give {"01", "T",
				// "T-12,00"}.
				QueryLine linha = new QueryLine();
				PercentualImpostoComCodigo per = (PercentualImpostoComCodigo) interacao.next();
				DadoString d;

				d = new DadoString();
				d.setValor(per.getCodigo());
				linha.adicionaColuna(d);

				d = new DadoString();
				d.setValor(per.getTipo());
				linha.adicionaColuna(d);

				d = new DadoString();
				String valor = "";
				if (per != null && per.getPercentual() != null) {
					valor = parametrosInt.formataPercentualSimples(per.getPercentual().getPercentual());
				}

				// A blank formatted percentage falls back to the isento description, the same rule
				// as the typed overload.
				if (valor.trim().length() > 0) {
					d.setValor(per.getTipo() + "-" + valor);
				} else {
					d.setValor(per.getTipo() + "-" + MensagensClient.getDescricao("FIGURA_SIT_ISENTO"));
				}
				linha.adicionaColuna(d);

				resposta.adicionaLinha(linha);
			}

			// Three formatting entries matching the three columns: code width 20, type width 50,
			// percentage width 30.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// Not found yields an empty table with all three headers rather than an exception.
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}

		} catch (ExcecaoDadoInvalido e) {
			// Invalid data is handled the same way as not found: roll back, then return an empty
			// formatted result.
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}
		}

		return resposta;
	}

	/**
	 * Busca uma lista planejamentos de vendas com base nos mercadológicos de
	 * um nível e numa faixa de lojas.
	 * 
	 * @param lojaInicio
	 *            Código da loja de início da faixa.
	 * @param lojaFim
	 *            Código da loja de fim da faixa.
	 * @param mes
	 *            Mês para o qual se deseja buscar.
	 * @param ano
	 *            Ano para o qual se deseja buscar.
	 * 
	 * @return Retorna a lista de planejamentos buscada.
	 * 
	 * @throws ExcecaoErroCAD
	 *             Caso tenha ocorrido quaisquer falhas que impediram o sucesso
	 *             da operação.
	 * 
	 * @throws ExcecaoObjetoInexistente
	 *             Caso a busca não tenha retornado nenhum objeto.
	 */
	public List buscaPlanejVendas(Integer nivel, String descricao, String codFuncao, int numPagina, int tamanhoPagina, int ordenacao, String lojaInicio, String lojaFim, int mes,
			int ano) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		CSIDebug.println("################################################");
		CSIDebug.println("SPBuscaDadosGerais -> buscaPlanejVendas -> Entrou!");

		// On success it holds the row list at index 0 and the total count at index 1. When the
		// first element of the mercadologico result is null, it is returned empty.
		ArrayList resultado = new ArrayList(2);

		List resultMercadologicos = null;
		List mercadologicos = null;
		ArrayList mercBusca = new ArrayList();
		ArrayList linhasResultado = new ArrayList();
		CadastroMercadologico cadastroMerc;
		CadastroPlanejamentoVendas cadastroPlanVendas;

		try {
			// The cadastros are fetched before any transaction opens, so a fatal error here needs
			// no rollback.
			cadastroMerc = getConcentradorCadastros().getCadastroMercadologico();
			cadastroPlanVendas = getConcentradorCadastros().getCadastroPlanejamentoVendas();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		// Busca os mercadológicos.

		try {
			// First transaction, on the product bank, covers only the paged mercadologico search.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

			CSIDebug.println("SpConsultaDados:buscaMercadologico() -> Vou buscar o mercadologico.", 3);
			resultMercadologicos = cadastroMerc.buscaPaginaPorNivelEFuncao(nivel, descricao, codFuncao, numPagina, tamanhoPagina, ordenacao);

			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

		} catch (ExcecaoCADFatal e) {
			// Only fatal and not-found errors roll back. The other CAD exceptions are wrapped and
			// rethrown without a rollback.
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
			} catch (ExcecaoCADFatal rbf) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
			} catch (ExcecaoCADFatal rbf) {
			}
			// Not found is passed on to the caller unchanged, as the throws clause declares,
			// instead of being wrapped.
			throw e;
		}

		// The search result is read as a two-element list: the page of Mercadologico objects at
		// index 0 and a Long total at index 1.
		if (resultMercadologicos.get(0) != null) {
			CSIDebug.println("Usuario com acesso aos mercadologicos");

			CSIDebug.println("SpConsultaDados:buscaMercadologico() -> Mercadologico recuperado.", 3);
			// The total comes from the search, so it can be larger than the number of items on
			// this page.
			Long quantidade = (Long) resultMercadologicos.get(1);
			CSIDebug.println("Quantidade total: " + quantidade.intValue());
			mercadologicos = (List) resultMercadologicos.get(0);

			CSIDebug.println("Insere os mercadologicos para is quais serão buscados os valores planejados...");
			CSIDebug.println("Quantidade de mercadologicos: " + mercadologicos.size());
			// Codes are added in page order, so position i in mercBusca matches position i in
			// mercadologicos.
			for (int i = 0; i < mercadologicos.size(); i++) {
				Mercadologico m = (Mercadologico) mercadologicos.get(i);
				CSIDebug.println("Insere mercadológico:" + m.getCodMercadologico());
				mercBusca.add(m.getCodMercadologico());
			}

			// Faz a busca com os mercadológicos encontrados...

			CSIBigDecimal valores[];

			try {
				// Second, separate transaction on the resumo bank for the planned values. A
				// failure here leaves the first transaction already committed.
				getConcentradorCadastros().getCadastroBancoResumo().beginTransaction(6);

				CSIDebug.println("Faz a busca dos planejamentos de vendas");
				// The returned array is read by position. valores[i] is taken as the value for the
				// i-th code in mercBusca.
				valores = cadastroPlanVendas.buscaParaMercadologicosNoMes(lojaInicio, lojaFim, mercBusca, mes, ano);

				getConcentradorCadastros().getCadastroBancoResumo().commitTransaction();
			} catch (ExcecaoCADFatal e) {
				try {
					getConcentradorCadastros().getCadastroBancoResumo().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
				} catch (ExcecaoCADFatal rbf) {
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoObjetoInexistente e) {
				// Rolls back the resumo bank transaction before passing not-found on unchanged,
				// mirroring the first read.
				try {
					getConcentradorCadastros().getCadastroBancoResumo().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
				} catch (ExcecaoCADFatal rbf) {
				}
				throw e;
			}

			CSIDebug.println("Monta o array list que será retornado");
			// Rows pair each mercadologico with its value by index. For example, page [A, B] with
			// values [v0, v1] gives {codeA, descA, v0} and {codeB, descB, v1}.
			for (int i = 0; i < mercadologicos.size(); i++) {
				Mercadologico m = (Mercadologico) mercadologicos.get(i);

				String linha[] = new String[3];
				linha[0] = m.getCodMercadologico(); // Código
				linha[1] = m.getDescricaoCompacta(); // Descrição
				CSIDebug.println("Mostra valor...");
				// Only the debug print is guarded. The assignment below is not, so valores must
				// have a non-null entry for every index of the page.
				try {
					CSIDebug.println("valores[i]: " + valores[i]);
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
				linha[2] = valores[i].toString(); // Valor

				CSIDebug.println("Insere linha:");
				CSIDebug.println("Codigo de um mercadologico: " + m.getCodMercadologico());
				CSIDebug.println("Descricao: " + m.getDescricaoCompacta());
				CSIDebug.println("Valor: " + linha[2]);

				linhasResultado.add(linha);
			}

			// Order matters to callers: the row list first, then the total count.
			resultado.add(linhasResultado);
			resultado.add(quantidade);
		} else {
			// No rows and no count are added on this path, so the caller receives an empty list.
			CSIDebug.println("\n\n\nUsuario sem acesso aos mercadologicos\n\n\n");
		}

		CSIDebug.println("SpConsultaDados:buscaPlanejVendas() -> Retornando o mercadologico.", 3);
		return resultado;
	}
}
