/*
 * Builds tabular results for lookup lists: a product search by external code, and a factory of
 * column-formatting queues chosen by a format name. The search opens a transaction on the product
 * bank, loads the product through the product registry, and commits. It then turns the product
 * into one row of four string columns under a queue of localized captions. The search and the
 * FORMAT_PRODUTOS queue declare the same four columns with the same widths, so a change to one
 * must be mirrored in the other to keep headers and data aligned.
 */
package com.fensaro.components.av;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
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
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Vector;

/**
 * Its only instance state is the registry hub; both registries the search uses are fetched from it
 * on every call.
 */
public class BuscaDadosGeraisAV {

	/**
	 * Read through getConcentradorCadastros(); the search dereferences it right away, so it must
	 * be non-null before a search runs.
	 */
	ConcentradorCadastrosComponente concentradorCadastros;
	
	// Consultas genéricas para LAs
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	/**
	 * Each key is passed to MensagensClient.getDescricao with the caller's locale to get a column
	 * caption, and the constant's value equals its name.
	 */
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	/**
	 * A format selector compared by equals in createFilaParametrosFormatacao, not a message key.
	 */
	private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";
	
	// Consultas para a LA de Pedido
	private static String CONSULTA_LA_NUM_PEDIDO = "CONSULTA_LA_NUM_PEDIDO";
	private static String CONSULTA_LA_STATUS_PEDIDO = "CONSULTA_LA_STATUS_PEDIDO";
	private static String CONSULTA_LA_CLIENTE_PEDIDO = "CONSULTA_LA_CLIENTE_PEDIDO";
	/**
	 * Selects the three order columns: number, status and client.
	 */
	private static String FORMAT_PEDIDO = "FORMAT_PEDIDO";
	
	// Consultas para a LA de Produto
	private static String CONSULTA_LA_COD_AUTOMACAO = "CONSULTA_LA_COD_AUTOMACAO";
	/**
	 * Selects the four product columns, the same set buscaProdutoPorCodExterno builds inline.
	 */
	private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";
	

	
	/**
	 * Busca um produto pelo seu código externo.
	 * 
	 * @param parametros <b>String </b>código externo a ser consultado (primeiro elemento do vetor)
	 * @throws ExcecaoErroCAD 
	 * @see #createFilaParametrosFormatacao(String, ParametrosInternacionalizacao)
	 * @see ResultQuery
	 * @see FilaParametrosFormatacao
	 */
	@SuppressWarnings("unchecked")
	private ResultQuery buscaProdutoPorCodExterno(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
		
		// Valida os parametros e prepara o id.
		String val = "";
		// Only the first element is read and any extras are ignored. With an empty vector val
		// stays "" and the lookup still runs with that value. A non-String first element ends the
		// call with ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
		if (parametros.size() >= 1) {
			if (!(parametros.firstElement() instanceof String)) {
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> 1o. lemento nao eh String:"
								+ parametros.firstElement().getClass()
										.getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...");
				val = ((String) parametros.firstElement());
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...OK -> "+val);
			}
		}
		
		// Prepara a queryResult que será retornada pelo método.
		ResultQuery resposta = new ResultQuery();
		
		// Declared outside the try so every catch block can roll back. If a failure comes before
		// it is assigned, the empty catch around the rollback absorbs the resulting error.
		CADBancoProdutos bd = null;
		
		// Cria a fila de formatação.
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		// Widths 10, 50, 15 and 25, in the same order as the cells added to the row below.
		// ExcecaoDadoInvalido is swallowed here, so a failing caption leaves the queue with fewer
		// columns.
		try {
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0, 0,
					10, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0, 0,
					50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);
			
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0, 0,
					15, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pQtd);
			
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0, 0,
					25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodAuto);
		} catch (ExcecaoDadoInvalido e1) {
			// Nunca deve chegar aqui.
		}
		// Attached before the lookup, so a product that is not found still yields a result with
		// headers and zero rows.
		resposta.setFilaParametrosFormatacao(filaParams);
		
		try {
			CadastroProduto cadProduto = getConcentradorCadastros()
					.getCadastroProduto();
			bd = getConcentradorCadastros()
					.getCadastroBancoProdutos();
			
			// The transaction covers only the lookup; it is committed before any formatting, so
			// the row is built from the already loaded product.
			bd.beginTransaction(6);
			
			Produto prod = null;
			
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...");
			prod = cadProduto.buscaPorCodigoExterno(val);
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...OK");
			
			bd.commitTransaction();
	
			// Codigo formatado
			QueryLine linha = new QueryLine();
			
			// Example: codigo 1234 with digit 5 gives "1234-5".
			String codProd = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();
			DadoString dadoCodigoProd = new DadoString();
			dadoCodigoProd.setValor(codProd);
			
			// Descricao completa.
			String descProd = prod.getDescricaoCompleta();
			DadoString dadoDescProd = new DadoString();
			dadoDescProd.setValor(descProd);
			
			// Qtd do produto
			DadoString dadoQtd = new DadoString();
			String valor = "";
			// A zero quantity leaves the cell empty and skips the unit description.
			if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
				dadoQtd.setValor(valor);
			} else {
				// The string form must contain a '.', since indexOf would return -1 and make
				// substring throw.
				valor = String.valueOf(prod.getQtdeUnitariaLiquida());
				
				int qtdCasasDecimais = 3;
				// The separator comes from CSIMoney's default internationalization, not from
				// parametrosInt, so the displayed separator can differ from the caller's locale.
				String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
				int indicePonto = valor.indexOf(".");
				String antesDoPonto = valor.substring(0, indicePonto);
				String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
				String depoisDoPontoFormatado;
				String antesDoPontoFormatado;
				int diferenca;
				
				int tamDepoisDoPonto = depoisDoPonto.length();
				diferenca = tamDepoisDoPonto - qtdCasasDecimais;
				// Longer fractions are truncated, not rounded, to three digits: "1.23456" gives
				// "234". Shorter fractions go through completaString with '0'.
				if (diferenca >= 0) {
					depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais); 
				} else {
					diferenca = qtdCasasDecimais - tamDepoisDoPonto;
					depoisDoPontoFormatado = StringUtil.completaString(depoisDoPonto, diferenca, '0', 4);
				}
				
				// Completa a parte inteira com espaços até 4 posições.
				antesDoPontoFormatado = StringUtil.completaString(antesDoPonto, 4, ' ', 3);
				
				// The result is the padded integer part, the separator and the three fraction
				// digits. A space and the unit's description are then appended.
				valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
				dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
			}
			
			// Cod. Automacao
			CodAutomacao cod = (CodAutomacao) prod
					.getCodigosAutomacao().elementos().nextElement();
			DadoString dadoCodAutoProd = new DadoString();
			dadoCodAutoProd.setValor(cod.getCodigo() + "-" +cod.getDigito() );
			
			// Cell order must match the queue order: code, description, quantity, automation code.
			linha.adicionaColuna(dadoCodigoProd);
			linha.adicionaColuna(dadoDescProd);
			linha.adicionaColuna(dadoQtd);
			linha.adicionaColuna(dadoCodAutoProd);
			resposta.adicionaLinha(linha);
			
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> produto -> adicionou linha");
			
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
			// se não achou não faz nada
		}
	
		return resposta;
	}
	
	/**
	 * Picks a column set by exact string match on FORMAT_VENDEDOR, FORMAT_PEDIDO or
	 * FORMAT_PRODUTOS. An unknown name returns an empty queue, and a null name throws
	 * NullPointerException on equals. Unlike the search, ExcecaoDadoInvalido from a parameter
	 * propagates to the caller.
	 */
	public FilaParametrosFormatacao createFilaParametrosFormatacao(String
			tipoFormatacao, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoDadoInvalido {
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> vai criar parametros formatacao");
		
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		if (tipoFormatacao.equals(FORMAT_VENDEDOR)) {
			// The two vendor columns, code (20) and name (80), use different constructor values
			// from the order and product columns, including "," and "." where the others pass "".
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0, 1,
					20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pNome = new ParametrosFormatacao(
					0, 1,
					80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNome);
		} else if (tipoFormatacao.equals(FORMAT_PEDIDO)) {
			// Order columns: number (20), status (30) and client (50).
			ParametrosFormatacao pNumeroPedido = new ParametrosFormatacao(
					0, 0,
					20, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_PEDIDO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumeroPedido);
			ParametrosFormatacao pStatusPedido = new ParametrosFormatacao(
					0, 0,
					30, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_STATUS_PEDIDO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pStatusPedido);
			ParametrosFormatacao pCliente = new ParametrosFormatacao(
					0, 0,
					50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CLIENTE_PEDIDO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);
		} else if (tipoFormatacao.equals(FORMAT_PRODUTOS)) {
			// Must stay identical to the queue in buscaProdutoPorCodExterno so captions line up
			// with the cells that method produces.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0, 0,
					10, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0, 0,
					50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0, 0,
					15, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0, 0,
					25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
		}
		
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> criou parametros formatacao");
		
		return fila;
	}

	/**
	 * @return Retorna concentradorCadastros.
	 */
	public ConcentradorCadastrosComponente getConcentradorCadastros() {
		return concentradorCadastros;
	}

}
