/*
 * Builds a paged product listing for a description search. It reads the search text and page
 * numbers from the parameter Vector and runs the paged lookup in the product registry inside a
 * transaction on the product database. Each product on up to three returned pages becomes a
 * five-column QueryLine: product code, full description, formatted net quantity with unit, first
 * automation code and external code. Column formatting with locale-specific headers is attached
 * last. Database exceptions roll back and are rethrown as ExcecaoErroCAD, while a missing object
 * or invalid data yields an empty result that carries only headers.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Search service that turns product-registry page structures into ResultQuery rows ready for
 * display.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Message keys passed to MensagensClient.getDescricao with the request locale to get the
	 * column header texts.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";

	/**
	 * Busca produtos de acordo com a descrição passada pelo usuário, com
	 * paginação.
	 */
	public ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

		// Primeiro elemento: descrição do produto (String)
		// Último elemento: Vector de paginação
		// [1] número da página (Integer) e [2] número de elementos (Integer)
		String desc = (String) parametros.firstElement();

		// Only indices 1 and 2 of this inner Vector are read, so it needs at least three elements;
		// index 0 is ignored here.
		Vector paramPaginacao = (Vector) parametros.lastElement();

		int numPagina = ((Integer) paramPaginacao.elementAt(1));
		int numElementos = ((Integer) paramPaginacao.elementAt(2));
		CSIDebug.println("=======>>>>SpConsultaDados -> buscaProdutoPorDescPaginada -> numPagina buscada:" + numPagina);
		CSIDebug.println("=======>>>>SpConsultaDados -> buscaProdutoPorDescPaginada -> elemento buscado:" + desc);
		// Declared outside the try so every catch block can reach it to roll back the transaction.
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
			CadastroProdutoEP cadProd = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			// The transaction covers only the page lookup; it is committed before any rows are
			// built, so the conversion loop below runs after the commit.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;

			// A null or blank description gives an unfiltered paged search; otherwise the trimmed
			// check fails and the untrimmed description is passed as the filter together with the
			// locale parameters.
			if ((desc == null) || desc.trim().equals("")) {
				// Sem filtro de descrição
				estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
			} else {

				estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
			}
			CSIDebug.println("====>>>SpConsultaDados -> terminou busca OK");
			// Commit happens right after the lookup; page count, searched page number and element
			// position are then copied from the EstruturaPagina into the result.
			bd.commitTransaction();
			CSIDebug.println("====>>>SpConsultaDados -> terminou busca e comitou");
			// Seta o número de páginas
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// Seta o número de página buscada
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			// Seta a posição que o elemento buscado ocupa na página em
			// questão
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			CSIDebug.println("=======>>>>SpConsultaDadosGerais_OO::estruturaPagina.getNumTotalPaginas():"
					+ estruturaPagina.getNumTotalPaginas());
			CSIDebug.println(
					"=======>>>>SpConsultaDadosGerais_OO::estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA):"
							+ estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			CSIDebug.println("=======>>>>SpConsultaDadosGerais_OO::estruturaPagina.getPosElementoPagina():"
					+ estruturaPagina.getPosElementoPagina());

			// The page structure can hold pages from PRIMEIRA_PAGINA to TERCEIRA_PAGINA; a null
			// page is skipped, and each product's row is filed under its page index i.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

				CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 1");
				Collection collection = estruturaPagina.getPagina(i);
				CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 2");

				if (collection != null) {

					CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 3");

					Iterator iterator = collection.iterator();

					CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 4");

					while (iterator.hasNext()) {
						QueryLine linha = new QueryLine();
						ProdutoEP prod = (ProdutoEP) iterator.next();
						boolean primeira = true;
						// This loop body runs exactly once per product, because primeira is set to
						// false after the row is added.
						while (primeira) {

							// Product code is shown as code-digit, e.g. code 1234 with check digit
							// 5 gives "1234-5".
							String codProd = "" + prod.getNscu().getCodigo() + "-"
									+ prod.getNscu().getDigitoVerificador();
							DadoString dadoCodigoProd = new DadoString();
							dadoCodigoProd.setValor(codProd);
							String descProd = prod.getDescricaoCompleta();
							DadoString dadoDescProd = new DadoString();
							dadoDescProd.setValor(descProd);

							DadoString dadoQtd = new DadoString();

							String valor = "";
							// A zero net quantity leaves the quantity column empty, with no unit
							// text.
							if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
								dadoQtd.setValor(valor);
							} else {
								// The quantity's string form is split at the first '.', and the
								// fractional part is forced to exactly three digits.
								valor = "" + prod.getQtdeUnitariaLiquida();

								int qtdCasasDecimais = 3;
								String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

								int indicePonto = valor.indexOf(".");

								String antesDoPonto = valor.substring(0, indicePonto);
								String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
								int tamDepoisDoPonto = depoisDoPonto.length();
								int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
								String depoisDoPontoFormatado;
								String antesDoPontoFormatado;

								// Extra digits are cut, not rounded: "1.23456" has five fractional
								// digits, diferenca is 2, and the fraction becomes "234". With
								// "2.5", diferenca is -2, so it is recomputed as 2 and
								// completaString (mode 4) adds two '0' characters.
								if (diferenca >= 0) {
									depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
								} else {
									diferenca = qtdCasasDecimais - tamDepoisDoPonto;
									depoisDoPontoFormatado = depoisDoPonto;
									depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado,
											diferenca, '0', 4);
								}

								antesDoPontoFormatado = antesDoPonto;

								// The integer part goes through completaString with ' ' fill,
								// count argument 4 and mode 3. It is then joined to the
								// three-digit fraction with the default decimal separator from
								// CSIMoney, followed by a space and the unit description.
								antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4,
										' ', 3);

								valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;

								dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
							}
							// Only the first entry of the automation-code enumeration is shown, as
							// code-digit.
							CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
							DadoString dadoCodAutoProd = new DadoString();
							dadoCodAutoProd.setValor("" + cod.getCodigo() + "-" + cod.getDigito());
							// Cod externo.
							DadoString dadoCodExterno = new DadoString();
							dadoCodExterno.setValor(prod.getCodigoExterno());

							// Column order here must match the order of the ParametrosFormatacao
							// entries queued below: code, description, quantity, automation code,
							// external code.
							linha.adicionaColuna(dadoCodigoProd);
							linha.adicionaColuna(dadoDescProd);
							linha.adicionaColuna(dadoQtd);
							linha.adicionaColuna(dadoCodAutoProd);
							linha.adicionaColuna(dadoCodExterno);

							// The row is stored under the current page index, so rows stay grouped
							// by the page they came from.
							respostaBusca.adicionaLinha(i, linha);
							primeira = false;
						}
					}

				}
			}

			CSIDebug.println("====>>>SpConsultaDados -> adicionou no resultQuery");
			// One formatting entry per column, with widths 10, 50, 15, 25 and 25; each header text
			// is looked up for the request's locale.
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);

			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);

			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pQtd);

			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodAuto);

			ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(LA_COD_EXTERNO, parametrosInt.getLocale()), false);

			filaParams.incluiParametros(pCodExterno);

			respostaBusca.setFilaParametrosFormatacao(filaParams);
			CSIDebug.println("====>>>SpConsultaDados -> formatou os dados resultQuery");

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// A missing object is not reported as an error. A fresh empty result replaces any
			// partly filled one and gets the same five headers. An ExcecaoDadoInvalido while
			// building them is swallowed, leaving whichever headers were already queued.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);

				ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(LA_COD_EXTERNO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodExterno);

			} catch (ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// Invalid data is handled the same way, with an empty result after rollback, but this
			// header queue has only four entries and no external-code column.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);

			} catch (ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}

		CSIDebug.println("====>>>SpConsultaDados -> vai retornar");
		// The result is never null at this point: every catch either throws or assigns a new empty
		// ResultQueryComPaginacao.
		return respostaBusca;
	}

}
