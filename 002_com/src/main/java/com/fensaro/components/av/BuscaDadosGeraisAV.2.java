/*
 * Builds tabular product search results for a browse screen: each of the two methods reads a
 * description fragment and an optional page size and start offset from a Vector, runs the
 * description search inside a product-database transaction, and turns each matching product of one
 * subtype into a four-column row. The first method keeps only ProdutoAgregadoEP products and the
 * second only CestaEP products; otherwise their steps match. Each result carries a formatting
 * queue of column widths and localized headings. The four CAD exceptions are rolled back and
 * rethrown inside ExcecaoErroCAD, while not-found and invalid-data errors return headings with no
 * rows.
 */
package com.fensaro.components.av;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisAV {

    /**
     * Message keys passed to MensagensClient.getDescricao with the caller's locale to get the four
     * column headings.
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    /**
     * Holds the same key text as CONSULTA_LA_DESC, so both resolve to the same heading.
     */
    private static String CONSULTA_LA_DESC_COMPLETA = "CONSULTA_LA_DESC";
    private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
    private static String CONSULTA_LA_COD_AUTOMACAO = "CONSULTA_LA_COD_AUTOMACAO";

    /**
     * Returns one row per aggregated product whose description matches; the Vector holds the
     * description fragment (String), then optionally the row count and start position (both
     * Integer).
     */
    private ResultQuery buscaProdutoAgregadoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int qtde = 0;
		int inicio = 0;

		// Each element is read only if present, so absent trailing elements keep the defaults "",
		// 0 and 0; a present element of the wrong type aborts before any database work.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		// Declared outside the try so each catch block can roll back on it.
		CADBancoProdutos bd = null;
		try {
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection collection;
			// Passing a count (size 2 or 3) selects the paged search with qtde and inicio; with
			// zero or one element the unpaged search runs, using "" as the fragment when the
			// Vector is empty.
			if (parametros.size() > 1) { 
			    System.out.println("Vou buscar..."); 
				collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
				collection = cadProduto.buscaPorDescricao(val, parametrosInt);
			// The transaction is committed right after the search, so building the rows below runs
			// after the commit.
			bd.commitTransaction();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				ProdutoEP produto = (ProdutoEP) iterator.next();
				// The search returns every product kind; anything that is not aggregated is
				// skipped and adds no row.
				if (!(produto instanceof ProdutoAgregadoEP))
				    continue;
				DadoString d = new DadoString();
				// First column is the product code joined to its check digit by a hyphen, for
				// example code 1234 and digit 5 give "1234-5".
				d.setValor(produto.getNscu().getCodigo() + "-" + produto.getNscu().getDigitoVerificador());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(produto.getDescricaoCompleta());
				linha.adicionaColuna(d2);

				DadoString dadoQtd = new DadoString();
				String valor = "";

				// A quantity greater than zero leaves the column as the empty string; only zero or
				// negative quantities reach the formatting branch.
				if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero()))
					dadoQtd.setValor(valor);
				else {
					// The quantity text is split at the first "." into integer and fraction parts,
					// and the fraction is forced to exactly three places.
					valor = String.valueOf(produto.getQtdeUnitariaLiquida());
					int qtdCasasDecimais = 3;
					String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

					int indicePonto = valor.indexOf(".");
					String antesDoPonto = valor.substring(0, indicePonto);
					String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
					int tamDepoisDoPonto = depoisDoPonto.length();

					int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
					String depoisDoPontoFormatado;
					// A longer fraction is cut, not rounded: "0.12345" has five fraction digits,
					// diferenca is 2, and the kept part is "123".
					if (diferenca >= 0)   depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
					else
						// Completa as casas decimais com zeros
					{
						// A shorter fraction gets zeros added; for "0.5" the fraction "5" has one
						// digit, so 3 - 1 = 2 is passed as the fill count.
						diferenca = qtdCasasDecimais - tamDepoisDoPonto;
						depoisDoPontoFormatado = depoisDoPonto;
						depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
					}

					String antesDoPontoFormatado = antesDoPonto;
					// The integer part is filled with spaces through completaString with 4 as its
					// count argument, keeping the column aligned.
					antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);

					// The display separator comes from the default internationalization, not from
					// parametrosInt; the unit description follows after a space.
					valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					dadoQtd.setValor(valor + " " + produto.getUnidadeQtde().getDescricao());
				}
				linha.adicionaColuna(dadoQtd);
				DadoString d3 = new DadoString();
				// Only the first automation code from the product's enumeration fills the fourth
				// column.
				CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				d3.setValor(cod.getChaveString());
				linha.adicionaColuna(d3);

				resposta.adicionaLinha(linha);
			}
			// The queue order and widths (10, 50, 15, 25) follow the column order added to each
			// row: code, description, quantity, automation code.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_DESC_COMPLETA, parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			// The rollback is best effort: its own failure is ignored so the original CAD
			// exception is what reaches the caller, wrapped in ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			// Any rows already added are dropped; the caller gets an empty result that still
			// carries the column headings.
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Errors while building the headings are swallowed, so in that case the result may
			// come back without a formatting queue.
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			// Same recovery as for ExcecaoObjetoInexistente: rollback, discard rows, return
			// headings only.
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;

	}

	/**
	 * Retorna os produtos cesta que tem o parâmetro como parte de sua
	 * descrição com a quantidade e a posição conforme os parâmetros.
	 * 
	 * @param parametros
	 *            Parte da descrição do produto (String), quantidade de
	 *            registros desejados (Integer) e posição do registro
	 *            inicial (Integer)
	 * @param parametrosInt
	 *            Parâmetros de internacionalização
	 * 
	 * @return Retorna o resultado da busca
	 */
	private ResultQuery buscaProdutoCestaPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Parameter rules match the aggregated search: String fragment, then optional Integer
		// count and start, with defaults "", 0 and 0.
		String val = "";
		int qtde = 0;
		int inicio = 0;

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		// Same transaction handling as the aggregated search: begin, search, commit, then build
		// rows after the commit.
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;
		try {
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection collection;
			// More than one parameter selects the paged search; otherwise every match of the
			// fragment is fetched.
			if (parametros.size() > 1) { 
			    System.out.println("Vou buscar..."); 
				collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}  
			else  collection = cadProduto.buscaPorDescricao(val, parametrosInt);
			bd.commitTransaction();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				ProdutoEP produto = (ProdutoEP) iterator.next();
				// Only basket products produce rows; aggregated and other product kinds in the
				// same search result are skipped.
				if (!(produto instanceof CestaEP))
				    continue;
				DadoString d = new DadoString();
				d.setValor(produto.getNscu().getCodigo() + "-" + produto.getNscu().getDigitoVerificador());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(produto.getDescricaoCompleta());
				linha.adicionaColuna(d2);

				DadoString dadoQtd = new DadoString();
				String valor = "";
				// Same quantity rule as the aggregated search: a value greater than zero shows as
				// empty text, others get three fraction digits and the unit.
				if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero()))
					dadoQtd.setValor(valor);
				else {
					valor = String.valueOf(produto.getQtdeUnitariaLiquida());
					int qtdCasasDecimais = 3;
					String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

					int indicePonto = valor.indexOf(".");
					String antesDoPonto = valor.substring(0, indicePonto);
					String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
					int tamDepoisDoPonto = depoisDoPonto.length();

					// Negative diferenca means fewer than three fraction digits, so padding is
					// needed; zero or more means truncation to three.
					int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
					String depoisDoPontoFormatado;
					if (diferenca >= 0) depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
					else
					// Completa as casas decimais com zeros
					{
						diferenca = qtdCasasDecimais - tamDepoisDoPonto;
						depoisDoPontoFormatado = depoisDoPonto;
						depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
					}

					String antesDoPontoFormatado = antesDoPonto;
					antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);

					valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					dadoQtd.setValor(valor + " " + produto.getUnidadeQtde().getDescricao());

				}
				linha.adicionaColuna(dadoQtd);
				DadoString d3 = new DadoString();
				// Takes just the first element of the automation code enumeration as the fourth
				// column.
				CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				d3.setValor(cod.getChaveString());
				linha.adicionaColuna(d3);

				resposta.adicionaLinha(linha);
			}
			// Headings use CONSULTA_LA_DESC for the description column, which resolves to the same
			// text as the aggregated search's key.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
			    // Rollback failure is ignored here too, so the CAD exception is still rethrown as
			    // ExcecaoErroCAD.
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			// Not-found discards partial rows and returns an empty, headed result instead of an
			// exception.
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			// Invalid data is handled like not-found: empty rows, headings kept, heading errors
			// swallowed.
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		// On success this holds every basket row plus its formatting queue; after a not-found or
		// invalid-data error it holds only the queue.
		return resposta;
	}
}
