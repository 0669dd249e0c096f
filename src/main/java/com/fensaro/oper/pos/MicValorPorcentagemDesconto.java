/*
 * Prompts the operator for a percentage discount on the product held in the CMOS and checks it
 * against the store and discount-type limits. It then computes the money value of the discount and
 * writes the reduced price and the new totals back to the CMOS. processa drives this: it reads
 * keys in a loop, lets the nested SeletorTipoDesconto pick a discount type when one is already
 * set, prices plain, aggregated or detailed-basket products, and may call MicAutorizacao for
 * approval. The GerenciadorCMOS is the shared state: limits, item counters, totals and the product
 * information are all read from it and written back to it. SeletorTipoDesconto loads candidate
 * types from the database and stores the chosen type's limits and authorizing profile in the CMOS
 * before processa validates against them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.ChaveTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.descontoProdutoMercadologico.ConcentradorCadastrosTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Percentage variant of MicValorDesconto. processa returns 0 when the discount is applied or was
 * already applied. It returns 1 when the operator backs out without a discount type, the UF lookup
 * fails or the coupon ceiling is exceeded. It returns 2 after a device, CMOS, database or
 * invalid-product error, or when the item is removed. On the desfazTudo path it returns whatever
 * desfazTudo returns.
 */
public class MicValorPorcentagemDesconto extends MicValorDesconto {

	/**
	 * Message keys resolved through MensagensPDV.getDescricao. This one is the amount prompt,
	 * shown first and shown again after each rejection.
	 */
	private static final String DESCONTO_PERCENTUAL = "PDV24";
	private static final String ERRO_VALOR = "PDV25";
	/**
	 * Key of the message shown after the item is removed, just before processa returns 2.
	 */
	private static final String MENSAGEM_QTD_X_COD = "PDV07";
	/**
	 * Key of the warning shown when the computed discount is zero; the operator may then press
	 * VOLTA to drop the item.
	 */
	private static final String PORCENTAGEM_PEQUENA = "PDV178";
	/**
	 * Key of the rejection message for unparsable input, a non-positive value or a value outside
	 * the limits.
	 */
	private static final String DESC_INVALIDO = "PDV675";

	/**
	 * Most caught errors follow one pattern: build a transaction error from the macro-operation
	 * state, this class name, the transaction number, the component number and the store code,
	 * pass it to trataExcecaoMic with an error code, then return 2.
	 */
	public final int processa(
		Componente Componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		CSIDebug.println(
			"MicValorPorcentagemDesconto::processa - INICIO");
		ControladorPerifericos control = Componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		// A CMOS of any other type is treated as invalid data, and the call ends with 2 before
		// anything is shown.
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					Componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					this.getNumeroTransacao(
						Componente),
					Componente
						.getConfiguracao()
						.getNumeroComponente(),
					Componente
						.getConfiguracao()
						.getCodigoLoja());
			Componente.trataExcecaoMic(
				transacaoErro,
				"ERRO18");
			return 2;
		}
		// A positive descontoVenda means a discount is already stored for this item, so the prompt
		// is skipped and 0 is returned. The value is written at several points below and set to
		// zero on the back-out paths.
		if (cmos.getDescontoVenda() != null
			&& cmos.getDescontoVenda().greater(
				CSIBigDecimal.ZERO)) {
			//Desconto já aplicado. Não deve pegar novamente.
			return 0;
		}
		
		String sValor = "";
		boolean continua = true;
		boolean desfazTudo = false;
		EstadoMacroOperacao estado =
			Componente.getEstadoMacroOperacao();
		boolean ehDescontoAposVenda = false;
		// O estado VENDA5096 indica desconto após a venda
		if (estado != null
			&& estado
				.getChaveString()
				.trim()
				.equals("VENDA5096")) {
			ehDescontoAposVenda = true;
		}
		// Every exit from the loop overwrites this; 1 is the back-out value.
		int retorno = 1;
		CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
		ParametrosInternacionalizacao inter =
			Componente.getConfiguracao().getParametroInternacionalizacao();
		CSIBigDecimal descParam = CSIBigDecimal.ZERO;
		//Pega o desconto maximo para loja.
		descParam =
			Componente
				.getConfiguracao()
				.getDescontoCupomMax();
		//Insere no descParam o valor calculado da porcentagem do desconto máximo.
		descParam = inter.reduzPotenciaNum(descParam);
		// A discount type counts as in use only when the CMOS holds a type and a positive maximum.
		// When it does, the per-type limit check runs, the MicAutorizacao call is skipped, and
		// VOLTA undoes the whole item.
		boolean usouTipoDesconto = false;
		if ((cmos.getTipoDesconto() != null)
			&& (cmos.getDescontoMaximo() != null)
			&& (cmos.getDescontoMaximo().greater(CSIBigDecimal.ZERO))) {
			usouTipoDesconto = true;
		}
		// The same object later receives the discounted price and is written back to the CMOS;
		// desfazTudo also receives it.
		InformacoesProduto infoProd = cmos.getInformacoesProduto();
		try {
			control.limpaDisplay("Operador");
			// Mask for the typed amount on the operator display; every re-prompt reuses it.
			control.imprimeDisplayOperMonet(
				MensagensPDV.getDescricao(
					DESCONTO_PERCENTUAL),
				"Z.ZZZ.ZZ9,99");
			CSIDebug.println(
				"MicValorPorcentagemDesconto::processa - 1");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					e,
					Componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},
					this.getNumeroTransacao(
						Componente),
					Componente
						.getConfiguracao()
						.getNumeroComponente(),
					Componente
						.getConfiguracao()
						.getCodigoLoja());
			Componente.trataExcecaoMic(
				transacaoErro,
				"ERRO2");
			return 2;
		}
		// Holds the parsed discount on the same scale as descParam, since both pass through
		// reduzPotenciaNum.
		CSIBigDecimal dValor = CSIBigDecimal.ZERO;
		// Each pass reads one keyboard event. ENTRA validates and applies the value, VOLTA leaves,
		// and any other finishing key just reads again.
		while (continua) {
			CSIDebug.println(
				"MicValorPorcentagemDesconto::processa - 2");
			//Valor válido é calculado depois, de acordo
			//com o valor entrado pelo operador
			boolean descValido = true;
			EventoTeclado eventoTeclado;
			try {
				eventoTeclado =
					(EventoTeclado) control.leDados(
						new long[]{1L});
				CSIDebug.println(
					"MicValorPorcentagemDesconto::processa - 3");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Teclado",
						e,
						Componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},
						this.getNumeroTransacao(
							Componente),
						Componente
							.getConfiguracao()
							.getNumeroComponente(),
						Componente
							.getConfiguracao()
							.getCodigoLoja());
				CSIDebug.println(
					"MicValorPorcentagemDesconto::processa - 4");
				Componente.trataExcecaoMic(
					transacaoErro,
					"ERRO8");
				return 2;
			}
			// The ENTRA branch ends in one of three ways: leaving the loop, showing the rejection
			// and re-prompting, or returning.
			if (eventoTeclado
				.getTeclaFinalizadora()
				.equals("ENTRA")) {
				CSIDebug.println(
					"MicValorPorcentagemDesconto::processa - 5");
				sValor = eventoTeclado.getStringLida();
				try {
					// The text is turned into a number with the locale rules of
					// ParametrosInternacionalizacao before the reduction.
					dValor =
						inter.reduzPotenciaNum(
							inter.stringToNumero(sValor));
					dValor = inter.reduzPotenciaNum(dValor);
				} catch (NumberFormatException e) {
					try {
						control.limpaDisplay("Operador");
						control.esperaVolta(
							MensagensPDV.getDescricao(
								DESC_INVALIDO),
							MensagensPDV.getDescricao(
								DESCONTO_PERCENTUAL),
							"Z.ZZZ.ZZ9,99");
						continua = true;
						desfazTudo = false;
						// Once the message is dismissed, the flow does not read again; it goes on
						// below with the store maximum as the discount.
						dValor = descParam;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								ex,
								Componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()},
								this.getNumeroTransacao(
									Componente),
								Componente
									.getConfiguracao()
									.getNumeroComponente(),
								Componente
									.getConfiguracao()
									.getCodigoLoja());
						Componente.trataExcecaoMic(
							transacaoErro,
							"ERRO2");
						return 2;
					}
				}
				try {
					CSIDebug.println(
						"MicValorPorcentagemDesconto::processa - dValor "
							+ dValor);
					// A failure while storing the percentage is only logged, and the rest of the
					// calculation runs regardless.
					cmos.setPorcentagemDesconto(dValor);

				} catch (Exception e) {
					CSIDebug.println(
						"MicValorPorcentagemDesconto::processa - exception "
							+ e);
				}
				// A value of zero or below skips all calculation and goes to the rejection prompt
				// at the end of the ENTRA branch.
				if (dValor.greater(CSIBigDecimal.ZERO)) {
					CSIDebug.println("MicValorPorcentagemDesconto::processa - 6");
					CSIBigDecimal percDescMax = CSIBigDecimal.ZERO;
					CSIBigDecimal percDescMin = CSIBigDecimal.ZERO;

					CSIBigDecimal qtdInfoProduto =
						cmos
							.getInformacoesProduto()
							.getQuantidade();
					// Fora do desconto apos a venda -> considera somente uma unidade do produto
					if (!ehDescontoAposVenda) {
						qtdInfoProduto =
							new CSIBigDecimal("1");
					}

					try {
						// Stores the gross amount for the counted units as a provisional
						// descontoVenda. Success later replaces it with the real discount, and the
						// back-out paths set it to zero. A CMOS failure here is printed and
						// ignored.
						cmos.setDescontoVenda(qtdInfoProduto.multiply(infoProd.getPrecoUnitario()));
					} catch (ExcecaoNaoLocal e1) {
						e1.printStackTrace();
					}
					
					if (usouTipoDesconto) {
						try {
							// The limits are moved two places left below to match dValor, so
							// dValor is moved two places right here, putting the selector on
							// percentage points. With no manual type keys the selector changes
							// nothing; otherwise it replaces the CMOS limits, type and authorizing
							// profile that are read right after.
							filtraSelecionaDescontoManual(cmos, dValor.movePointRight(2));
						} catch (ExcecaoCADTransacaoEmAndamento ex) {
							// Each database error from the type lookup ends the call with 2 under
							// the same error code.
							TransacaoErroBd transacaoErro =
								criaTransacaoErroBD(
									Componente,
									ex,
									this);
							Componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						} catch (ExcecaoCADOpcaoInvalida ex) {
							TransacaoErroBd transacaoErro =
								criaTransacaoErroBD(
									Componente,
									ex,
									this);
							Componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						} catch (ExcecaoCADFatal ex) {
							TransacaoErroBd transacaoErro =
								criaTransacaoErroBD(
									Componente,
									ex,
									this);
							Componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						} catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
							TransacaoErroBd transacaoErro =
								criaTransacaoErroBD(
									Componente,
									ex,
									this);
							Componente.trataExcecaoMic(transacaoErro, "ERRO20");
							return 2;
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									ex,
									Componente.getEstadoMacroOperacao(),
									new String[]{this.getClass().getName()},
									this.getNumeroTransacao(
										Componente),
									Componente
										.getConfiguracao()
										.getNumeroComponente(),
									Componente
										.getConfiguracao()
										.getCodigoLoja());
							Componente.trataExcecaoMic(
								transacaoErro,
								"ERRO3");
							return 2;
						}						
						
						
						// Outside the after-sale state the stored limits apply as they are. After
						// the sale they are first multiplied by the item quantity, e.g. a maximum
						// of 20 with quantity 3 becomes 60 before the shift.
						if (!ehDescontoAposVenda) {
							qtdInfoProduto =
								new CSIBigDecimal("1");
							percDescMin = cmos.getDescontoMinimo();
							percDescMax = cmos.getDescontoMaximo();
						} else {
							// Apos a venda, os limites sao multiplicados
							// pela quantidade do produto
							percDescMax =
								cmos
									.getDescontoMaximo()
									.multiply(
										cmos
											.getInformacoesProduto()
											.getQuantidade());
							percDescMin =
								cmos
									.getDescontoMinimo()
									.multiply(
										cmos
											.getInformacoesProduto()
											.getQuantidade());
						}
						// Both limits move two places left to match the scale of dValor, e.g. 20
						// becomes 0.20 and 5 becomes 0.05.
						percDescMax = percDescMax.movePointLeft(2);
						percDescMin = percDescMin.movePointLeft(2);
						CSIDebug.println(
							"MicValorPorcentagemDesconto::processa - dValor = "
								+ dValor);
						CSIDebug.println(
							"MicValorPorcentagemDesconto::processa - cmos.getDescontoMaximo() = "
								+ cmos.getDescontoMaximo());
						CSIDebug.println(
							"MicValorPorcentagemDesconto::processa - cmos.getDescontoMinimo() = "
								+ cmos.getDescontoMinimo());
						// When the type's limits are money amounts, the values above are replaced
						// by amount divided by unit price, e.g. 5.00 / 50.00 = 0.10, so the
						// comparison is again a fraction of the price. The after-sale quantity
						// scaling is not kept on this path.
						if (!cmos.getDescontoEmPercentual()) {
							percDescMax =
								
								calculaDescontoMaximoPercentual(cmos);
							CSIDebug.println(
								"MicValorPorcentagemDesconto::processa - percDescMax = "
									+ percDescMax);
							percDescMin =
								calculaDescontoMinimoPercentual(cmos);
							CSIDebug.println(
								"MicValorPorcentagemDesconto::processa - percDescMin = "
									+ percDescMin);

						}
						// Both bounds are inclusive. With limits 0.05 and 0.20, a dValor of 0.10
						// passes and 0.25 sets descValido to false.
						if (dValor.greater(percDescMax)
							|| dValor.lesser(percDescMin)) {
							CSIDebug.println(
								"MicValorPorcentagemDesconto::processa - valor inválido");
							descValido = false;
						}
						// Setting descParam to dValor makes the store-maximum test below pass, so
						// here only the type limits decide validity.
						descParam = dValor;
					}
					CSIDebug.println(
						"descParam " + descParam);
					CSIDebug.println("dValor " + dValor);
					// Without a discount type the only limit is the store maximum in descParam. A
					// value above it, or one the type limits rejected, falls through to the
					// rejection prompt.
					if (dValor.lesserOrEquals(descParam)
						&& descValido) {
						CSIBigDecimal quant = qtdInfoProduto;
						CSIBigDecimal prUnitario =
							infoProd.getPrecoUnitario();
						CSIBigDecimal precoUnitario =
							CSIBigDecimal.ZERO;
						// Aggregated products, and baskets that detail their units, get a
						// discounted unit price rebuilt from their parts. Other products leave
						// valorDesconto at zero and take the simple percentage below.
						Produto produto = cmos.getProduto();
						//Para produtos Agregados é calculado desta maneira.
						if (produto instanceof ProdutoAgregado
							|| (produto instanceof Cesta
								&& ((Cesta) produto)
									.getDetalharUnidadesCupom())) {
							if (produto instanceof Cesta
								&& ((Cesta) produto)
									.getDetalharUnidadesCupom()) {
								CSIBigDecimal precoCesta =
									produto
										.getPrecoVenda()
										.getValor();
								
								//Pega os descontos definidos na cesta.								
								CSIBigDecimal descontoPerCesta = ((Cesta)produto).getDescontoAcrescimoPercentual();
								CSIBigDecimal descontoValCesta = ((Cesta)produto).getDescontoAcrescimo();								
								// The basket price net of its value discount; it is the base for
								// turning that value into a percentage for each item.
								CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);								
								
								Enumeration prodsDescAcresc =
									((Cesta) produto)
										.getProdutos()
										.elementos();
								// Each item's adjustment is built in layers, each applied to the
								// item price plus the adjustment so far: first the item's own
								// discount, then the basket discount, then the operator's
								// percentage.
								while (prodsDescAcresc
									.hasMoreElements()) {
									ProdutoDescontoAcrescimo prodDescAcresc =
										(
											ProdutoDescontoAcrescimo) prodsDescAcresc
												.nextElement();
									CSIBigDecimal precoItem =
										prodDescAcresc
											.getProduto()
											.getPrecoVenda()
											.getValor();
									CSIBigDecimal qtdeItem =
										prodDescAcresc.getQtde();
									CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
									CSIBigDecimal aux = CSIBigDecimal.ZERO;
									//Pega o desconto ou acréscimo próprio do item da cesta.
									if (!prodDescAcresc
										.getDesconto()
										.getValor().equals(CSIBigDecimal.ZERO)) {
										descAcresc =
											prodDescAcresc
												.getDesconto()
												.getValor();
									} else if (!prodDescAcresc
										.getDesconto()
										.getValorPercentual().equals(CSIBigDecimal.ZERO)) {
										aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
										descAcresc = aux.multiply(precoItem, 2, 4);
									}
									//Calcula o valor do desconto ou acréscimo de um item dentro da cesta considerando a cesta também nesta regra.
									
									if (!descontoValCesta
										.equals( CSIBigDecimal.ZERO)) {										
										// The basket value discount becomes a percentage at scale
										// 2. For example, 5.00 off a basket of 55.00 gives 5.00 *
										// 100 / 50.00 = 10.00, which is applied as 0.10 of the
										// item price.
										CSIBigDecimal descValPerc = (descontoValCesta.multiply(CSIBigDecimal.getCem())).divide(precoSemDescVal, 2 );										
										aux = descValPerc.movePointLeft(2);
										if (!descAcresc.equals( CSIBigDecimal.ZERO)) {
											CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
											descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));	
										}else{
											descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));											
										}										
									} else if(!descontoPerCesta
										.equals( CSIBigDecimal.ZERO)){
										// The basket percentage is used only when the basket has
										// no value discount.
										aux = descontoPerCesta.movePointLeft(2);
										if (!descAcresc.equals( CSIBigDecimal.ZERO)) {
											CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
											descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));	
										}else{
											descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));											
										}
									}
									
									// The operator's percentage is negated so that it lowers the
									// item price. With a price of 10.00, no earlier adjustment and
									// dValor 0.10, descAcresc becomes -1.00. With an earlier
									// adjustment of -1.00 it becomes -1.00 + -0.10 * 9.00 = -1.90.
									aux = dValor.negative();
									if (!descAcresc.equals( CSIBigDecimal.ZERO)) {
										CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
										descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));	
									}else{
										descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));											
									}									
									
									// The zero price or quantity check runs after the adjustment
									// is computed but before it is added, and either zero ends the
									// call with 2. Otherwise quantity times the adjusted price is
									// added to the total, e.g. 2 * 9.00 = 18.00.
									if (precoItem
										.equals(CSIBigDecimal.ZERO)
										|| qtdeItem.equals(CSIBigDecimal.ZERO)) {
										TransacaoErroRN
											transacaoErro =
												TransacaoErroRN
													.getTransacao(
														"Produto Inválido",
														new ExcecaoObjetoInvalido(),
														Componente
															.getEstadoMacroOperacao(),
														new String[] {
														this
															.getClass()
															.getName()},
														this
															.getNumeroTransacao(Componente),
														Componente
															.getConfiguracao()
															.getNumeroComponente(),
														Componente
															.getConfiguracao()
															.getCodigoLoja());
										Componente
											.trataExcecaoMic(
												transacaoErro,
												"ERRO1");
										return 2;
									}
									
									//Soma os desconto / acréscico ao valor do produto.
									precoUnitario =
										precoUnitario.add(
											qtdeItem.multiply(precoItem.add(descAcresc),2, 4));
								}
							} else {
								// Every component is priced at (1 - dValor) of its own price, and
								// the share of the parent price not covered by the components gets
								// the same factor. With a parent of 30.00, components of 10.00 and
								// 5.00 and dValor 0.10, this gives 9.00 + 4.50 + 13.50 = 27.00.
								CSIBigDecimal descPerc =
									CSIBigDecimal.getUm().subtract(
										dValor);
								CSIBigDecimal precoPai =
									((ProdutoAgregado) produto)
										.getPrecoVenda()
										.getValor();
								CSIBigDecimal precoAgregado =
									CSIBigDecimal.ZERO;
								CSIBigDecimal precoAgregados =
									CSIBigDecimal.ZERO;
								Produto prodAgreg = null;
								Enumeration e =
									((ProdutoAgregado) produto)
										.consultaProduto();
								while (e.hasMoreElements()) {
									prodAgreg =
										(Produto) e.nextElement();
									precoAgregado =
										prodAgreg
											.getPrecoVenda()
											.getValor();
									precoUnitario =
										precoUnitario.add(
											precoAgregado.multiply(descPerc,2, 4));
									precoAgregados =
										precoAgregados.add(precoAgregado);
								}
								precoPai =
									precoPai.subtract(precoAgregados);
								precoUnitario =
									precoUnitario.add(
										precoPai.multiply(descPerc,2, 4));
							}
							// The discount is the current unit price minus the rebuilt one, e.g.
							// 30.00 - 27.00 = 3.00.
							valorDesconto = prUnitario.subtract(precoUnitario);
						}
						// Plain products, and composite ones whose rebuilt price equals the
						// current one, take price times counted units times the fraction, rounded
						// by the locale rules. For example, 12.50 * 1 * 0.10 = 1.25.
						if(valorDesconto.equals(CSIBigDecimal.ZERO)){
							valorDesconto =
								inter.arredonda(
									prUnitario
										.multiply(qtdInfoProduto)
										.multiply(dValor));
							//Acerto do valor do desconto para 2 casas decimais.
							valorDesconto = CSIBigDecimal.getInstance(valorDesconto.toString(), 2);
						} 
						CSIDebug.println("MicValorPorcentagemDesconto::processa - valorDesconto = "+ valorDesconto);
						CSIDebug.println("MicValorPorcentagemDesconto::processa - prUnitario = "+ prUnitario);
						CSIDebug.println("MicValorPorcentagemDesconto::processa - dValor = "+ dValor);
						
						// A discount that is still zero shows a warning and reads one key. VOLTA
						// removes the item; any other key carries on with a zero discount.
						if (valorDesconto
							.equals(CSIBigDecimal.ZERO)) {
							try {
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(
										PORCENTAGEM_PEQUENA),
									"");
								eventoTeclado =
									(EventoTeclado) control
										.leDados(
											new long[] {
										1L });
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos
									transacaoErro =
										TransacaoErroPerifericos
											.getTransacao(
												"Erro ocorrido no Display ou Teclado",
												e,
												Componente
													.getEstadoMacroOperacao(),
												new String[] {
										this.getClass().getName()},
												this.getNumeroTransacao(Componente),
												Componente
													.getConfiguracao()
													.getNumeroComponente(),
												Componente
													.getConfiguracao()
													.getCodigoLoja());
								Componente.trataExcecaoMic(transacaoErro, "ERRO9");
								return 2;
							}
							if (eventoTeclado
								.getTeclaFinalizadora()
								.equals("VOLTA")) {
								continua = false;
								cmos.getProduto();
								cmos.getContadorEventoTransacao();
								infoProd.getPrecoTotal();
								cmos.getQuantidade();
								try {
									// Removing the item lowers the item count by one and the
									// quantity count by the item quantity, resets the quantity to
									// one, and clears the power-off display data and the
									// last-product info.
									cmos.setNumeroItens(
										cmos.getNumeroItens() - 1);
									cmos.setNumeroItensQuantidade(
										cmos
											.getNumeroItensQuantidade()
											.subtract(
												cmos.getQuantidade()));
									cmos.setQuantidade(CSIBigDecimal.getUm());
									cmos.setMsgDiplayPowerOff(null);
									cmos.setTipoMsgDiplayPowerOff(null);
									cmos.setMascaraDiplayPowerOff(null);
									cmos.setInformacoesProduto(
										infoProd);
									cmos.setInformacoesUltimoProduto(null);
									// Setting descontoVenda to zero lets a later call prompt
									// again, since processa returns early while it is positive.
									cmos.setDescontoVenda(CSIBigDecimal.ZERO);
									CSIDebug.println(
										"MicValorPorcentagemDesconto::processa - zerando cmos.getDescontoVenda() "
											+ cmos.getDescontoVenda());
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos
										transacaoErro =
											TransacaoErroPerifericos
												.getTransacao(
													"Erro ocorrido na CMOS",
													e,
													Componente
														.getEstadoMacroOperacao(),
													new String[] {
											this.getClass().getName()},
													this.getNumeroTransacao(Componente),
													Componente
														.getConfiguracao()
														.getNumeroComponente(),
													Componente
														.getConfiguracao()
														.getCodigoLoja());
									Componente.trataExcecaoMic(transacaoErro, "ERRO3");
									return 2;
								}
								try {
									control.limpaDisplay("Operador");
									control.imprimeDisplayOperador(
										MensagensPDV.getDescricao(
											MENSAGEM_QTD_X_COD),
										"ZZZZZZZZZZZZZZ");

									// The call ends with 2 once the display shows the next-item
									// prompt.
									return 2;
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos
										transacaoErro =
											TransacaoErroPerifericos
												.getTransacao(
													"Erro ocorrido no Display",
													e,
													Componente
														.getEstadoMacroOperacao(),
													new String[] {
											this.getClass().getName()},
													this.getNumeroTransacao(Componente),
													Componente
														.getConfiguracao()
														.getNumeroComponente(),
													Componente
														.getConfiguracao()
														.getCodigoLoja());
									Componente.trataExcecaoMic(
										transacaoErro,
										"ERRO2");
									return 2;
								}
							}
						}
						if (!desfazTudo) {
							CSIDebug.println("MicValorPorcentagemDesconto::processa - 7");
							try {
								
								// The gross amount for the counted units minus the discount, cut
								// to two decimals. Outside the after-sale state this covers one
								// unit, e.g. 12.50 - 1.25 = 11.25.
								CSIBigDecimal prUnitarioDes = prUnitario.multiply(qtdInfoProduto).subtract(valorDesconto);
								//Acerto do valor para 2 casas decimais.
								prUnitarioDes = CSIBigDecimal.getInstance(prUnitarioDes.toString(), 2);
								
								CSIBigDecimal descontoTotal = valorDesconto;
								retorno = 0;
								// With a discount type in use, no approval is asked here and
								// retorno stays 0.
								if (!usouTipoDesconto) {
									//Valor desconto é o valor do desconto TOTAL
									cmos.setValorAutorizacao(descontoTotal);
									// MicAutorizacao reads the money value and the percentage (in
									// percentage points) from the CMOS. Both are reset to zero
									// after it returns, whatever its result.
									cmos.setValorPercentualAutorizacao(dValor.movePointRight(2));
									
									retorno = new MicAutorizacao().processa(
										Componente,
										evento,
										macroOperacao);

									cmos.setValorAutorizacao(CSIBigDecimal.ZERO);
									cmos.setValorPercentualAutorizacao(CSIBigDecimal.ZERO);
								}
								// A non-zero approval result removes the item the same way as the
								// zero-discount path, except that descontoVenda is not reset here.
								if (retorno != 0) {
									continua = false;
									cmos.getProduto();
									cmos.getContadorEventoTransacao();
									infoProd.getPrecoTotal();
									cmos.getQuantidade();
									try {
										cmos.setNumeroItens(
										cmos.getNumeroItens() - 1);
										cmos.setNumeroItensQuantidade(
											cmos
												.getNumeroItensQuantidade()
												.subtract(
													cmos.getQuantidade()));
										cmos.setQuantidade(CSIBigDecimal.getUm());
										cmos.setMsgDiplayPowerOff(null);
										cmos.setTipoMsgDiplayPowerOff(null);
										cmos.setMascaraDiplayPowerOff(null);
										cmos.setInformacoesProduto(
											infoProd);
										cmos.setInformacoesUltimoProduto(null);
									} catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos
											transacaoErro =
												TransacaoErroPerifericos
													.getTransacao(
														"Erro ocorrido na CMOS",
														e,
														Componente
															.getEstadoMacroOperacao(),
														new String[] {
												this.getClass().getName()},
														this.getNumeroTransacao(Componente),
														Componente
															.getConfiguracao()
															.getNumeroComponente(),
														Componente
															.getConfiguracao()
															.getCodigoLoja());
										Componente.trataExcecaoMic(
											transacaoErro,
											"ERRO3");
										return 2;
									}
									try {
										control.limpaDisplay("Operador");
										control.imprimeDisplayOperador(
											MensagensPDV.getDescricao(
												MENSAGEM_QTD_X_COD),
											"ZZZZZZZZZZZZZZ");

										return 2;
									} catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos
											transacaoErro =
												TransacaoErroPerifericos
													.getTransacao(
														"Erro ocorrido no Display",
														e,
														Componente
															.getEstadoMacroOperacao(),
														new String[] {
												this.getClass().getName()},
														this.getNumeroTransacao(Componente),
														Componente
															.getConfiguracao()
															.getNumeroComponente(),
														Componente
															.getConfiguracao()
															.getCodigoLoja());
										Componente.trataExcecaoMic(
											transacaoErro,
											"ERRO2");
										return 2;
									}
								}
								CSIBigDecimal precoTotal =
									infoProd.getPrecoTotal();
									// Only the scale of the stored total changes; the discount is
									// not subtracted from precoTotal.
									precoTotal = precoTotal.setScale(2, 4);
									// After the sale, descontoTotal already covers the whole
									// quantity and is taken from the debt, the total and the
									// payment. Otherwise it is per unit, so it is multiplied by
									// the quantity (e.g. 1.25 * 3 = 3.75), and the payment is set
									// to the new total.
									if (ehDescontoAposVenda) {
										cmos.setTotalDivida(
											cmos.getTotalDivida().subtract(descontoTotal));
										cmos.setValorTotal(
											cmos.getValorTotal().subtract(descontoTotal));
										cmos.setValorPagamento(
											cmos.getValorPagamento().subtract(descontoTotal));
									} else {
										// "descontoTotal" está unitário, por isso está sendo multiplicado
										// pelo quantidade de produto que está no componente.
										cmos.setTotalDivida(
											cmos.getTotalDivida().subtract(
												descontoTotal.multiply(infoProd.getQuantidade())));
										cmos.setValorTotal(
											cmos.getValorTotal().subtract(
													descontoTotal.multiply(infoProd.getQuantidade())));											
										cmos.setValorPagamento(
											cmos.getValorTotal());
									}
								// Replaces the provisional gross amount stored earlier with the
								// real discount.
								cmos.setDescontoVenda(valorDesconto);
								//Atualiza o preço do produto após o desconto.
								
								
								infoProd.setPrecoUnitario(prUnitarioDes);
								infoProd.setPrecoTotal(precoTotal);
								cmos.setInformacoesProduto(infoProd);

								//Verificar valor máximo do cupom.
								String uf = "";
								// A failed UF lookup reports the generic error when one was
								// prepared and returns 1. The discount and totals written above
								// stay in the CMOS.
								try {
									uf = this.buscaUF(Componente);
								} catch (ExcecaoP2k ex) {
									if (this
										.transacaoErroGenerico
										!= null
										&& this.codigoMensagemGenerico
											!= null) {
										Componente
											.trataExcecaoMic(
												this.transacaoErroGenerico,
												this.codigoMensagemGenerico);
									}
									CSIDebug.println(
										"MicValorPorcentagemDesconto - Exception ERRO NA BUSCA DA UF"
											+ ex);
									return 1;
								}
								try {
									// The coupon ceiling comes from the parameter VALOR_MAX_CF_
									// followed by the UF code.
									CSIBigDecimal valorMaxCupom =
										new CSIBigDecimal(
											ParametrosGeraisPDV
												.getDescricao(
												"VALOR_MAX_CF_"
													+ uf));
									// The ceiling is skipped when validaValorMaxCupom allows it.
									// Otherwise a fiscal total (total minus non-fiscal total)
									// above it shows the warning screen and returns 1, again
									// without undoing the discount.
									if (!this.validaValorMaxCupom(Componente, cmos) &&
									cmos.getValorTotal().subtract(
										cmos.getTotalNaoFiscal()).greater(
										valorMaxCupom)) {
										TelaExibeMensagemValorMaximo
											confirmacao =
												new TelaExibeMensagemValorMaximo(
													Componente
														.getGerenciadorFrames()
														.getFrame(),
													true,
													inter.numeroToString(valorMaxCupom),
													Componente
														.getPerifericos()
														.getGerenciadorImpressora().
														isModoFiscalEmulada());
										CSIDebug.println(
											"MicValorPorcentagemDesconto - Tela de Mensagem ValorMaximo");
										confirmacao.play();
										return 1;
									}
								} catch (Exception e) {
									// Any failure reading or parsing the parameter is only logged,
									// and the discount stands as applied.
									CSIDebug.println(
										"MicValorPorcentagemDesconto - Exception - "
											+ "ERRO na busca de parametro VALOR_MAX_CF_[UF]"
											+ e);
								}
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na CMOS",
										e,
										Componente.getEstadoMacroOperacao(),
										new String[]{this.getClass().getName()},
										this.getNumeroTransacao(
											Componente),
										Componente
											.getConfiguracao()
											.getNumeroComponente(),
										Componente
											.getConfiguracao()
											.getCodigoLoja());
								Componente.trataExcecaoMic(
									transacaoErro,
									"ERRO3");
								return 2;
							}
						}
						// Success: the loop ends with 0.
						continua = false;
						retorno = 0;
						break;
					}
					CSIDebug.println("MicValorPorcentagemDesconto::processa - 8");
					// Reached when the value broke the type limits or passed the store maximum.
					// The operator dismisses the message with VOLTA and is prompted again.
					try {
						control.limpaDisplay("Operador");
						control.esperaVolta(
							MensagensPDV.getDescricao(
								DESC_INVALIDO),
							MensagensPDV.getDescricao(
								DESCONTO_PERCENTUAL),
							"Z.ZZZ.ZZ9,99");
						continua = true;
						desfazTudo = false;
						continue;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								e,
								Componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()},
								this.getNumeroTransacao(
									Componente),
								Componente
									.getConfiguracao()
									.getNumeroComponente(),
								Componente
									.getConfiguracao()
									.getCodigoLoja());
						Componente.trataExcecaoMic(
							transacaoErro,
							"ERRO2");
						return 2;
					}
				}
				CSIDebug.println("MicValorPorcentagemDesconto::processa - 9");
				// Reached when the value is zero or negative; the rejection and re-prompt are the
				// same.
				try {
					control.limpaDisplay("Operador");
					control.esperaVolta(
						MensagensPDV.getDescricao(
							DESC_INVALIDO),
						MensagensPDV.getDescricao(
							DESCONTO_PERCENTUAL),
						"Z.ZZZ.ZZ9,99");
					continua = true;
					desfazTudo = false;
					continue;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display",
							ex,
							Componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							this.getNumeroTransacao(
								Componente),
							Componente
								.getConfiguracao()
								.getNumeroComponente(),
							Componente
								.getConfiguracao()
								.getCodigoLoja());
					Componente.trataExcecaoMic(
						transacaoErro,
						"ERRO2");
					return 2;
				}
			}
			// VOLTA at the amount prompt ends the loop. With a discount type in use, desfazTudo is
			// flagged so the item is undone after the loop; otherwise the call returns 1.
			if (eventoTeclado
				.getTeclaFinalizadora()
				.equals("VOLTA")) {
				CSIDebug.println(
					"MicValorPorcentagemDesconto::processa - 10");
				continua = false;
				if (usouTipoDesconto) {
					CSIDebug.println(
						"MicValorPorcentagemDesconto::processa - 11");
					desfazTudo = true;
					continue;
				} else {
					CSIDebug.println(
						"MicValorPorcentagemDesconto::processa - 12");
				}
				retorno = 1;
				break;
			}
		}
		CSIDebug.println(
			"MicValorPorcentagemDesconto::processa - 13");
		// The result of desfazTudo becomes the return code, then descontoVenda is set to zero, and
		// any error from that is ignored.
		if (desfazTudo) {
			CSIDebug.println(
				"MicValorPorcentagemDesconto::processa - 14");
			retorno =
				desfazTudo(
					Componente,
					infoProd);
			try {
				cmos.setDescontoVenda(CSIBigDecimal.ZERO);
			} catch (Exception e) {
			}
		}
		CSIDebug.println(
			"MicValorPorcentagemDesconto::processa - FIM");
		return retorno;
	}


	/**
	 * Returns true, which lifts the coupon ceiling, only when the printer runs in emulated fiscal
	 * mode and the store flags hold PermiteVendaAcimaParametro equal to "S". A missing flag object
	 * or a missing value counts as false.
	 */
	private boolean validaValorMaxCupom(Componente component, GerenciadorCMOS cmos){

		if (component.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){

			if ((cmos.getLojasFlags() != null
						&& cmos.getLojasFlags().getPermiteVendaAcimaParametro() != null
						&& cmos.getLojasFlags().getPermiteVendaAcimaParametro().equals("S"))){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	/**
	 * Retorna o Desconto Máximo percentual.
	 *
	 * @param cmos O gerenciador de CMOS do COMPONENT chamador.
	 *
	 * @return O desconto máximo percentual.
	 *
	 */
	private static CSIBigDecimal getDescontoMaximoPercentual(GerenciadorCMOS cmos) {
		CSIBigDecimal resultado;
		// A percentage limit is returned as stored, with no two-place shift; an amount limit is
		// converted by dividing it by the unit price.
		if (cmos.getDescontoEmPercentual()) {
			resultado = cmos.getDescontoMaximo();
		} else {
			resultado = calculaDescontoMaximoPercentual(cmos);
		}
		return resultado;
	}

	/**
	 * Retorna o Desconto Mínimo percentual.
	 *
	 * @param cmos O gerenciador de CMOS do COMPONENT chamador.
	 *
	 * @return O desconto mínimo percentual.
	 *
	 */
	private static CSIBigDecimal getDescontoMinimoPercentual(GerenciadorCMOS cmos) {
		CSIBigDecimal resultado;
		// Same choice as for the maximum, applied to the minimum.
		if (cmos.getDescontoEmPercentual()) {
			resultado = cmos.getDescontoMinimo();
		} else {
			resultado = calculaDescontoMinimoPercentual(cmos);
		}
		return resultado;
	}

	/**
	 * Calcula o Desconto Mínimo percentual pelo Desconto Mínimo em valor.
	 *
	 * @param cmos O gerenciador de CMOS do COMPONENT chamador.
	 *
	 * @return O desconto mínimo percentual.
	 *
	 */
	private static CSIBigDecimal calculaDescontoMinimoPercentual(GerenciadorCMOS cmos) {
		CSIBigDecimal precoUnitario = precoUnitarioProduto(cmos);
		// The result is a fraction of the price at scale 2, e.g. 2.50 / 50.00 = 0.05. The price
		// comes from the product information in the CMOS.
		return cmos.getDescontoMinimo().divide(precoUnitario, 2, 4);
	}

	/**
	 * Calcula o Desconto Máximo percentual pelo Desconto Máximo em valor.
	 *
	 * @param cmos O gerenciador de CMOS do COMPONENT chamador.
	 *
	 * @return O desconto máximo percentual.
	 *
	 */
	private static CSIBigDecimal calculaDescontoMaximoPercentual(GerenciadorCMOS cmos) {
		CSIBigDecimal precoUnitario = precoUnitarioProduto(cmos);
		// Same conversion for the maximum, e.g. 5.00 / 50.00 = 0.10.
		return cmos.getDescontoMaximo().divide(precoUnitario, 2, 4);
	}

	/**
	 * Retorna o preço unitário do produto da venda atual.
	 *
	 * @param cmos O gerenciador de CMOS do COMPONENT chamador.
	 *
	 * @return O preço unitário do produto do COMPONENT chamador.
	 *
	 */
	public static CSIBigDecimal precoUnitarioProduto(GerenciadorCMOS cmos) {
		CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
		// Without product information the price is zero.
		if (cmos.getInformacoesProduto() != null) {
			precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
		}
		return precoUnitario;
	}

	/**
	 * Filtra, seleciona, e preenche os dados do primeiro tipo
	 * de desconto que atende o desconto manual.
	 *
	 * @param cmos A CMOS atual.
	 * @param valorDescontoDigitado O valor do desconto digitado 
	 * pelo operador, considerado percentual.
	 *
	 * @throws ExcecaoCADTransacaoEmAndamento
	 * @throws ExcecaoCADOpcaoInvalida
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *
	 */
	private void filtraSelecionaDescontoManual(
		GerenciadorCMOS cmos, CSIBigDecimal valorDescontoDigitado)
		throws
			ExcecaoNaoLocal,
			ExcecaoCADTransacaoEmAndamento,
			ExcecaoCADOpcaoInvalida,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
	
		// The operator's value is treated as a percentage, and the current unit price is the base
		// for any amount limits.
		SeletorTipoDesconto.filtraSelecionaDescontoManual(
			cmos,
			precoUnitarioProduto(cmos),
			valorDescontoDigitado,
			true);
	}

	/**
	 * Seleciona o tipo de desconto manual.
	 */
	static class SeletorTipoDesconto {

		/**
		 * O Preço Base para o cálculo dos descontos máximos e mínimos.
		 */
		private CSIBigDecimal valorBase;

		/**
		 * Indica se o valor do desconto é percentual.
		 */
		private boolean isPercentual;

		/**
		 * O Valor do Desconto.
		 */
		private CSIBigDecimal valorDesconto;

		/**
		 * Filtra, seleciona, e preenche os dados do primeiro tipo
		 * de desconto que atende o desconto manual.
		 *
		 * @param cmos A CMOS atual.
		 * @param valorBase O preço base do produto, para cálculo
		 * do desconto máximo e mínimo.
		 * @param valorDescontoDigitado O valor do desconto digitado pelo operador.
		 * @param isPercentual Se o desconto digitado pelo operador é percentual.
		 *
		 * @throws ExcecaoCADTransacaoEmAndamento
		 * @throws ExcecaoCADOpcaoInvalida
		 * @throws ExcecaoCADFatal
		 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
		 *
		 */
		public static void filtraSelecionaDescontoManual(
			GerenciadorCMOS cmos,
			CSIBigDecimal valorBase,
			CSIBigDecimal valorDescontoDigitado,
			boolean isPercentual)
			throws
				ExcecaoNaoLocal,
				ExcecaoCADTransacaoEmAndamento,
				ExcecaoCADOpcaoInvalida,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento {
			Collection chaves =
				cmos.getChavesTiposDescontosManuais();
			// With no manual discount keys, the CMOS limits, type and profile stay as they were.
			if ((chaves == null) || (chaves.isEmpty())) {
				return;
			}
			//Recupera referências:
			ArrayList tiposDescontos =
				buscaTiposDesconto(chaves);
			// The instance carries the base price, the scale flag and the typed value that aceita
			// compares.
			SeletorTipoDesconto seletorTipoDesconto =
				new SeletorTipoDesconto(
					valorBase,
					isPercentual,
					valorDescontoDigitado);
			TipoDescontoProdutoMercadologico
				tipoDescontoSelecionado =
					seletorTipoDesconto.seleciona(tiposDescontos);
			//Seta variáveis na CMOS:
			cmos.setDescontoMaximo(
				MicExibeTiposDescontoManuais.getDescontoMaximo(
					tipoDescontoSelecionado));
			// Together with the maximum just above, these writes replace the limits and scale flag
			// that processa reads right after this call returns.
			cmos.setDescontoMinimo(
				MicExibeTiposDescontoManuais.getDescontoMinimo(
					tipoDescontoSelecionado));
			cmos.setDescontoEmPercentual(
				MicExibeTiposDescontoManuais.isDescontoEmPercentual(
					tipoDescontoSelecionado));
			cmos.setTipoDesconto(
				tipoDescontoSelecionado.getTipoDesconto());
			String perfilAutorizacao;
			// The authorizing profile is stored only when the type requires authorization;
			// otherwise it is set to null.
			if (tipoDescontoSelecionado.getFlagAutorizacao()) {
				perfilAutorizacao =
					tipoDescontoSelecionado.getPerfilAutorizacao();
			} else {
				perfilAutorizacao = null;
			}
			cmos.setPerfilAutorizador(perfilAutorizacao);
		}

		/**
		 * Busca os Tipos de Desconto a partir das chaves.
		 *
		 * @param chaves As Chaves.
		 *
		 * @return Coleção de Tipos de Desconto.
		 *
		 * @throws ExcecaoCADFatal
		 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
		 * @throws ExcecaoCADTransacaoEmAndamento
		 * @throws ExcecaoCADOpcaoInvalida
		 * @throws ExcecaoErroCAD
		 *
		 */
		private static ArrayList buscaTiposDesconto(Collection chaves)
			throws
				ExcecaoCADFatal,
				ExcecaoCADTransacaoEmAndamento,
				ExcecaoCADOpcaoInvalida,
				ExcecaoErroCAD,
				ExcecaoCADNaoHaTransacaoEmAndamento {
			ArrayList tiposDescontos =
				new ArrayList();
			//Inicia componentes de acesso a banco de dados:
			CADBancoTipoDescontoProdutoMercadologico
				cadBancoTipoDescProdMerc =
					ConcentradorCadastrosTipoDescontoProdutoMercadologico
						.getCadastroBancoTipoDescontoProdutoMercadologico();
			CadastroTipoDescontoProdutoMercadologico
				cadTipoDescProdMerc =
					ConcentradorCadastrosTipoDescontoProdutoMercadologico
						.getCadastroTipoDescontoProdutoMercadologico();
			// Keys are read in collection order, so the result keeps that order, less any key with
			// no record.
			Enumeration enumeration =
				Collections.enumeration(chaves);
			while (enumeration.hasMoreElements()) {
				ChaveTipoDescontoProdutoMercadologico
					chaveAtual =
					(
						ChaveTipoDescontoProdutoMercadologico) enumeration
							.nextElement();
				// Each lookup runs in its own begin/commit pair, whether or not a record is found.
				cadBancoTipoDescProdMerc.beginTransaction(
					6);
				try {
					tiposDescontos.add(
						cadTipoDescProdMerc.busca(chaveAtual));
				} catch (ExcecaoObjetoInexistente e) {
					//Não adiciona nada à coleção.
				}
				cadBancoTipoDescProdMerc.commitTransaction();
			}
			// The list can be shorter than the key collection when some keys have no record.
			return tiposDescontos;
		}

		/**
		 * Seleciona o primeiro tipo de Desconto da coleção que aceita o valor;
		 * se nenhum aceitar, retorna o primeiro da coleção.
		 *  
		 * @param tiposDescontos Coleção de Tipos de Descontos para seleção.
		 * 
		 * @return O Tipo de Desconto selecionado.
		 */
		public TipoDescontoProdutoMercadologico seleciona(
			List tiposDescontos) {
			TipoDescontoProdutoMercadologico resultado = null;
			// Types are tried in list order, and the first whose limits contain the value is
			// chosen.
			Enumeration enumeration = Collections.enumeration(tiposDescontos);
			while (enumeration.hasMoreElements()) {
				TipoDescontoProdutoMercadologico
					tipoDescontoAtual =
						(
							TipoDescontoProdutoMercadologico) enumeration
								.nextElement();
				if (aceita(tipoDescontoAtual)) {
					resultado = tipoDescontoAtual;
					break;
				}
			}
			if (resultado == null) {
				// When no type accepts the value, the first loaded type is used anyway.
				resultado = (TipoDescontoProdutoMercadologico) tiposDescontos.get(0);
			}
			return resultado;
		}

		/**
		 * Construtor. 
		 * 
		 * @param valorBase O Preço Base para o cálculo.
		 * 
		 * @param isPercentual Se o valor é percentual ou não.
		 * 
		 * @param valorDesconto O valor do desconto.
		 */
		public SeletorTipoDesconto(
			CSIBigDecimal valorBase,
			boolean isPercentual,
			CSIBigDecimal valorDesconto) {
			// Stores the values that aceita compares against, with no validation.
			this.valorBase = valorBase;
			this.isPercentual = isPercentual;
			this.valorDesconto = valorDesconto;
		}

		/**
		 * Verifica se o desconto atende ao TipoDescontoProdutoMercadologico
		 * passado como argumento.
		 * 
		 * @param tipoDescontoAtual O Tipo de Desconto 
		 * para verificação, se o desconto informado atende.
		 * 
		 * @return Se o valor desconto atende ao Tipo de Desconto passado.
		 */
		private boolean aceita(TipoDescontoProdutoMercadologico tipoDescontoAtual) {
			CSIBigDecimal maximo;
			CSIBigDecimal minimo;
			// Percentage mode compares the typed value with both limits in percentage points;
			// value mode compares it with both limits as money amounts.
			if (isPercentual) {
				maximo = calculaDescontoMaximoPercentual(valorBase, tipoDescontoAtual);
				minimo = calculaDescontoMinimoPercentual(valorBase, tipoDescontoAtual);
			} else {
				maximo = calculaDescontoMaximoValor(valorBase, tipoDescontoAtual);
				minimo = calculaDescontoMinimoValor(valorBase, tipoDescontoAtual);
			}
			// Both bounds are inclusive: limits of 5.00 and 20.00 accept 5.00 and 20.00 but not
			// 20.01.
			boolean minimoOk = valorDesconto.greaterOrEquals(minimo);
			boolean maximoOk = valorDesconto.lesserOrEquals(maximo);
			return minimoOk && maximoOk;
		}

		/**
		 * Retorna o Desconto Mínimo em valor para o Produto/Tipo de Desconto
		 * de acordo com o preço passado.
		 * 
		 * @param valorBase O Preço Base do Produto, para o cálculo do 
		 * desconto mínimo em valor.
		 *  
		 * @param tipoDesconto O Tipo de Desconto.
		 * 
		 * @return O Desconto mínimo em valor.
		 */
		private CSIBigDecimal calculaDescontoMinimoValor(
			CSIBigDecimal valorBase,
			TipoDescontoProdutoMercadologico tipoDesconto) {
			boolean isDescontoEmPercentual =
				MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
			CSIBigDecimal descontoMinimo =
				MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDesconto);
			CSIBigDecimal resultado;
			// A percentage limit becomes money by multiplying it by the base at scale 2 and
			// shifting two places left, e.g. 10 * 50.00 = 500.00, which becomes 5.00.
			if (isDescontoEmPercentual) {
				resultado =
					descontoMinimo.multiply(valorBase, 2, 4);
				resultado = resultado.movePointLeft(2);
			} else {
				resultado = descontoMinimo;
			}
			return resultado;
		}

		/**
		 * Retorna o Desconto Máximo em valor para o Produto/Tipo de Desconto
		 * de acordo com o preço passado.
		 * 
		 * @param valorBase O Preço Base do Produto, para o cálculo do 
		 * desconto máximo em valor.
		 *  
		 * @param tipoDesconto O Tipo de Desconto.
		 * 
		 * @return O Desconto máximo em valor.
		 */
		private CSIBigDecimal calculaDescontoMaximoValor(
			CSIBigDecimal valorBase,
			TipoDescontoProdutoMercadologico tipoDesconto) {
			boolean isDescontoEmPercentual =
				MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
			CSIBigDecimal descontoMaximo =
				MicExibeTiposDescontoManuais.getDescontoMaximo(
					tipoDesconto);
			CSIBigDecimal resultado;
			// Same conversion for the maximum, e.g. 20 * 50.00 = 1000.00, which becomes 10.00.
			if (isDescontoEmPercentual) {
				resultado =
					descontoMaximo.multiply(
						valorBase,
						2, 4);
				resultado = resultado.movePointLeft(2);
			} else {
				resultado = descontoMaximo;
			}
			return resultado;
		}

		/**
		 * Retorna o Desconto Mínimo Percentual para o Tipo de Desconto considerado.
		 *  
		 * @param valorBase O Preço Base para o cálculo do 
		 * desconto mínimo em percentual.
		 * 
		 * @param tipoDesconto O Tipo de Desconto.
		 * 
		 * @return O Desconto mínimo em percentual.
		 * 
		 */
		private CSIBigDecimal calculaDescontoMinimoPercentual(
			CSIBigDecimal valorBase,
			TipoDescontoProdutoMercadologico tipoDesconto) {
			boolean isDescontoEmPercentual =
				MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
			CSIBigDecimal descontoMinimo =
				MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDesconto);
			CSIBigDecimal resultado;
			// This two-argument method is separate from the enclosing class's CMOS-based one. An
			// amount limit is divided by the base at scale 2 before the shift, so the result is
			// whole percentage points, e.g. 2.50 / 50.00 = 0.05, which becomes 5.00.
			if (isDescontoEmPercentual) {
				resultado = descontoMinimo;
			} else {
				resultado =
					descontoMinimo.divide(valorBase, 2, 4);
				resultado = resultado.movePointRight(2);
			}
			return resultado;
		}

		/**
		 * Retorna o Desconto Máximo Percentual para o Tipo de Desconto considerado.
		 *  
		 * @param valorBase O Preço Base para o cálculo do 
		 * desconto máximo em percentual.
		 * 
		 * @param tipoDesconto O Tipo de Desconto.
		 * 
		 * @return O Desconto máximo em percentual.
		 * 
		 */
		private CSIBigDecimal calculaDescontoMaximoPercentual(
			CSIBigDecimal valorBase,
			TipoDescontoProdutoMercadologico tipoDesconto) {
			boolean isDescontoEmPercentual =
				MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
			CSIBigDecimal descontoMaximo =
				MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDesconto);
			CSIBigDecimal resultado;
			// Same conversion for the maximum, e.g. 10.00 / 50.00 = 0.20, which becomes 20.00.
			if (isDescontoEmPercentual) {
				resultado = descontoMaximo;
			} else {
				resultado =
					descontoMaximo.divide(valorBase, 2, 4);
				resultado = resultado.movePointRight(2);
			}
			return resultado;
		}
	}

}
