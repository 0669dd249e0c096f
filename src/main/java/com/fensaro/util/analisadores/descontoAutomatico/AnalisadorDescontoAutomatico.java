/*
 * Works out the unit price of the item being registered after automatic discounts, in one public
 * entry point, getValorProdutoComDesconto. It loads the discount types in force for the product
 * code and the mercadológico code, works out an amount for each, and keeps one product amount and
 * one mercadológico amount. For an employee sale it repeats the search as a normal sale and keeps
 * whichever amount is larger. A campaign coupon held in the CMOS can add to, replace or cancel
 * that amount. Exchanges and returns let the operator lower the figure, and the CMOS discount flag
 * is set at the end.
 */
package com.fensaro.util.analisadores.descontoAutomatico;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds no per-sale state in fields; every value it uses comes from the Componente and its
 * GerenciadorCMOS, which each call reads and writes.
 */
public class AnalisadorDescontoAutomatico {

	/**
	 * Lazily created by getMyInstance, so every caller shares one instance.
	 */
	private static AnalisadorDescontoAutomatico analisador = null;
	private static final String VALOR_MINIMO_PRODUTO_PREMIO = "VALOR_MINIMO_PRODUTO_PREMIO";
	private static final String VALOR_DESCONTO = "PDV26";
	private static final String DESC_INVALIDO = "PDV675";

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static AnalisadorDescontoAutomatico getMyInstance() {
		if (analisador == null) {
			analisador = new AnalisadorDescontoAutomatico();
		}
		return analisador;
	}

	/**
	 * Returns precoUnitario minus the chosen discount, or precoUnitario itself when there is no
	 * usable discount or any lookup, peripheral or CMOS step fails. The product code and the
	 * mercadológico code may each be null, which skips that search. When the sale is not an
	 * employee sale, the product check, the campaign and the later steps read the item from cmos,
	 * not from the two code arguments.
	 */
	public CSIBigDecimal getValorProdutoComDesconto(
		Componente componente,
		CSIBigDecimal precoUnitario,
		boolean vendaFuncionario,
		boolean ehTelaTrocaSemCupom,
		String codigoProduto,
		String codigoMercadologico) {

		CSIDebug.println("AnalisadorDescontoAutomatico::processa - INICIO");

		// Starts as the undiscounted price, so every path that finds no valid discount hands back
		// the input unchanged.
		CSIBigDecimal retorno = precoUnitario;
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		Vector vTiposDescProd = null;
		Vector vTiposDescMerc = null;
		ConcentradorCadastrosComponente concentrador = null;
		CSIBigDecimal descAut = CSIBigDecimal.ZERO;
		CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = null;
		CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = null;
		CADBancoProdutoSemDesconto cadBancoProdSemDesconto = null;
		CadastroProdutoSemDesconto cadProdSemDesconto = null;
		// All four registries are fetched before any query; if any one is unavailable the error is
		// reported and the price is left untouched.
		try {
			concentrador = componente.getConcentradorCadastros();
			cadBancoTipoDescProdMerc = concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
			cadTipoDescProdMerc = concentrador.getCadastroTipoDescontoProdutoMercadologico();
			cadBancoProdSemDesconto = concentrador.getCadastroBancoProdutoSemDesconto();
			cadProdSemDesconto = concentrador.getCadastroProdutoSemDesconto();
		} catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return precoUnitario;
		}

		// Lookup type 1 searches by product code and type 2 by mercadológico code. A failure in
		// either returns the undiscounted price, because buscaTiposDescProdMerc has already
		// reported it.
		try {
			if (codigoProduto != null)
				vTiposDescProd =
					buscaTiposDescProdMerc(
						codigoProduto,
						1,
						componente,
						cadBancoTipoDescProdMerc,
						cadTipoDescProdMerc,
						vendaFuncionario);

			if (codigoMercadologico != null)
				vTiposDescMerc =
					buscaTiposDescProdMerc(
						codigoMercadologico,
						2,
						componente,
						cadBancoTipoDescProdMerc,
						cadTipoDescProdMerc,
						vendaFuncionario);
		} catch (ExcecaoP2k e) {
			return precoUnitario;
		}

		// A campaign is searched for only when the CMOS holds at least one campaign coupon.
		// buscaCampanhaRelacionadaItem relies on that list being non-null.
		boolean existeCuponsCampanhas =
			((cmos.getCuponsCampanhas() != null) && (!cmos.getCuponsCampanhas().isEmpty()));
		Campanha campanha = null;
		boolean existeCampanhaItem = false;

		if (existeCuponsCampanhas) {
			campanha = buscaCampanhaRelacionadaItem(componente, cmos);
			if (campanha != null) {
				// A campaign whose item limit would be passed by this sale is dropped, so it
				// affects neither the price nor the CMOS.
				boolean isCampanhaValida = validaQuantidadeItens(cmos, campanha, cmos.getProduto());
				if (isCampanhaValida) {
					existeCampanhaItem = true;
				} else {
					campanha = null;
				}
			}
		}

		CSIBigDecimal valorDesc = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescAnt = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescProd = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescMerc = CSIBigDecimal.ZERO;
		TipoDescontoProdutoMercadologico tipoDescProd = null;
		TipoDescontoProdutoMercadologico tipoDescMerc = null;
		int indTipoDesc = 0;
		int ind = 0;

		// Walks the product discount types and keeps the largest amount found so far in
		// valorDescAnt. ind counts every element, skipped ones included, so it stays aligned with
		// positions in the Vector.
		if (vTiposDescProd != null && vTiposDescProd.size() > 0) {
			CSIDebug.println(
				"AnalisadorDescontoAutomatico::processa - vTiposDescProd.size() = "
					+ vTiposDescProd.size());
			Enumeration enumer = vTiposDescProd.elements();
			while (enumer.hasMoreElements()) {
				CSIDebug.println(
					"AnalisadorDescontoAutomatico::processa - percorrendo vTiposDescProd");

				TipoDescontoProdutoMercadologico elem =
					(TipoDescontoProdutoMercadologico) enumer.nextElement();

				try {
					// In an employee sale, a type under which the item's product or mercadológico
					// is listed as excluded is skipped. A database failure in that check gives up
					// and returns the full price.
					if (vendaFuncionario
						&& cmos.getProduto() != null
						&& produtoSemDesconto(
							elem.getTipoDesconto(),
							cmos.getProduto().getNscu().getCodigo(),
							cmos.getProduto().getChaveMercadologico(),
							componente,
							cadBancoProdSemDesconto,
							cadProdSemDesconto)) {
						ind++;
						continue;
					}
				} catch (ExcecaoLocal e) {
					return precoUnitario;
				}

				// A non-zero percentage wins. A zero percentage is also used when no fixed value
				// exists, giving a zero amount. Otherwise the fixed value is used.
				if (elem.getDescontoPercentual() != null
					&& (!elem.getDescontoPercentual().equals(CSIBigDecimal.ZERO)
						|| elem.getDescontoValor() == null)) {
					if (elem.getDescontoPercentual() != null) {
						CSIDebug.println(
							"AnalisadorDescontoAutomatico::processa - elem.getDescontoPercentual() = "
								+ elem.getDescontoPercentual());
						// Price times percentage, shifted two places left and rounded to two
						// decimals: 10.00 at 15 gives 150, which becomes 1.50.
						valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
						valorDesc = valorDesc.movePointLeft(2);
						valorDesc =
							CSIBigDecimal.getInstance(valorDesc.toString(), 2);
					}
				} else
					if (elem.getFlagPrecoFinal() == 1) {
						valorDesc = precoUnitario.subtract(elem.getDescontoValor());
					} else {
						valorDesc = elem.getDescontoValor();
					}

				// On a tie the earlier type is kept. The first element (ind 0) always takes the
				// else branch, so it seeds valorDescAnt.
				if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
					valorDesc = valorDescAnt;
					indTipoDesc = ind - 1;
				} else {
					indTipoDesc = ind;
					valorDescAnt = valorDesc;
				}

				ind++;

				CSIDebug.println(
					"AnalisadorDescontoAutomatico::processa - valorDesc para prod = "
						+ valorDesc);
			}

			// If every type was skipped, the amount stays zero and element 0 is still taken as the
			// type.
			valorDescProd = valorDesc;
			tipoDescProd =
				(TipoDescontoProdutoMercadologico) vTiposDescProd.elementAt(indTipoDesc);
		}

		// Resets the shared counters so the mercadológico pass starts from a clean state.
		indTipoDesc = 0;
		ind = 0;
		valorDesc = CSIBigDecimal.ZERO;
		valorDescAnt = CSIBigDecimal.ZERO;

		// In the mercadológico pass only types with a percentage produce an amount. Fixed-value
		// types, and types with a null percentage, advance ind without changing valorDesc.
		if (vTiposDescMerc != null && vTiposDescMerc.size() > 0) {
			CSIDebug.println(
				"AnalisadorDescontoAutomatico::processa - vTiposDescMerc.size() = "
					+ vTiposDescMerc.size());
			Enumeration enumer = vTiposDescMerc.elements();
			TipoDescontoProdutoMercadologico elem = null;
			while (enumer.hasMoreElements()) {
				CSIDebug.println(
					"AnalisadorDescontoAutomatico::processa - percorrendo vTiposDescMerc");
				elem = (TipoDescontoProdutoMercadologico) enumer.nextElement();

				try {
					if (vendaFuncionario
						&& cmos.getProduto() != null
						&& produtoSemDesconto(
							elem.getTipoDesconto(),
							cmos.getProduto().getNscu().getCodigo(),
							cmos.getProduto().getChaveMercadologico(),
							componente,
							cadBancoProdSemDesconto,
							cadProdSemDesconto)) {
						ind++;
						continue;
					}
				} catch (ExcecaoLocal e) {
					return precoUnitario;
				}

				// There is no flagPrecoFinal or fixed-value branch here, unlike the product pass.
				if (elem.getDescontoPercentual() != null) {
					CSIDebug.println(
						"AnalisadorDescontoAutomatico::processa - elem.getDescontoPercentual() = "
							+ elem.getDescontoPercentual());
					valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
					valorDesc = valorDesc.movePointLeft(2);
					valorDesc =
						CSIBigDecimal.getInstance(valorDesc.toString(), 2);
					if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
						valorDesc = valorDescAnt;
						indTipoDesc = ind - 1;
					} else {
						indTipoDesc = ind;
					}
					CSIDebug.println(
						"AnalisadorDescontoAutomatico::processa - valorDesc para merc = "
							+ valorDesc);
				}

				ind++;
			}

			// As in the product pass, element indTipoDesc is taken even when no element produced
			// an amount.
			tipoDescMerc =
				(TipoDescontoProdutoMercadologico) vTiposDescMerc.elementAt(indTipoDesc);
			valorDescMerc = valorDesc;
		}

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::processa - valorDescProd = " + valorDescProd);
		CSIDebug.println(
			"AnalisadorDescontoAutomatico::processa - valorDescMerc = " + valorDescMerc);

		// For employee sales, the same item is also priced as a normal customer sale. The larger
		// amount on each side wins, so an employee never gets less than a normal customer would.
		if (vendaFuncionario) {

			TipoDescontoProdutoMercadologico tipoDescProdCliNormal = null;
			TipoDescontoProdutoMercadologico tipoDescMercCliNormal = null;
			CSIBigDecimal valorDescProdCliNormal = CSIBigDecimal.ZERO;
			CSIBigDecimal valorDescMercCliNormal = CSIBigDecimal.ZERO;

			vTiposDescProd = null;
			vTiposDescMerc = null;
			try {
				// The flag is cleared before searching, so the lookups return the types for a
				// normal sale. The codes come from the product in cmos; with no product there,
				// both lists stay null and the employee amounts stand.
				vendaFuncionario = false;
				if (cmos.getProduto() != null) {
					vTiposDescProd =
						buscaTiposDescProdMerc(
							cmos.getProduto().getNscu().getCodigo(),
							1,
							componente,
							cadBancoTipoDescProdMerc,
							cadTipoDescProdMerc,
							vendaFuncionario);

					vTiposDescMerc =
						buscaTiposDescProdMerc(
							cmos.getProduto().getChaveMercadologico(),
							2,
							componente,
							cadBancoTipoDescProdMerc,
							cadTipoDescProdMerc,
							vendaFuncionario);
				}
			} catch (ExcecaoP2k e) {
				return precoUnitario;
			}

			indTipoDesc = 0;
			ind = 0;
			valorDesc = CSIBigDecimal.ZERO;
			valorDescAnt = CSIBigDecimal.ZERO;

			if (vTiposDescProd != null && vTiposDescProd.size() > 0) {
				CSIDebug.println(
					"AnalisadorDescontoAutomatico::processa - vTiposDescProd.size() = "
						+ vTiposDescProd.size());
				Enumeration enumer = vTiposDescProd.elements();

				// The customer counts as loyal only when crediário data exists and its loyalty
				// flag is positive.
				boolean clienteFidelizado =
					(cmos.getDadosClienteCrediario() != null)
						&& (cmos.getDadosClienteCrediario().getFlagFidelizado() > 0);

				while (enumer.hasMoreElements()) {
					CSIDebug.println(
						"AnalisadorDescontoAutomatico::processa - percorrendo vTiposDescProd");

					TipoDescontoProdutoMercadologico elem =
						(TipoDescontoProdutoMercadologico) enumer.nextElement();

					if (elem.getDescontoPercentual() != null
						&& (!elem.getDescontoPercentual().equals(CSIBigDecimal.ZERO)
							|| elem.getDescontoValor() == null)) {
						if (elem.getDescontoPercentual() != null) {
							CSIDebug.println(
								"AnalisadorDescontoAutomatico::processa - elem.getDescontoPercentual() = "
									+ elem.getDescontoPercentual());
							valorDesc =
								precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
							valorDesc = valorDesc.movePointLeft(2);
							valorDesc =
								CSIBigDecimal.getInstance(valorDesc.toString(), 2);
						}
					} else
						if (elem.getFlagPrecoFinal() == 1) {
							valorDesc = precoUnitario.subtract(elem.getDescontoValor());
						} else {
							valorDesc = elem.getDescontoValor();
						}

					// An extensible type marked for loyal customers wins outright when the
					// customer is loyal. It overwrites the employee product result and ends the
					// loop. The later comparison then sees equal values and keeps it.
					if (elem instanceof TipoDescontoProdutoMercadologicoExtensivel) {
						if (((TipoDescontoProdutoMercadologicoExtensivel) elem)
							.getFlagFidelizado()
							&& clienteFidelizado) {
							indTipoDesc = ind;
							valorDescProd = valorDesc;
							tipoDescProd =
								(TipoDescontoProdutoMercadologico) vTiposDescProd
									.elementAt(indTipoDesc);
							break;
						}
					}

					if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
						valorDesc = valorDescAnt;
						indTipoDesc = ind - 1;
					} else {
						indTipoDesc = ind;
					}

					ind++;

					CSIDebug.println(
						"AnalisadorDescontoAutomatico::processa - valorDesc para prod = "
							+ valorDesc);
				}

				// When the loop ends by break, valorDesc and indTipoDesc still hold the loyal
				// type's values, so these match what was just stored.
				valorDescProdCliNormal = valorDesc;
				tipoDescProdCliNormal =
					(TipoDescontoProdutoMercadologico) vTiposDescProd.elementAt(indTipoDesc);
			}

			indTipoDesc = 0;
			ind = 0;
			valorDesc = CSIBigDecimal.ZERO;
			valorDescAnt = CSIBigDecimal.ZERO;

			if (vTiposDescMerc != null && vTiposDescMerc.size() > 0) {
				CSIDebug.println(
					"AnalisadorDescontoAutomatico::processa - vTiposDescMerc.size() = "
						+ vTiposDescMerc.size());
				Enumeration enumer = vTiposDescMerc.elements();
				TipoDescontoProdutoMercadologico elem = null;
				while (enumer.hasMoreElements()) {
					CSIDebug.println(
						"AnalisadorDescontoAutomatico::processa - percorrendo vTiposDescMerc");
					elem = (TipoDescontoProdutoMercadologico) enumer.nextElement();

					if (elem.getDescontoPercentual() != null) {
						CSIDebug.println(
							"AnalisadorDescontoAutomatico::processa - elem.getDescontoPercentual() = "
								+ elem.getDescontoPercentual());
						valorDesc =
							precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
						valorDesc = valorDesc.movePointLeft(2);
						valorDesc =
							CSIBigDecimal.getInstance(valorDesc.toString(), 2);
						if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
							valorDesc = valorDescAnt;
							indTipoDesc = ind - 1;
						} else {
							indTipoDesc = ind;
						}
						CSIDebug.println(
							"AnalisadorDescontoAutomatico::processa - valorDesc para merc = "
								+ valorDesc);
					}

					ind++;
				}

				tipoDescMercCliNormal =
					(TipoDescontoProdutoMercadologico) vTiposDescMerc.elementAt(indTipoDesc);
				valorDescMercCliNormal = valorDesc;
			}

			CSIDebug.println(
				"AnalisadorDescontoAutomatico::processa - valorDescProdCliNormal = "
					+ valorDescProdCliNormal);
			CSIDebug.println(
				"AnalisadorDescontoAutomatico::processa - valorDescMercCliNormal = "
					+ valorDescMercCliNormal);

			// Strictly greater: on a tie the employee-sale type is kept.
			if (valorDescProdCliNormal.greater(valorDescProd)) {
				valorDescProd = valorDescProdCliNormal;
				tipoDescProd = tipoDescProdCliNormal;
			}

			if (valorDescMercCliNormal.greater(valorDescMerc)) {
				valorDescMerc = valorDescMercCliNormal;
				tipoDescMerc = tipoDescMercCliNormal;
			}

		}

		// The mercadológico amount is the default, and the product amount replaces it when it is
		// at least as large. This matches the type choice made further down.
		descAut = valorDescMerc;

		// With no positive store discount and no valid campaign, nothing is applied. The flag step
		// below still runs and, in that case, stores 0.
		if (!(valorDescProd.greater(CSIBigDecimal.ZERO) || existeCampanhaItem
		    || valorDescMerc.greater(CSIBigDecimal.ZERO))) {

			retorno = precoUnitario;
		} else {
			// Product discounts win ties: with product 2.00 and mercadológico 2.00, the product
			// amount and its type are used.
			if (valorDescProd.greaterOrEquals(valorDescMerc)) {
				descAut = valorDescProd;
			}

			// In an exchange or a return, the operator confirms or lowers the amount. Any display
			// or keyboard failure returns the full price.
			String tipoOperacao = cmos.getTipoDeOperacao();
			if ((tipoOperacao != null)
				&& (tipoOperacao.equals("TROCA")
					|| tipoOperacao.equals("DEVOLUCAO_MERCADORIAS"))) {
				CSIBigDecimal descAnt = descAut;
				try {
					descAut =
						solicitaDescontoTrocaDevolucao(
							componente,
							descAnt,
							ehTelaTrocaSemCupom);
				} catch (ExcecaoNaoLocal e) {
					return precoUnitario;
				}
			}

			// A discount applies only when it is strictly between zero and the price. A discount
			// equal to the price, which would make the item free, falls through to the
			// campaign-only or no-discount branch.
			if (descAut.greater(CSIBigDecimal.ZERO) && descAut.lesser(precoUnitario)) {
				if (valorDescProd.greaterOrEquals(valorDescMerc)) {
					retorno =
						atualizaCMOS(
							componente,
							descAut,
							tipoDescProd,
							campanha,
							false,
							precoUnitario,
							ehTelaTrocaSemCupom,
							cmos);
				} else {
					retorno =
						atualizaCMOS(
							componente,
							descAut,
							tipoDescMerc,
							campanha,
							false,
							precoUnitario,
							ehTelaTrocaSemCupom,
							cmos);
				}
			}

			// Não existe descontos automáticos, mas existe campanhas
			else if (existeCampanhaItem) {
				// The CMOS campaign record can still be written here, but the returned price is
				// discarded, so the item keeps its full unit price.
				atualizaCMOS(
					componente,
					descAut,
					null,
					campanha,
					true,
					precoUnitario,
					ehTelaTrocaSemCupom,
					cmos);
				retorno = precoUnitario;
			}

			else {
				retorno = precoUnitario;
			}

		}

		// Sets the flag from the same range check used above: 1 only when descAut is above zero
		// and below the price, otherwise 0. A CMOS failure is reported and the full price is
		// returned.
		try {
			int indDesconto = 0;
			if (descAut.greater(CSIBigDecimal.ZERO) && descAut.lesser(precoUnitario)) {
				indDesconto = 1;
			}

			cmos.setFlagDescontoAutomatico(indDesconto);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return precoUnitario;
		}

		CSIDebug.println("AnalisadorDescontoAutomatico::processa - FIM");

		return retorno;
	}

	/**
	 * Repeats until the operator confirms with ENTRA an amount no greater than descAnt, then
	 * returns it. With descAnt 2.50, typing 3.00 is rejected and 2.00 is accepted. Display or
	 * keyboard failures are reported and rethrown to the caller.
	 */
	private CSIBigDecimal solicitaDescontoTrocaDevolucao(
		Componente componente,
		CSIBigDecimal descAnt,
		boolean ehTelaTrocaSemCupom)
		throws ExcecaoNaoLocal {

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::solicitaDescontoTrocaDevolucao - INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter =
			componente.getConfiguracao().getParametroInternacionalizacao();
		EventoTeclado eventoTeclado;
		CSIBigDecimal descAut = descAnt;
		boolean continua = true;
		// The prompt always shows the current descAut, so after a rejected entry it shows the
		// rejected figure, and after another key it shows zero.
		while (continua) {
			try {
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV26"),
					"Z.ZZZ.ZZ9,99",
					StringUtil.numeroToString(descAut, 2, 0, "", "", false));
				eventoTeclado =
					(EventoTeclado) control.leDados(new long[] { 1 });

				// The typed text is parsed and scaled by the internationalization settings. A
				// value that cannot be parsed raises NumberFormatException and is handled below.
				if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
					try {
						String sValor = eventoTeclado.getStringLida();
						descAut = inter.reduzPotenciaNum(inter.stringToNumero(sValor));

						// An amount above the original is refused and the loop repeats. On the
						// exchange-without-receipt screen no error message is shown, but the
						// prompt still repeats.
						if (descAut.greater(descAnt)) {
							try {
								if (!ehTelaTrocaSemCupom) {
									control.limpaDisplay("Operador");
									control.esperaVolta(
										MensagensPDV.getDescricao("PDV675"),
										MensagensPDV.getDescricao("PDV26"),
										"Z.ZZZ.ZZ9,99");
								}
							} catch (ExcecaoNaoLocal e) {
								continue;
							}
						} else {
							continua = false;
						}
					} catch (NumberFormatException e) {
						try {
							if (!ehTelaTrocaSemCupom) {
								control.limpaDisplay("Operador");
								control.esperaVolta(
									MensagensPDV.getDescricao("PDV675"),
									MensagensPDV.getDescricao("PDV26"),
									"Z.ZZZ.ZZ9,99");
							}
						} catch (ExcecaoNaoLocal ex) {
							continue;
						}

					}
				} else {
					// Any key other than ENTRA resets the shown amount to zero and prompts again;
					// it does not leave the loop.
					descAut = CSIBigDecimal.ZERO;
				}
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				// Rethrown after the error is reported, so getValorProdutoComDesconto can return
				// the full price.
				throw e;
			}
		}

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::solicitaDescontoTrocaDevolucao - FIM");

		return descAut;
	}

	/**
	 * Returns the price after valorDesc, which is the store discount unless a campaign amount
	 * replaces it. A campaign that is applied is also written to the CMOS through
	 * AnalisadorCampanhas.
	 */
	private CSIBigDecimal atualizaCMOS(
		Componente componente,
		CSIBigDecimal valorDesc,
		TipoDescontoProdutoMercadologico tipoDesc,
		Campanha campanha,
		boolean existeApenasDescCampanha,
		CSIBigDecimal precoUnitario,
		boolean ehTelaTrocaSemCupom,
		GerenciadorCMOS cmos) {

		CSIDebug.println("AnalisadorDescontoAutomatico::atualizaCMOS - INICIO");

		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		boolean houveDescontoCampanha = false;

		//Verifica se existe campanha.
		if (campanha != null) {
			//Calcula o valor do desconto campanha.
			CSIBigDecimal valorDescCampanha =
				calculaDescontoCampanha(campanha, valorDesc, precoUnitario);
			// Cleared only when the campaign amount reaches or passes the price without the 100%
			// and minimum-value exception.
			boolean permiteDescontoCampanha = true;

			//Desconto campanha maior ou igual a preço unitário só é aceito em campanha de 100%
			//com valor mínimo configurado para o produto premiado.
			if (valorDescCampanha.greaterOrEquals(precoUnitario)
				&& (!campanha.getPercentualDesconto().equals(CSIBigDecimal.CEM)
					|| !ParametrosGeraisPDV.existeConstante(VALOR_MINIMO_PRODUTO_PREMIO))) {
				// A campaign amount at or above the price is refused unless the campaign is 100%
				// and VALOR_MINIMO_PRODUTO_PREMIO exists. The store discount then stays in effect.
				CSIDebug.println(
					"AnalisadorDescontoAutomatico:: Valor do desconto é maior que preco unitario");
				permiteDescontoCampanha = false;
			}

			else if (campanha.getPercentualDesconto().equals(CSIBigDecimal.CEM)
				&& ParametrosGeraisPDV.existeConstante(VALOR_MINIMO_PRODUTO_PREMIO)) {
				// For a 100% campaign with the parameter set, the minimum is taken off the
				// discount so the item keeps that price: price 20.00 and minimum 0.01 give a
				// discount of 19.99.
				CSIBigDecimal valorMinimo =
					new CSIBigDecimal(
						ParametrosGeraisPDV.getDescricao(VALOR_MINIMO_PRODUTO_PREMIO));
				//Ajusta o valor do desconto da campanha colocando um valor mínimo no produto.
				valorDescCampanha = valorDescCampanha.subtract(valorMinimo);
			}

			// The campaign amount replaces the store discount and is recorded in the CMOS only
			// when it is positive, allowed, and this is not the exchange-without-receipt screen.
			if (valorDescCampanha.greater(CSIBigDecimal.ZERO)
				&& permiteDescontoCampanha
				&& !ehTelaTrocaSemCupom) {
				valorDesc = valorDescCampanha;
				AnalisadorCampanhas.atualizaCampanhaCMOS(campanha, cmos, valorDesc);
				houveDescontoCampanha = true;
			}

			// A non-positive amount at this point leaves the price unchanged.
			if (valorDesc.lesserOrEquals(CSIBigDecimal.ZERO)) {
				return precoUnitario;
			}
		}

		CSIDebug.println(
			"AnalisadorDescontoAutomatico:: Houve desconto campanha ? " + houveDescontoCampanha);
		// valorDesc is always below the price on the store-discount path, because of the caller's
		// range check. On the campaign path it was checked against the price above.
		CSIBigDecimal prUnitarioDes = precoUnitario.subtract(valorDesc);
		retorno = prUnitarioDes;

		CSIDebug.println("AnalisadorDescontoAutomatico::atualizaCMOS - FIM");
		return retorno;
	}

	/**
	 * Produces the campaign's own amount: a fixed value for type V, or a percentage of the price
	 * for type P. Any other type, or a missing or non-positive amount, gives zero. The result is
	 * then merged with the store discount by activation type.
	 */
	private CSIBigDecimal calculaDescontoCampanha(
		Campanha campanha,
		CSIBigDecimal valorDescontoLoja,
		CSIBigDecimal precoUnitario) {

		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDescCampanha = CSIBigDecimal.ZERO;

		//Campanha com desconto em valor.
		if (campanha.getTipoDesconto() == 'V'
			&& campanha.getDesconto() != null
			&& campanha.getDesconto().greater(CSIBigDecimal.ZERO)) {

			CSIDebug.println(
				"AnalisadorDescontoAutomatico::calculaDescontoCampanha - DESCONTO CAMPANHA VALOR = "
					+ campanha.getDesconto());
			// A fixed-value campaign ignores the price and the store discount at this stage.
			valorDescCampanha = campanha.getDesconto();
		} else if (
			campanha.getTipoDesconto() == 'P'
				&& campanha.getPercentualDesconto() != null
				&& campanha.getPercentualDesconto().greater(CSIBigDecimal.ZERO)) {
			CSIDebug.println(
				"AnalisadorDescontoAutomatico::calculaDescontoCampanha - DESCONTO CAMPANHA PERCENTUAL = "
					+ campanha.getPercentualDesconto());
			CSIBigDecimal valorDescontoPercentual = campanha.getPercentualDesconto();
			//No acionamento tipo 1 o percentual incide sobre o preço unitário já subtraído do
			//desconto cadastrado na loja.
			CSIBigDecimal vlPrecoUnitario = precoUnitario;
			// Activation type 1 applies the percentage after the store discount. Price 10.00,
			// store 1.00 and 10% give 0.90 on a base of 9.00.
			if (campanha.getTipoAcionamento() == 1) {
				vlPrecoUnitario = precoUnitario.subtract(valorDescontoLoja);
			}

			// Same two-decimal rounding as the store percentage discounts.
			valorDescCampanha = vlPrecoUnitario.multiply(valorDescontoPercentual, 2, 4);
			valorDescCampanha = valorDescCampanha.movePointLeft(2);
			valorDescCampanha =
				CSIBigDecimal.getInstance(valorDescCampanha.toString(), 2);
		}

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::calculaDescontoCampanha - Desconto ANTES TIPO ACIONAMENTO CAMPANHA = "
				+ valorDescontoLoja);
		// The value returned already holds the combined total for type 1, so callers must not add
		// the store discount again.
		retorno =
			verificaTipoAcionamentoCampanha(
				campanha,
				valorDescontoLoja,
				valorDescCampanha);

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::calculaDescontoCampanha - Desconto APOS VERIFICA TIPO ACIONAMENTO CAMPANHA = "
				+ retorno);
		return retorno;
	}

	/**
	 * Combines the store and campaign amounts according to the campaign's activation type. An
	 * activation type other than 1 to 4 gives zero.
	 */
	private CSIBigDecimal verificaTipoAcionamentoCampanha(
		Campanha campanha,
		CSIBigDecimal valorDescontoLoja,
		CSIBigDecimal valorDescontoCampanha) {

		CSIBigDecimal valorRetorno = CSIBigDecimal.ZERO;

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::verificaTipoAcionamentoCampanha - Tipo Acionamento "
				+ campanha.getTipoAcionamento());
		// Type 1 stacks both discounts: 1.00 plus 0.90 gives 1.90.
		if (campanha.getTipoAcionamento() == 1) {
			valorRetorno = valorDescontoLoja.add(valorDescontoCampanha);
		} else if (campanha.getTipoAcionamento() == 2) {
			// Type 2 uses the campaign amount only if the store discount is not larger. Otherwise
			// it returns zero, and atualizaCMOS then keeps the store discount.
			if (valorDescontoLoja.greater(valorDescontoCampanha)) {
				valorRetorno = CSIBigDecimal.ZERO;
			} else {
				valorRetorno = valorDescontoCampanha;
			}
		} else if (campanha.getTipoAcionamento() == 3) {
			// Type 3 uses only the campaign amount, whatever the store discount is.
			valorRetorno = valorDescontoCampanha;
		} else if (campanha.getTipoAcionamento() == 4) {
			// Type 4 never yields a campaign amount.
			valorRetorno = CSIBigDecimal.ZERO;
		}

		return valorRetorno;
	}

	/**
	 * Returns the discount types in force for the code, searched by product when prodMerc is 1 and
	 * by mercadológico when it is 2. The result may be null, and callers test for that. Failures
	 * are rolled back, reported and rethrown.
	 */
	private Vector buscaTiposDescProdMerc(
		String codProdMerc,
		int prodMerc,
		Componente componente,
		CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc,
		CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc,
		boolean vendaFuncionario)
		throws ExcecaoP2k {

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::buscaTiposDescProdMerc - INICIO");

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::buscaTiposDescProdMerc - codProdMerc = " + codProdMerc);
		CSIDebug.println(
			"AnalisadorDescontoAutomatico::buscaTiposDescProdMerc - prodMerc = " + prodMerc);

		Vector retorno = null;
		try {
			// The movement date of the component is combined with the current time to form the
			// point in time at which validity is checked.
			Data dtMovto = new Data(componente.getDataMovimento());
			dtMovto.setHora(new Hora());
			// The query runs inside its own transaction, committed right after the search.
			cadBancoTipoDescProdMerc.beginTransaction(6);
			retorno =
				cadTipoDescProdMerc.buscaVigentesPorProdutoMercadologico(
					codProdMerc,
					prodMerc,
					componente.getConfiguracao().getCodigoLoja(),
					dtMovto,
					true,
					vendaFuncionario);

			cadBancoTipoDescProdMerc.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				// Errors from the rollback are ignored, so the original exception is the one
				// reported and rethrown.
				cadBancoTipoDescProdMerc.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			// Rethrown so the caller returns the undiscounted price instead of continuing with a
			// partial list.
			throw e;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBancoTipoDescProdMerc.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			throw e;
		}

		CSIDebug.println("AnalisadorDescontoAutomatico::buscaTiposDescProdMerc - FIM");

		return retorno;
	}

	/**
	 * True when the product or its mercadológico is listed as excluded from the given discount
	 * type. Errors of type ExcecaoLocal are rolled back, reported and rethrown, and the caller
	 * then returns the full price.
	 */
	private boolean produtoSemDesconto(
		String codTipoDesconto,
		String codProd,
		String codMerc,
		Componente componente,
		CADBancoProdutoSemDesconto cadBancoProdSemDesconto,
		CadastroProdutoSemDesconto cadProdSemDesconto)
		throws ExcecaoLocal {

		CSIDebug.println("AnalisadorDescontoAutomatico::produtoSemDesconto - INICIO");

		CSIDebug.println(
			"AnalisadorDescontoAutomatico::produtoSemDesconto - codTipoDesconto = "
				+ codTipoDesconto);
		CSIDebug.println(
			"AnalisadorDescontoAutomatico::produtoSemDesconto - codProd = " + codProd);
		CSIDebug.println(
			"AnalisadorDescontoAutomatico::produtoSemDesconto - codMerc = " + codMerc);

		boolean retorno = false;
		try {
			cadBancoProdSemDesconto.beginTransaction(6);
			// The product code and the mercadológico key are both passed, so the query can match
			// an exclusion on either one.
			retorno =
				cadProdSemDesconto.consultaProdutoSemDesconto(
					codTipoDesconto,
					codProd,
					codMerc);
			cadBancoProdSemDesconto.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				cadBancoProdSemDesconto.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de dados",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			// Only ExcecaoLocal is handled here. Other exceptions leave this method without a
			// rollback or a report.
			throw e;
		}

		CSIDebug.println("AnalisadorDescontoAutomatico::produtoSemDesconto - FIM");
		return retorno;
	}

	// Validar quantidade dos itens já vendidos com a campanha para o produto específico
	private boolean validaQuantidadeItens(
		GerenciadorCMOS cmos,
		Campanha campanha,
		Produto produto) {
		// Returns false when the units already sold under this campaign plus the current item's
		// quantity exceed its maximum. With a maximum of 5, 4 sold and quantity 2, the total is 6,
		// which is over 5.
		boolean retorno = true;

		//Soma os itens já vendidos nas campanhas utilizadas registradas no cmos com o mesmo código da campanha.
		CSIBigDecimal numItensVendidos = CSIBigDecimal.ZERO;
		// Only uses that are not cancelled and whose campaign code matches, ignoring case, are
		// counted.
		if (cmos.getCampanhasUtilizadas() != null && !cmos.getCampanhasUtilizadas().isEmpty()) {
			for (int i = 0; i < cmos.getCampanhasUtilizadas().size(); i++) {
				ObjetoCampanha objetoCampanha =
					(ObjetoCampanha) cmos.getCampanhasUtilizadas().get(i);
				if (!objetoCampanha.isCancelado()
					&& objetoCampanha
						.getCodigoCampanha()
						.equalsIgnoreCase(campanha.getCodigo())) {
					numItensVendidos =
						numItensVendidos.add(objetoCampanha.getNumeroItensVendidos());
				}
			}
		}

		// The quantity of the item being registered is added in, so the limit is checked as if
		// this sale were already made.
		numItensVendidos = numItensVendidos.add(cmos.getQuantidade());

		if (campanha != null)

		{

			CSIDebug.println(
				"AnalisadorDescontoAutomatico :: validaQuantidadeItens :: NumeroItensVendidos :: "
					+ numItensVendidos);
			CSIDebug.println(
				"AnalisadorDescontoAutomatico :: validaQuantidadeItens :: Quantidade Maxima Campanha :: "
					+ campanha.getQtdeMaximaProdutos());
			// Reaching the maximum exactly is still allowed; only going past it fails.
			if (numItensVendidos.greater(campanha.getQtdeMaximaProdutos())) {
				retorno = false;
			}
		}
		CSIDebug.println(
			"AnalisadorDescontoAutomatico :: validaQuantidadeItens :: Pode utilizar campanha para este item ::"
				+ retorno);
		return retorno;
	}

	/**
	 * Returns the first campaign that holds one of the CMOS coupons, is of type 7, passes
	 * validation without criteria, and is linked to the item's product or its mercadológico.
	 * Otherwise it returns null. The order of the returned collection decides which campaign wins.
	 */
	private Campanha buscaCampanhaRelacionadaItem(
		Componente componente,
		GerenciadorCMOS cmos) {

		Campanha campanha = null;
		Campanha retorno = null;
		Produto produto = cmos.getProduto();

		// One key per coupon: the campaign code is padded with zeros on the left and paired with
		// the coupon's campaign type.
		Collection colecaoChavesCampanha = new ArrayList();
		CupomCampanha cupom;
		Collection colecaoCampanha = null;

		for (int i = 0; i < cmos.getCuponsCampanhas().size(); i++) {
			cupom = (CupomCampanha) cmos.getCuponsCampanhas().get(i);
			colecaoChavesCampanha.add(
				new ChaveCampanha(
					StringUtil.zerosEsquerda(cupom.getCodigoCampanha()),
					cupom.getTipoCampanha()));
		}

		// All campaigns for the coupons are fetched in one call; a null result means no campaign
		// applies.
		colecaoCampanha =
			AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(
				componente,
				colecaoChavesCampanha);

		if (colecaoCampanha != null) {

			for (Iterator iterator = colecaoCampanha.iterator(); iterator.hasNext();) {

				campanha = (Campanha) iterator.next();

				if (campanha != null
					&& campanha.getTipo() == 7
					&& AnalisadorCampanhas.validaCampanhaSemCriterio(campanha, componente)) {

					CSIDebug.println(
						"AnalisadorDescontoAutomatico :: processa :: Codigo da Campanha :: "
							+ campanha.getCodigo());

					// A link to the product's external code is checked before a link to its
					// mercadológico. The mercadológico is tested only when the product has one.
					if (campanha.isVinculadaProduto(produto.getCodigoExterno())) {
						retorno = campanha;
						break;

					} else if (
						produto.getMercadologico() != null
							&& campanha.isVinculadaMercadologico(
								produto.getMercadologico().getCodMercadologico())) {
						retorno = campanha;
						break;
					}

				}

			}
		}

		return retorno;
	}

}
