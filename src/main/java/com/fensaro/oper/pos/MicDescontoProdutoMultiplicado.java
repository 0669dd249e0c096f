/*
 * Applies the discount staged in the CMOS to the current sale item, either a percentage (checked
 * first) or a money value, after checking it against a selected manual discount type or the
 * configured cap. processa picks the discount type, checks the range, spreads the discount over
 * the parts of composite items, then writes the new unit price, totals and discount back through
 * the CMOS and checks the fiscal coupon ceiling for the store's UF. buscaUF caches the UF in the
 * CMOS and leaves errors in two fields for processa to report. desfazTudo reverses an item's
 * counters and releases its serial number.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.TelaExibeMensagemValorMaximo;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mensagens.serialNumber.MensagemConsultaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.ChaveTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.descontoProdutoMercadologico.ConcentradorCadastrosTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The only state kept between calls, besides what is inherited, is the pair of generic-error
 * fields. Everything else, such as the discounts, limits, totals and item data, is read from and
 * written to the CMOS obtained from the component on each call.
 */
public class MicDescontoProdutoMultiplicado extends MicroOperacao
	{
		/**
		 * Message key for the prompt shown under the invalid-discount message when a value
		 * discount is rejected. It is passed to esperaVolta together with a money mask.
		 */
		private static final String VALOR_DESCONTO = "PDV26";
		private static final String AJUSTE_DESCONTO = "PDV179";
		private static final String DESCONTO_PERCENTUAL = "PDV24";
		
		/**
		 * Message key written to the operator display by desfazTudo after an item has been undone,
		 * so the operator is asked for the next entry.
		 */
		private static final String MENSAGEM_QTD_X_COD = "PDV07";
		private static final String ERRO_VALOR = "PDV25";
		
		private static final String CUPOM_FISCAL = "TP01";

		/**
		 * Message key of the first line shown when a value discount fails the limit checks in
		 * processa.
		 */
		private static final String DESC_INVALIDO = "PDV675";

		/**
		 * Filled only by buscaUF when the store lookup or the CMOS write of the UF fails. processa
		 * reports it after catching the rethrown exception. Nothing in this class clears it, so a
		 * later report can reuse an earlier value.
		 */
		protected TransacaoErro transacaoErroGenerico;
        protected String codigoMensagemGenerico;
		
		/**
		 * Returns 2 after any reported error and when the coupon-ceiling screen is shown, 1 when
		 * the CMOS holds neither a positive percentage nor a positive value discount, and 0
		 * otherwise. That 0 also covers a percentage that fails the range check, which changes
		 * nothing and shows nothing, and a value discount that is rejected with a message. The
		 * percentage branch wins when both discounts are set.
		 */
		public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			{
				CSIDebug.println("MicDescontoProdutoMultiplicado::processa - INICIO");
				ControladorPerifericos control = componente.getPerifericos();
				GerenciadorCMOS cmos = null;
				try
					{
						// Later calls use GerenciadorCMOS-only getters and setters, so a different
						// CMOS type is reported as ERRO18 and the method stops before reading or
						// changing anything.
						cmos = (GerenciadorCMOS)control.getCmos();
					}
				catch (ClassCastException e)
					{
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																										 new ExcecaoObjetoInvalido(),
																										 componente.getEstadoMacroOperacao(),
																										 new String[] {
																											 getClass().getName()},
																										 getNumeroTransacao(componente),
																										 componente.getConfiguracao().getNumeroComponente(),
																										 componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						return 2;
					}
				
				String sValor = ""; // Valor digitado
				boolean continua = true;
				boolean desfazTudo = false;
				int retorno = 0;
				EventoTeclado eventoTeclado = null;
				
				ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
				
				CSIBigDecimal descParam = CSIBigDecimal.ZERO; // desconto máximo

				// descParam starts as the configured cap after reduzPotenciaNum. It stays the
				// ceiling only when no discount type is in use; otherwise both branches overwrite
				// it with the entered discount, so the later ceiling test no longer restricts
				// anything.
				descParam = componente.getConfiguracao().getDescontoCupomMax();
				descParam = inter.reduzPotenciaNum(descParam);
				
				//Para verificar se é passado através do Tipo de Desconto pelo operador ou digitado manualmente				
				boolean usouTipoDesconto = false;
				InformacoesProduto infoProd = cmos.getInformacoesProduto();
				// A discount type counts as in use when the CMOS already holds one with a positive
				// maximum, or when the quantity sold so far is at least one. In either case a
				// manual type is selected again and its limits replace the configured cap.
				if ( (cmos.getTipoDesconto() != null && cmos.getDescontoMaximo() != null && cmos.getDescontoMaximo().greater(CSIBigDecimal.ZERO))
						|| (cmos.getQuantidadeTotalVendido() != null && cmos.getQuantidadeTotalVendido().greaterOrEquals(CSIBigDecimal.UM)) )
				{
					usouTipoDesconto = true;
				}

				CSIBigDecimal dValor = CSIBigDecimal.ZERO;
				EstadoMacroOperacao estado = componente.getEstadoMacroOperacao();
				
				CSIDebug.println("MicDescontoProdutoMultiplicado::processa - 2");
				
				boolean descValido = true;
				// Percentage branch. The stored percentage is handled as a fraction of the price,
				// for example 0.10 for ten percent: limits are shifted two places left before they
				// are compared with it, and it is shifted two places right before type selection.
				if (cmos.getPorcentagemDesconto() != null && cmos.getPorcentagemDesconto().greater(CSIBigDecimal.ZERO))
				{
					CSIDebug.println("MicDescontoProdutoMultiplicado::processa :: DESCONTO POR PORCENTAGEM\t :: " + cmos.getPorcentagemDesconto());
	
					dValor = cmos.getPorcentagemDesconto();
					
					//'VENDA5096': desconto aplicado depois da venda
					boolean ehDescontoAposVenda = false;
					CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
					// In the after-sale state the limits are scaled by the item quantity and the
					// totals are reduced once. Otherwise the limits apply per unit and the
					// reduction is multiplied by the item quantity.
					if (estado != null && estado.getChaveString().trim().equals("VENDA5096"))
					{
						ehDescontoAposVenda = true;
					}
					if (dValor.greater(CSIBigDecimal.ZERO))
					{
						CSIDebug.println("MicDescontoProdutoMultiplicado::processa - 6");
	
						CSIBigDecimal percDescMax = CSIBigDecimal.ZERO;
						CSIBigDecimal percDescMin = CSIBigDecimal.ZERO;
	
						// When a discount type is in use and the discount is not after the sale,
						// this quantity is reset to 1. That reset also changes the fallback
						// discount at 402 and the discounted price at 416.
						CSIBigDecimal qtdInfoProduto = cmos.getInformacoesProduto().getQuantidade();				
						try
							{
								//Calculo do total dos itens (sem desconto)
								cmos.setDescontoVenda(qtdInfoProduto.multiply(infoProd.getPrecoUnitario()));
							}
						catch (ExcecaoNaoLocal e1)
							{
								e1.printStackTrace();
							}
	
						if (usouTipoDesconto)
							{
								try
									{	
										// Moves 0.10 to 10 because type selection expects a
										// percentage number. The selection replaces the CMOS
										// maximum, minimum, percentage flag, type and authorizing
										// profile that are read just below.
										filtraSelecionaDescontoManual(cmos, dValor.movePointRight(2));
									}
								catch (ExcecaoCADTransacaoEmAndamento ex)
									{
										// Every database error during type selection ends the
										// operation with ERRO20 and code 2; a CMOS error ends it
										// with ERRO3 below. Any earlier CMOS writes, such as the
										// total stored at 156, are left as they are.
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoCADOpcaoInvalida ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoCADFatal ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoNaoLocal ex)
									{
										TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
												                                                                        ex,
                                                                                                                        componente.getEstadoMacroOperacao(),
                                                                                                                        new String[]
																												               {
												                                                                            		     getClass().getName()
                                                                                                                                   },
                                                                                                                        getNumeroTransacao(componente),
                                                                                                                        componente.getConfiguracao().getNumeroComponente(),
                                                                                                                        componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
									    return 2;										}
	
								if (!ehDescontoAposVenda)
									{
										// Before the sale the limits are taken per unit as stored.
										// After the sale the maximum and minimum are multiplied by
										// the quantity, so a 15 percent cap on 3 units becomes 45
										// before the shift.
										qtdInfoProduto = new CSIBigDecimal("1");
										percDescMin = cmos.getDescontoMinimo();
										percDescMax = cmos.getDescontoMaximo();
									}
								else
									{
										percDescMax = cmos.getDescontoMaximo()
											.multiply(cmos.getInformacoesProduto().getQuantidade());
										percDescMin = cmos.getDescontoMinimo()
											.multiply(cmos.getInformacoesProduto().getQuantidade());
									}
	
								// Turns percentage numbers into fractions comparable with dValor,
								// for example 15 becomes 0.15 and 45 becomes 0.45.
								percDescMax = percDescMax.movePointLeft(2);
								percDescMin = percDescMin.movePointLeft(2);
								
								CSIDebug.println("MicDescontoProdutoMultiplicado::processa - PORCENT dValor = " + dValor);
								CSIDebug.println("MicDescontoProdutoMultiplicado::processa - PORCENT cmos.getDescontoMaximo() = " + cmos.getDescontoMaximo());
								CSIDebug.println("MicDescontoProdutoMultiplicado::processa - PORCENT cmos.getDescontoMinimo() = " + cmos.getDescontoMinimo());
	
								if (!cmos.getDescontoEmPercentual())
									{// limites cadastrados em valor: converte para percentual
										// When the type's limits are money amounts, they are
										// divided by the unit price instead, which replaces the
										// shifted values above. A 5.00 maximum on a 20.00 item
										// gives 0.25, so the discount may reach 25 percent.
										percDescMax = calculaDescontoMaximoPercentual(cmos);
										CSIDebug.println("MicDescontoProdutoMultiplicado::processa - percDescMax = " + percDescMax);
										percDescMin = calculaDescontoMinimoPercentual(cmos);
										CSIDebug.println("MicDescontoProdutoMultiplicado::processa - percDescMin = " + percDescMin);
									}
								// Either bound being exceeded only marks the discount invalid. The
								// branch then skips all updates and returns 0 without any message.
								if (dValor.greater(percDescMax) || dValor.lesser(percDescMin))
									{
										CSIDebug.println("MicDescontoProdutoMultiplicado::processa - PORCENT valor inválido");
										descValido = false;
									}
								// Once descParam equals dValor, the test at 248 passes whenever
								// the range check passed.
								descParam = dValor; // substitui limite de desconto pelo valor entrado
							
						}
	
						CSIDebug.println("descParam " + descParam);
						CSIDebug.println("dValor " + dValor);
	
						// Without a discount type, dValor must not exceed the configured cap in
						// descParam. With one, only descValido decides.
						if (dValor.lesserOrEquals(descParam) && descValido)
							{
								CSIBigDecimal quant = qtdInfoProduto;
								CSIBigDecimal prUnitario = infoProd.getPrecoUnitario();
	
								CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;									
	
								// Composite products, meaning aggregated products or baskets that
								// list their units on the coupon, get their discounted price
								// rebuilt from their parts. Any other product falls through to the
								// flat calculation at 402.
								Produto produto = cmos.getProduto();
	
								// se é agregação ou é Cesta (detalharUnidadesCupom = 1)
								if ((produto instanceof ProdutoAgregado) 
									|| ((produto instanceof Cesta) && (((Cesta) produto).getDetalharUnidadesCupom())))
									{
										// Cesta
										if ((produto instanceof Cesta) && (((Cesta) produto).getDetalharUnidadesCupom()))
											{
											
												// The basket's own price and its basket-level
												// percentage and money adjustments. The money
												// adjustment is also removed from the basket price
												// to get the base used for its percentage
												// equivalent.
												CSIBigDecimal precoCesta = produto.getPrecoVenda().getValor();
												CSIBigDecimal descontoPerCesta = ((Cesta) produto).getDescontoAcrescimoPercentual();
												CSIBigDecimal descontoValCesta = ((Cesta) produto).getDescontoAcrescimo();
												
												// Utilizado na parte de desconto valor
												CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);
												
												// Each basket entry adds quantity times adjusted
												// item price to precoUnitario. For example, one
												// entry of 2 units at 10.00 with no other
												// adjustments and dValor 0.10 contributes 2 x 9.00 =
												// 18.00. The basket total is then compared with the
												// item price at 395 to derive the discount.
												Enumeration prodsDescAcresc =
													((Cesta) produto).getProdutos().elementos();
												while (prodsDescAcresc.hasMoreElements())
												{
													ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement(); 
												
													// obtendo preço do item
													CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
													CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
													
													// descAcresc is added to the item price, so a
													// negative amount lowers it. It starts with the
													// entry's own money adjustment or, when that is
													// zero, its percentage applied to the item price, so
													// the money amount takes precedence.
													CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
													CSIBigDecimal aux = CSIBigDecimal.ZERO;
													// somando os descontos/acrescimos individuais
													// primeiro caso valor											
													if (!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.ZERO))
														descAcresc = prodDescAcresc.getDesconto().getValor();
													// segundo caso percentual											
													else if (!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.ZERO))
														{
															// nao ha valor, ha o percentual
															// dessa forma, converte dele em valor
															aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
															// calcula o valor com base no valor do produto
															descAcresc = aux.multiply(precoItem, 2, 4);										
														}
													
													// somando os desconto/acrescimo na cesta
													// primeiro caso valor
													if (!descontoValCesta.equals(CSIBigDecimal.ZERO))
														{
															// descobrir qual a porcentagem
															CSIBigDecimal descValPerc =
																descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);																											
															// preparando contas
															aux = descValPerc.movePointLeft(2);
															// verificando se ha promocao individual
															if (!descAcresc.equals(CSIBigDecimal.ZERO))															
																{
																	// ha, dessa forma, somar a parte percentual relacionada
																	// a essa promocao										
																	CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
																	// A basket money adjustment is first turned into a
																	// percentage of the basket price without it, for
																	// example 5.00 on a 50.00 basket gives 500/45.00 =
																	// 11.11, then 0.1111. When the entry already has an
																	// adjustment, the fraction applies to the already
																	// adjusted price, so the adjustments compound.
																	descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
																}
															// não ha promomocao individual
															else																												
																{
																	// somar os valores
																	descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
																}
														}
														// segundo caso desconto - percentual cesta
														else if (!descontoPerCesta.equals(CSIBigDecimal.ZERO))
															{
																// The basket percentage is used only when the basket
																// has no money adjustment. It compounds on the
																// entry's own adjustment in the same way.
																aux = descontoPerCesta.movePointLeft(2);
																if (!descAcresc.equals(CSIBigDecimal.ZERO))															
																	{
																		// ha, dessa forma, somar a parte percentual relacionada
																		// a essa promocao										
																		CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
																		descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
																	}
																// não ha promomocao individual
																else																												
																	{
																		// somar os valores
																		descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
																	}
															}
	
													// somando os desconto/acrescimo na venda
													aux = dValor.negative();
													// The sale discount is applied last, with a negative
													// sign, on the price adjusted so far. For example, a
													// 10.00 item already at -1.00 with dValor 0.10 gets
													// a further -0.90, so descAcresc becomes -1.90.
													if (!descAcresc.equals(CSIBigDecimal.ZERO))															
													{
														// ha, dessa forma, somar a parte percentual relacionada
														// a essa promocao										
														CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
														descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
													}
													// não ha promomocao individual
													else																												
													{
														// somar os valores
														descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
													}
													
													// A zero item price or quantity is checked only
													// after the adjustments are computed. It aborts the
													// operation with ERRO1 and code 2, leaving the
													// basket total partly built.
													if (precoItem.equals(CSIBigDecimal.ZERO) || qtdeItem.equals(CSIBigDecimal.ZERO))
													{
														TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
																															 new ExcecaoObjetoInvalido(),
																															 componente.getEstadoMacroOperacao(),
																															 new String[] { getClass().getName()},
																															 getNumeroTransacao(componente),
																															 componente.getConfiguracao().getNumeroComponente(),
																															 componente.getConfiguracao().getCodigoLoja());
				
														componente.trataExcecaoMic(transacaoErro, "ERRO1");
														return 2;
													}
													
													// Accumulates the entry's contribution to the
													// discounted basket price, which is kept to two
													// decimals.
													precoUnitario = precoUnitario.add(qtdeItem.multiply(precoItem.add(descAcresc), 2, 4));
												}
											}											
										else
											{										
												// For an aggregated product each part keeps 1 -
												// dValor of its price. With dValor 0.10 and parts of
												// 30.00 and 20.00 under a 100.00 parent, the parts
												// give 27.00 + 18.00 and the parent's remaining
												// 50.00 gives 45.00, for 90.00 in all.
												CSIBigDecimal descPerc = CSIBigDecimal.getUm().subtract(dValor);
												
												CSIBigDecimal precoPai = ((ProdutoAgregado) produto).getPrecoVenda().getValor();
												CSIBigDecimal precoAgregado = CSIBigDecimal.ZERO;
												CSIBigDecimal precoAgregados = CSIBigDecimal.ZERO;
												Produto prodAgreg = null;
												Enumeration e = ((ProdutoAgregado) produto).consultaProduto();
												while (e.hasMoreElements())
													{
														prodAgreg = (Produto) e.nextElement();
														precoAgregado = prodAgreg.getPrecoVenda().getValor();
														precoUnitario = precoUnitario.add(precoAgregado.multiply(descPerc, 2, 4));
														precoAgregados = precoAgregados.add(precoAgregado);
													}
												// o produto pai recebe o restante do preço
												precoPai = precoPai.subtract(precoAgregados);
												// The parent's share is its sale price minus the sum
												// of the part prices, so the parts are not counted
												// twice.
												precoUnitario = precoUnitario.add(precoPai.multiply(descPerc, 2, 4));
											}
										
										// The discount is the item's unit price minus the rebuilt
										// discounted price, for example 100.00 - 90.00 = 10.00.
										valorDesconto = prUnitario.subtract(precoUnitario);

									}
								
									// se o cálculo acima não gerou desconto, calcula sobre o preço total do item
									if (valorDesconto.equals(CSIBigDecimal.ZERO))
									{
										// When no composite discount was found, the discount is
										// price x quantity x fraction, rounded by the
										// internationalization settings. For example, 12.50 x 1 x
										// 0.10 = 1.25. The rebuild through a string fixes the
										// scale at two decimals.
										valorDesconto = inter.arredonda(prUnitario.multiply(qtdInfoProduto).multiply(dValor));
										valorDesconto = CSIBigDecimal.getInstance(valorDesconto.toString(), 2);
									}
									
									CSIDebug.println("MicDescontoProdutoMultiplicado::processa PORCENT - valorDesconto = " + valorDesconto);
									CSIDebug.println("MicDescontoProdutoMultiplicado::processa PORCENT - prUnitario = " + prUnitario);
									CSIDebug.println("MicDescontoProdutoMultiplicado::processa PORCENT - dValor = " + dValor);
		
								// desfazTudo is only ever assigned false in this method, so this
								// block runs whenever the checks at 248 passed.
								if (!desfazTudo)
									{
										CSIDebug.println("MicDescontoProdutoMultiplicado::processa PORCENT - 7");
	
										try
											{
                                                // The new unit price is the price times this
                                                // quantity minus the discount, kept to two decimals.
                                                // With the quantity reset to 1, a 12.50 item with a
                                                // 1.25 discount gets 11.25; with quantity 3 at 10.00
                                                // and a 3.00 discount it gets 27.00.
                                                CSIBigDecimal prUnitarioDes = prUnitario.multiply(qtdInfoProduto).subtract(valorDesconto);
                                                prUnitarioDes = CSIBigDecimal.getInstance(prUnitarioDes.toString(), 2);                                                

												CSIBigDecimal descontoTotal = valorDesconto;
												
												retorno = 0;
	
												if (retorno != 0)
													{
														continua = false;
														// desfazer desconto
														
														cmos.getProduto();
														cmos.getContadorEventoTransacao();
														infoProd.getPrecoTotal();
														cmos.getQuantidade();
														try
														{
															cmos.setNumeroItens(cmos.getNumeroItens()-1);
															cmos.setNumeroItensQuantidade((cmos.getNumeroItensQuantidade().subtract(cmos.getQuantidade())));
															cmos.setQuantidade(CSIBigDecimal.getUm());
															cmos.setMsgDiplayPowerOff(null);
															cmos.setTipoMsgDiplayPowerOff(null);
															cmos.setMascaraDiplayPowerOff(null);
															
															// Escreve na CMOS
															cmos.setInformacoesProduto(infoProd);															
															cmos.setInformacoesUltimoProduto(null);
															}
														catch (ExcecaoNaoLocal e)
															{
																TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																																								e,
																																								componente.getEstadoMacroOperacao(),
																																								new String[] { getClass().getName()},
																																								getNumeroTransacao(componente),
																																								componente.getConfiguracao().getNumeroComponente(),
																																								componente.getConfiguracao().getCodigoLoja());
																componente.trataExcecaoMic(transacaoErro, "ERRO3");
																return 2;
															}
														
														try
															{
																control.limpaDisplay("Operador");
						
																control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");
																return 2;
															}
														catch (ExcecaoNaoLocal e)
															{
																TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																																								e,
																																								componente.getEstadoMacroOperacao(),
																																								new String[] { getClass().getName()},
																																								getNumeroTransacao(componente),
																																								componente.getConfiguracao().getNumeroComponente(),
																																								componente.getConfiguracao().getCodigoLoja());
																componente.trataExcecaoMic(transacaoErro, "ERRO2");
																return 2;
															}
													}
														
														// The stored item total is only rescaled to two
														// decimals. The reduction shows up in the unit price
														// and in the sale totals instead.
														CSIBigDecimal precoTotal = infoProd.getPrecoTotal();
														precoTotal = precoTotal.setScale(2, 4);
														// After the sale the discount comes off the debt and
														// the sale value once. Otherwise it is multiplied by
														// the item quantity, so 1.25 on 4 units removes 5.00
														// from each.
														if (ehDescontoAposVenda)
														{
															cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal));
															cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal));
														}
														else
														{
															cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal.multiply(infoProd.getQuantidade())));
															cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal.multiply(infoProd.getQuantidade())));
														}
														// Replaces the undiscounted total stored at 156 with
														// the discount actually applied.
														cmos.setDescontoVenda(valorDesconto);
		
														infoProd.setPrecoUnitario(prUnitarioDes);
														infoProd.setPrecoTotal(precoTotal);
														
														// The CMOS copy of the item is updated only after
														// both the unit price and the total are set, so the
														// two fields change together.
														cmos.setInformacoesProduto(infoProd);
	
														String uf = "";
														try
															{
																// If buscaUF fails, the generic error it left is
																// reported when present and the operation ends with
																// 2. The discount and totals written above are not
																// reverted.
																uf = buscaUF(componente);	
															}
														catch (ExcecaoP2k ex)
															{
																if( transacaoErroGenerico != null && codigoMensagemGenerico != null )
																{
																	componente.trataExcecaoMic( transacaoErroGenerico , codigoMensagemGenerico );
																}
																CSIDebug.println("MicDescontoProdutoMultiplicado - PORCENT Exception ERRO NA BUSCA DA UF"+ ex);
																return 2;
															}								

														try
															{
																// The coupon ceiling comes from a general parameter
																// keyed by the UF. A missing or unparsable value
																// raises an exception, which the catch at 531 only
																// logs, so the sale goes on unchecked.
																CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_" + uf));
																// The ceiling is enforced unless validaValorMaxCupom
																// allows sales above it.
																if (!(validaValorMaxCupom(componente, cmos)))
																	{
																		// Only the fiscal part of the sale, the value total
																		// minus the non-fiscal total, is compared with the
																		// ceiling.
																		if((cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal())).greater(valorMaxCupom))
																		{
																			TelaExibeMensagemValorMaximo confirmacao = new TelaExibeMensagemValorMaximo(componente.getGerenciadorFrames().getFrame(),
														                                                                                                        true,
												                                                                                                        inter.numeroToString(valorMaxCupom),
                                                                                                                                                                componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada());
																			
																			CSIDebug.println("MicDescontoProdutoMultiplicado - PORCENT Tela de Mensagem ValorMaximo");
																			// Shows the ceiling screen with the formatted limit
																			// and returns 2. The discount already written to the
																			// CMOS stays in place.
																			confirmacao.play();
																			return 2;
																		}
																	}
															}
														catch(Exception e)
														{
															CSIDebug.println("MicValorPorcentagemDesconto - PORCENT Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]" +e);
														}
													}
										catch (ExcecaoNaoLocal e)
											{
												// A CMOS failure while writing the discount is
												// reported as ERRO3. Writes that completed before
												// the failure are kept.
												TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																																e,
																																componente.getEstadoMacroOperacao(),
																																new String[] { getClass().getName()},
																																getNumeroTransacao(componente),
																																componente.getConfiguracao().getNumeroComponente(),
																																componente.getConfiguracao().getCodigoLoja());
												componente.trataExcecaoMic(transacaoErro, "ERRO3");
												return 2;
											}
									}

								continua = false;
								retorno = 0;
							}
					}
				}
				else if (cmos.getValorDescontoMultiplicado() != null && cmos.getValorDescontoMultiplicado().greater(CSIBigDecimal.ZERO))
				{
					CSIDebug.println("MicDescontoProdutoMultiplicado::processa :: DESCONTO POR VALOR\t :: " + cmos.getDescontoVenda());
					
					CSIDebug.println("MicValorPorcentagemDesconto::processa VALOR - 4");
					
					// This CMOS quantity, not the item-info quantity, multiplies the discount at
					// 878.
					CSIBigDecimal quant = cmos.getQuantidade();
					CSIBigDecimal prUnitario = infoProd.getPrecoUnitario();
					
					dValor = cmos.getValorDescontoMultiplicado();
					
					CSIDebug.println("MicDescontoProdutoMultiplicado::processa VALOR - 5");
					
					if (dValor.greater(CSIBigDecimal.ZERO))
					{
						CSIDebug.println("MicDescontoProdutoMultiplicado::processa VALOR - 6");
	
						// The current state name is used at 902 to decide whether the
						// coupon-ceiling check runs.
						String estadoDesc = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
	
						CSIBigDecimal valDescMax = CSIBigDecimal.ZERO;
						CSIBigDecimal valDescMin = CSIBigDecimal.ZERO;
						CSIBigDecimal quantidade = cmos.getInformacoesProduto().getQuantidade();				
	
						//Para verificar se é passado através do Tipo de Desconto pelo operador ou digitado manualmente
						if (usouTipoDesconto)
							{
								try
									{
										// Type selection for a money discount passes isPercentual
										// false and the current unit price as base. Its results
										// replace the CMOS limits read below.
										MicValorPorcentagemDesconto.SeletorTipoDesconto.filtraSelecionaDescontoManual(cmos,
																						  MicValorPorcentagemDesconto.precoUnitarioProduto(cmos),
																						  dValor,
																						  false);
									}
								catch (ExcecaoCADTransacaoEmAndamento ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoCADOpcaoInvalida ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoCADFatal ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
									{
										TransacaoErroBd transacaoErro = criaTransacaoErroBD(componente, ex, this);
										componente.trataExcecaoMic(transacaoErro, "ERRO20");
										return 2;
									}
								catch (ExcecaoNaoLocal ex)
									{
										TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
												                                                                        ex,
                                                                                                                        componente.getEstadoMacroOperacao(),
                                                                                                                        new String[]
																												               {
												                                                                            		     getClass().getName()
                                                                                                                                   },
                                                                                                                        getNumeroTransacao(componente),
                                                                                                                        componente.getConfiguracao().getNumeroComponente(),
                                                                                                                        componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
									    return 2;										}
	
						CSIDebug.println("MicDescontoProdutoMultiplicado::processa VALOR - cmos.getDescontoMaximo() = " + cmos.getDescontoMaximo());
						
						//Desconto pedido após a venda
						if (estado.getChaveString().trim().equals("VENDA5096") && estado.getLinkTecla().getChaveString().trim().equals("DESCONTO"))
						{
							valDescMax = cmos.getDescontoMaximo().multiply(cmos.getInformacoesProduto().getQuantidade());
							valDescMin = cmos.getDescontoMinimo().multiply(cmos.getInformacoesProduto().getQuantidade());
						}
						else //desconto antes da venda
						{
							quantidade = new CSIBigDecimal("1");
							valDescMin = cmos.getDescontoMinimo();
							valDescMax = cmos.getDescontoMaximo();
						}
						
						CSIDebug.println("MicDescontoProdutoMultiplicado->VALOR cmos.quantidade " + cmos.getQuantidade());
						CSIDebug.println("MicDescontoProdutoMultiplicado->VALOR cmos.produto.valortotal " + cmos.getInformacoesProduto().getPrecoTotal().doubleValue());
						CSIDebug.println("MicDescontoProdutoMultiplicado->VALOR cmos.produto.quantidade " + cmos.getInformacoesProduto().getQuantidade());
						CSIDebug.println("MicDescontoProdutoMultiplicado->VALOR cmos.valortotal " + cmos.getProduto().getPrecoVenda().getValor());
						CSIDebug.println("MicDescontoProdutoMultiplicado->VALOR cmos.precoUnitario " + cmos.getInformacoesProduto().getPrecoUnitario());
						CSIDebug.println("MicDescontoProdutoMultiplicado->VALOR cmos.desconto " + cmos.getInformacoesProduto().getDesconto());
						
						// Percentage limits are turned into money per unit: the price times the
						// limit, shifted two places left. A 10 percent cap on a 40.00 item gives
						// 4.00; after the sale with quantity 3 the cap is 30 and gives 12.00.
						if (cmos.getDescontoEmPercentual())
						{
							CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
							
							if (cmos.getInformacoesProduto() != null)
							{
								precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
							} 
							
							valDescMax = precoUnitario.multiply(valDescMax, 2, 4);
							
							valDescMax = valDescMax.movePointLeft(2);
							
							valDescMin = precoUnitario.multiply(valDescMin, 2, 4);
							
							valDescMin = valDescMin.movePointLeft(2);
						}
	
						CSIDebug.println("MicDescontoProdutoMultiplicado::processa - valDescMax = " + valDescMax);
						
						// A value outside the money range only clears descValido, which sends the
						// flow to the rejection message at 966.
						if (dValor.greater(valDescMax) || dValor.lesser(valDescMin))
						{
							CSIDebug.println("MicDescontoProdutoMultiplicado::processa - valor inválido");
							descValido = false;
						}
						descParam = dValor; // substitui limite de desconto pelo valor entrado
						
							}
	
						CSIDebug.println("valor dvalor" + dValor);
						CSIDebug.println("valor prUnitario" + prUnitario);
						CSIDebug.println("valor descParam" + descParam);
						CSIDebug.println(getClass() + " estado atual " + estado.getChaveString());
						CSIDebug.println(getClass() + "valor tecla " + estado.getLinkTecla().getChaveString());
						CSIDebug.println(getClass() + "valor tecla " + estado.getLinkTecla().getDescricao());
	
						if ( (!estado.getChaveString().trim().equals("VENDA5096")) || 
							 (!estado.getLinkTecla().getChaveString().trim().equals("DESCONTO"))
						   )
						{
							// Outside the after-sale case the comparisons below work per unit,
							// whether or not a discount type was used.
							quantidade = new CSIBigDecimal("1");
						}
						
						CSIDebug.println(getClass() + " valor quantidade " + quantidade);
						
						// The discount must be below the item's price, must not exceed price x
						// descParam x quantity, and must have passed the range check. Without a
						// type, for example with descParam 0.20 and a 50.00 item, at most 10.00 is
						// allowed.
						if (dValor.lesser(prUnitario.multiply(quantidade)) && dValor.lesserOrEquals(prUnitario.multiply(descParam, 2, 4).multiply(quantidade)) && descValido)
							{
								try
								{
									// The operator display is cleared before any CMOS update. A
									// display failure ends the operation with ERRO2 and nothing
									// applied.
									control.limpaDisplay("Operador");
								}
								catch (ExcecaoNaoLocal e)
								{
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																																	e,
																																	componente.getEstadoMacroOperacao(),
																																	new String[] { getClass().getName()},
																																	getNumeroTransacao(componente),
																																	componente.getConfiguracao().getNumeroComponente(),
																																	componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO2");
									return 2;
								}
									
								// Converts the money discount into a fraction of the price. For
								// example, 5.00 on a 50.00 item gives 500/50.00 = 10.00, then
								// 0.10.
								CSIBigDecimal descPerc = dValor.multiply(CSIBigDecimal.getCem()).divide(prUnitario.multiply(quantidade), 2);
								descPerc = descPerc.movePointLeft(2);
									
								CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
								CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;

								Produto produto = cmos.getProduto();
								// se é agregação ou é Cesta (detalharUnidadesCupom = 1)
								if ((produto instanceof ProdutoAgregado) 
									|| ((produto instanceof Cesta) && (((Cesta) produto).getDetalharUnidadesCupom())))
									{
													
										// Cesta
										if ((produto instanceof Cesta) && (((Cesta) produto).getDetalharUnidadesCupom()))
											{
												CSIBigDecimal prunitario = prUnitario.multiply(quantidade);
												CSIBigDecimal dvalortemp = prunitario.subtract(dValor);
												
												CSIBigDecimal precoCesta = produto.getPrecoVenda().getValor();
												CSIBigDecimal descontoPerCesta = ((Cesta) produto).getDescontoAcrescimoPercentual();
												CSIBigDecimal descontoValCesta = ((Cesta) produto).getDescontoAcrescimo();
												
												// Utilizado na parte de desconto valor
												CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);
												
												Enumeration prodsDescAcresc =
													((Cesta) produto).getProdutos().elementos();
												while (prodsDescAcresc.hasMoreElements())
												{
													// The basket entries are adjusted as in the
													// percentage branch, with descPerc as the sale
													// fraction. Item and basket adjustments are applied
													// first and compound on each other.
													ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement(); 
												
													// obtendo preço do item
													CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
													CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
													
													CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
													CSIBigDecimal aux = CSIBigDecimal.ZERO;
													// somando os descontos/acrescimos individuais
													// primeiro caso valor											
													if (!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.ZERO))
														descAcresc = prodDescAcresc.getDesconto().getValor();
													// segundo caso percentual											
													else if (!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.ZERO))
														{
															// nao ha valor, ha o percentual
															// dessa forma, converte dele em valor
															aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
															// calcula o valor com base no valor do produto
															descAcresc = aux.multiply(precoItem, 2, 4);										
														}
													
													// somando os desconto/acrescimo na cesta
													// primeiro caso - valor
													if (!descontoValCesta.equals(CSIBigDecimal.ZERO))
														{
															// descobrir qual a porcentagem
															CSIBigDecimal descValPerc =
																descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);																											
															// preparando contas
															aux = descValPerc.movePointLeft(2);
															// verificando se ha promocao individual
															if (!descAcresc.equals(CSIBigDecimal.ZERO))															
																{
																	// ha, dessa forma, somar a parte percentual relacionada
																	// a essa promocao										
																	CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
																	descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
																}
															// não ha promomocao individual
															else																												
																{
																	// somar os valores
																	descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
																}
														}
													// segundo caso - desconto percentual da cesta
													else if (!descontoPerCesta.equals(CSIBigDecimal.ZERO))
														{
															aux = descontoPerCesta.movePointLeft(2);
															if (!descAcresc.equals(CSIBigDecimal.ZERO))															
																{
																	// ha, dessa forma, somar a parte percentual relacionada
																	// a essa promocao										
																	CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
																	descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
																}
															// não ha promomocao individual
															else																												
																{
																	// somar os valores
																	descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
																}
														}
													
													// somando os desconto/acrescimo na venda
													aux = descPerc.negative();
													// The sale fraction is applied last with a negative
													// sign, on the item price after earlier adjustments.
													if (!descAcresc.equals(CSIBigDecimal.ZERO))															
													{
														// ha, dessa forma, somar a parte percentual relacionada
														// a essa promocao										
														CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
														descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
													}
													// não ha promomocao individual
													else																												
													{
														// somar os valores
														descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
													}
													
													// A zero-priced or zero-quantity entry aborts with
													// ERRO1 and code 2 before any discount is written.
													if (precoItem.equals(CSIBigDecimal.ZERO) || qtdeItem.equals(CSIBigDecimal.ZERO))
													{
														TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Produto Inválido",
																																	 new ExcecaoObjetoInvalido(),
																																	 componente.getEstadoMacroOperacao(),
																																	 new String[] { getClass().getName()},
																																	 getNumeroTransacao(componente),
																																	 componente.getConfiguracao().getNumeroComponente(),
																																	 componente.getConfiguracao().getCodigoLoja());
				
														componente.trataExcecaoMic(transacaoErro, "ERRO1");
														return 2;
													}
													precoUnitario = precoUnitario.add(qtdeItem.multiply(precoItem.add(descAcresc), 2, 4));
												}
											}
										else
											{
												// For aggregated products each part and the parent's
												// remainder keep 1 - descPerc of their price, so
												// 0.10 keeps 90 percent.
												descPerc = (CSIBigDecimal.getUm()).subtract(descPerc);
												CSIBigDecimal precoPai = ((ProdutoAgregado) produto).getPrecoVenda().getValor();
												CSIBigDecimal precoAgregado = CSIBigDecimal.ZERO;
												CSIBigDecimal precoAgregados = CSIBigDecimal.ZERO;
												Produto prodAgreg = null;
												Enumeration e = ((ProdutoAgregado) produto).consultaProduto();
													
													while (e.hasMoreElements())
														{
															prodAgreg = (Produto) e.nextElement();

															precoAgregado = prodAgreg.getPrecoVenda().getValor();
															precoUnitario = precoUnitario.add(precoAgregado.multiply(descPerc, 2, 4));
															precoAgregados = precoAgregados.add(precoAgregado);
                                                            
														}
												// o produto pai recebe o restante do preço
												precoPai = precoPai.subtract(precoAgregados);
												precoUnitario = precoUnitario.add(precoPai.multiply(descPerc, 2, 4));
											}

										CSIBigDecimal dValorTemp = prUnitario.subtract(precoUnitario);
										CSIDebug.println("prunitario " + prUnitario);
										CSIDebug.println("prunitario " + precoUnitario);
										CSIDebug.println("dvalortemp " + dValorTemp);
									}								
									
								CSIDebug.println("MicDescontoProdutoMultiplicado::processa - VALOR 8");
	
								CSIDebug.println("MicDescontoProdutoMultiplicado::processa - VALOR 10");
	
								if (!desfazTudo)
									{
										CSIDebug.println("MicDescontoProdutoMultiplicado::processa - VALOR 11");
	
										try
											{
												// The total reduction is the per-unit discount times
												// the CMOS quantity, kept to two decimals. For
												// example, 5.00 x 2 removes 10.00 from both the debt
												// and the sale value.
												CSIBigDecimal descontoTotal = dValor.multiply(quant, 2, 4);
												
												CSIDebug.println("valor dValor 537" + dValor);
												
				                                // The item keeps the per-unit discount, and the same
				                                // amount becomes the sale discount in the CMOS.
				                                infoProd.setDesconto(dValor);
	
												cmos.setDescontoVenda(dValor);
												cmos.setTotalDivida(cmos.getTotalDivida().subtract(descontoTotal));
												
												cmos.setValorTotal(cmos.getValorTotal().subtract(descontoTotal));
												
												// The unit price drops by the per-unit discount, for
												// example 50.00 - 5.00 = 45.00. The item total is
												// only rescaled.
												CSIBigDecimal prUnitarioDes = prUnitario.subtract(dValor);
				                                
												CSIBigDecimal precoTotal = infoProd.getPrecoTotal();
				                                precoTotal = precoTotal.setScale(2, 4);
				                                CSIDebug.println("valor quantidade 532" + infoProd.getQuantidade());
							                    CSIDebug.println("valor quantidade" + cmos.getQuantidade());

												infoProd.setPrecoUnitario(prUnitarioDes);
		
												infoProd.setPrecoTotal(precoTotal);
												
												cmos.setInformacoesProduto(infoProd);
		
												// The coupon ceiling is checked only for a
												// fiscal-coupon sale that is either in the VENDA
												// state or tied to a list order whose sale type is
												// 1.
												if( ( cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") 
														&& estadoDesc.equals("VENDA") )
                                                    || ( cmos.getTipoDeOperacao() != null && cmos.getPedidoListaCasamento() != null &&
                                                        cmos.getPedidoListaCasamento().getTipoVenda().getValor() == 1 && 
                                                        cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")))
												{
													String uf = "";
													try
														{
															// A UF lookup failure reports the generic error when
															// one was left and ends with 2. The discount written
															// above stays in place.
															uf = buscaUF(componente);	
														}
													catch (ExcecaoP2k ex)
														{
														    if( transacaoErroGenerico != null && codigoMensagemGenerico != null )
														    {
														        componente.trataExcecaoMic( transacaoErroGenerico , codigoMensagemGenerico );
														    }
															CSIDebug.println("MicDescontoProdutoMultiplicado VALOR - Exception ERRO NA BUSCA DA UF"+ ex);
															return 2;
														}								
	
													try
														{
                                                            CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_" + uf));
                                                            // The ceiling check follows the same rule as in the
                                                            // percentage branch. The screen returns 2 and any
                                                            // parameter error is only logged.
                                                            if (!(validaValorMaxCupom(componente, cmos)))
			                                                {
			                                                    if((cmos.getValorTotal().subtract(cmos.getTotalNaoFiscal())).greater(valorMaxCupom))
																{
																	TelaExibeMensagemValorMaximo confirmacao = new TelaExibeMensagemValorMaximo(componente.getGerenciadorFrames().getFrame(),
		                                                                                                                                                true,
	                                                                                                                                                    inter.numeroToString(valorMaxCupom),
                                                                                                                                                        componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada());
																	
																	CSIDebug.println("MicDescontoProdutoMultiplicado - VALOR Tela de Mensagem ValorMaximo");
																	confirmacao.play();
																	return 2;
																}
			                                                }
														}
													catch(Exception e)
													{
														CSIDebug.println("MicDescontoProdutoMultiplicado - VALOR Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]" +e);
													}
												}										
											}
										catch (ExcecaoNaoLocal e)
											{
												// Any CMOS failure while applying the discount is
												// reported here as a display error, with ERRO2.
												TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																																e,
																																componente.getEstadoMacroOperacao(),
																																new String[] { getClass().getName()},
																																getNumeroTransacao(componente),
																																componente.getConfiguracao().getNumeroComponente(),
																																componente.getConfiguracao().getCodigoLoja());
												componente.trataExcecaoMic(transacaoErro, "ERRO2");
												return 2;
											}
	
										continua = false;
										retorno = 0;
									}
							}
						else
							{
								CSIDebug.println("MicDescontoProdutoMultiplicado:: processa VALOR - 12");
	
										try
											{
												CSIDebug.println("erro 557");
												control.limpaDisplay("Operador");
												// A rejected value discount shows the
												// invalid-discount message and the value prompt with
												// a money mask. The CMOS is not changed and the
												// method returns 0.
												control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO), MensagensPDV.getDescricao(VALOR_DESCONTO), "Z.ZZZ.ZZ9,99");
												continua = true;
												desfazTudo = false;                                         
											}
										catch (ExcecaoNaoLocal e)
											{
												TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																																e,
																																componente.getEstadoMacroOperacao(),
																																new String[] { getClass().getName()},
																																getNumeroTransacao(componente),
																																componente.getConfiguracao().getNumeroComponente(),
																																componente.getConfiguracao().getCodigoLoja());
												componente.trataExcecaoMic(transacaoErro, "ERRO2");
												return 2;
											}								
							}
					}
				}
				else
				{
					//usuario apertou desconto sem ter sido cadastrado o percentual ou valor para desconto
					CSIDebug.println("MicValorDesconto::ALTERNATIVA UM - FIM");
					// Neither a percentage nor a value was staged, so 1 is returned without
					// touching the CMOS or the display.
					retorno = 1;
				}
				CSIDebug.println("MicValorDesconto::processa - FIM");
	
				return retorno;
			}
		
		/**
		 * Returns true only when the printer runs in emulated fiscal mode and the store flags
		 * allow sales above the parameter with "S". A missing flag, a null flag or a real fiscal
		 * printer gives false, which keeps the ceiling enforced.
		 */
		private boolean validaValorMaxCupom(Componente componente, GerenciadorCMOS cmos)
	    {
	        if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
	        {
	            if ( (cmos.getLojasFlags() !=null) && 
                     (cmos.getLojasFlags().getPermiteVendaAcimaParametro() != null) &&
                     (cmos.getLojasFlags().getPermiteVendaAcimaParametro().equals("S")) )
	            {
	                return true;
	            }
	            else
	                return false;
	        }
	        else
	            return false;
	    }

	
	
	/**
	 * Builds the database-error transaction from the given micro-operation's class name and
	 * transaction number, so other micro-operations can reuse it. Reporting it stays with the
	 * caller.
	 */
	public static TransacaoErroBd criaTransacaoErroBD(Componente componente, ExcecaoCAD ex, MicroOperacao mic)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", ex,
																		 componente.getEstadoMacroOperacao(),
																		 new String[] { mic.getClass().getName()},
																		 mic.getNumeroTransacao(componente),
																		 componente.getConfiguracao().getNumeroComponente(),
																		 componente.getConfiguracao().getCodigoLoja());
			return transacaoErro;
		}

	/**
	 * Undoes the current item: it reduces the item counters, clears the display and authorization
	 * data in the CMOS, releases a reserved serial number, drops the item's line from the
	 * used-serial list and prompts for the next entry.
	 */
	public final int desfazTudo(Componente componente, InformacoesProduto infoProd)
		{
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			// retorno is 2 on every path: the two checks below assign 2 again, and the final
			// return hands back this value.
			int retorno = 2;
			int vendeu = cmos.getUltimaTransVenda();
			
			if (vendeu < 0)
			{
				retorno = 2;
			}
			
			Produto prod = cmos.getProduto();
			if (prod instanceof ProdutoAgregado)
			{
			    retorno = 2;
			}
			
			cmos.getContadorEventoTransacao();
			
			infoProd.getPrecoTotal();
			cmos.getQuantidade();
			try
			{
			    // Removes one item and its quantity from the counters and resets the quantity to
			    // 1. For example, 5 items totalling quantity 7 minus an item of quantity 3 become
			    // 4 items with quantity 4.
			    cmos.setNumeroItens(cmos.getNumeroItens()-1);
			    cmos.setNumeroItensQuantidade((cmos.getNumeroItensQuantidade().subtract(cmos.getQuantidade())));
			    cmos.setQuantidade(CSIBigDecimal.getUm());
			    cmos.setMsgDiplayPowerOff(null);
			    cmos.setTipoMsgDiplayPowerOff(null);
			    cmos.setMascaraDiplayPowerOff(null);
			    // Escreve na CMOS
			    cmos.setInformacoesProduto(infoProd);
			    cmos.setInformacoesUltimoProduto(null);
			    // Authorization amounts are cleared along with the other item data. A CMOS failure
			    // anywhere in this block returns 2 right after reporting ERRO3.
			    cmos.setValorAutorizacao(null);
			    cmos.setValorPercentualAutorizacao(null);
			}
			catch (ExcecaoNaoLocal e)
			{
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
			                                                                                    e,
			                                                                                    componente.getEstadoMacroOperacao(),
			                                                                                    new String[] { getClass().getName()},
			                                                                                    getNumeroTransacao(componente),
			                                                                                    componente.getConfiguracao().getNumeroComponente(),
			                                                                                    componente.getConfiguracao().getCodigoLoja());
			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
			    return 2;
			}
						
			String serialNumber = cmos.getSerialNumber();
			// The serial-number release runs only when a non-blank serial number is stored for the
			// item.
			if (serialNumber != null && !serialNumber.trim().equals(""))
				{
					CSIDebug.println("MicValorDesconto::processa - serialNumber = " + serialNumber);
					String loja = componente.getConfiguracao().getCodigoLoja();
					CodGeral codigo = cmos.getProduto().getNscu();
					String codigoExterno = cmos.getProduto().getCodigoExterno();
					CADBancoProdutoSerialNumber cadBancoProdutos = null;
					ProdutoSerialNumber prodSN = null;
					byte status = 0;
					try
						{
							cadBancoProdutos = componente.getConcentradorCadastros().getCadastroBancoProdutoSerialNumber();
							// The lookup and update share one database transaction, which is
							// committed only after the status change is written.
							cadBancoProdutos.beginTransaction(7);
	
							CadastroProdutoSerialNumber cadastroProdutoSN = componente.getConcentradorCadastros().getCadastroProdutoSerialNumber();
							ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codigo, loja, serialNumber);
							prodSN = (ProdutoSerialNumber)cadastroProdutoSN.busca(chave);
							
							// libera o serial number para nova venda
							status = prodSN.getStatusSerialNumber();
							// A serial number in status 1 or 2 is set back to 0 so it can be sold
							// again. Other statuses are left unchanged.
							if (status == 2 ||
								status == 1)
								{
									prodSN.setStatusSerialNumber((byte) 0);
									cadastroProdutoSN.atualiza(prodSN);
								}
	
							cadBancoProdutos.commitTransaction();
						}
					catch (ExcecaoObjetoInexistente e)
						{
							try
								{
									cadBancoProdutos.rollbackTransaction();
								}
							catch (Throwable f)
								{}
						}
					catch (ExcecaoP2k e)
						{
							try
								{
									cadBancoProdutos.rollbackTransaction();
								}
							catch (Throwable f)
								{}
							
							TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
																																  e,
																																  componente.getEstadoMacroOperacao(),
																																  new String[] {
																																	  getClass().
																																	  getName()},
																																  componente.getNumeroTransacao(),
																																  componente.getConfiguracao().getNumeroComponente(),
																																  componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO12");
						}

					MensagemConsultaSerialNumber mensagemConsulta = null;
					MensagemRespostaSerialNumber mensagemResposta = null;
					
					try
						{
							String ped = null;
							if (cmos.getPedidoVenda() != null)
								{
									ped = String.valueOf(cmos.getPedidoVenda().getNumeroPedido());
								}
							// The cancellation query carries the store, serial number, product
							// codes and, when a sale order exists, its number as text.
							mensagemConsulta = new MensagemConsultaSerialNumber(loja, serialNumber, codigo, "CANCELAMENTO", codigoExterno, ped);
						}
					catch (ExcecaoDadoInvalido e)
						{
							CSIDebug.println("*****************************************************");
							CSIDebug.println("MicVoltaVenda :: processa ->ERRO AO CRIAR MENSAGEM...");
							CSIDebug.println("*****************************************************");
						}
					try
						{
							// The componente must be a PDV for this call. The reply is not read,
							// and every exception is only printed, including the nested one of a
							// ProcessException.
							mensagemResposta = ((PDV)componente).consultaSerialNumber(mensagemConsulta);
						}
					catch (Exception e)
						{
							e.printStackTrace();
							if (e instanceof ProcessException)
								{
									((ProcessException)e).getNestedException().printStackTrace();
								}
						}
				}

			String loja = componente.getConfiguracao().getCodigoLoja();
			CodGeral codigo = cmos.getProduto().getNscu();
			String numeroSerial = cmos.getSerialNumber();
			// The used-serial list entry is the store code, product code and serial number joined
			// as text. This part runs whether or not a serial number was set.
			String linha = loja + codigo + numeroSerial;
			Vector linhas = (Vector)cmos.getLinhasEmEsnUtilizados();
			CSIDebug.println("*************************");
			CSIDebug.println("LINHAS DA CMOS...");
			if (linhas != null)
				for (int i = 0; i < linhas.size(); i++)
					{
						CSIDebug.println(i + "=" + (String)linhas.elementAt(i) + "=");
					}
			CSIDebug.println("EXCLUINDO LINHA =" + linha + "=");

			try
				{
					// The list is printed again after the removal through the same Vector
					// reference. A CMOS failure is reported as ERRO3 and the undo continues.
					cmos.excluiLinhaEmEsnUtilizados(linha);
					CSIDebug.println("*************************");
					CSIDebug.println("LINHAS AGORA DA CMOS...");
					if (linhas != null)
						for (int i = 0; i < linhas.size(); i++)
							{
								CSIDebug.println(i + "=" + (String)linhas.elementAt(i) + "=");
							}
					CSIDebug.println("*************************");
				}
			catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																																	e,
																																	componente.
																																	getEstadoMacroOperacao(),
																																	new String[] {
																														 getClass().
																														 getName()},
																																	getNumeroTransacao(componente),
																																	componente.
																																	getConfiguracao().
																																	getNumeroComponente(),
																																	componente.
																																	getConfiguracao().
																																	getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
				}
			
			try
				{	
					// The serial numbers are cleared only after the release and the list removal,
					// because both of those read them.
					cmos.setSerialNumber(null);
					
					cmos.setSerialNumberSAP(null);
				}
			catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																																	e,
																																	componente.
																																	getEstadoMacroOperacao(),
																																	new String[] {
																														 getClass().
																														 getName()},
																																	getNumeroTransacao(componente),
																																	componente.
																																	getConfiguracao().
																																	getNumeroComponente(),
																																	componente.
																																	getConfiguracao().
																																	getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
				}
			
			try
				{
					control.limpaDisplay("Operador");

					// Leaves the operator display asking for the next entry, then returns 2. A
					// display failure reports ERRO2 and also returns 2.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");
	
					return retorno;
				}
			catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																																	e,
																																	componente.
																																	getEstadoMacroOperacao(),
																																	new String[] {
																														 getClass().
																														 getName()},
																																	getNumeroTransacao(componente),
																																	componente.
																																	getConfiguracao().
																																	getNumeroComponente(),
																																	componente.
																																	getConfiguracao().
																																	getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}
		}
	
	/**
	 * Returns the store's UF, reading it from the CMOS when already cached and otherwise from the
	 * store record, which is then cached. Failures throw ExcecaoP2k; most of them leave the error
	 * in the generic fields for the caller to report.
	 */
	protected final String buscaUF(Componente componente) throws ExcecaoP2k
	{
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		
		GerenciadorCMOSComponente cmos = (GerenciadorCMOSComponente) componente.getPerifericos().getCmos();
		String uf = null;
		
		uf = cmos.getUF();
		
		// UF ainda não gravada na CMOS: busca no cadastro da loja
		if (uf == null || (uf != null && uf.length() == 0))
		{
			Loja loja = null;
			CADBancoLojas banco;
			CadastroLoja cadastro;

			try
			{
				banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
				cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			}
			catch (ExcecaoP2k e)
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO20");			
				throw e;
			}

			try
			{
				banco.beginTransaction(6);
				loja = (Loja)cadastro.busca(new ChaveString(codigoLoja));
				banco.commitTransaction();
			}
			catch (ExcecaoP2k e)
			{
				// A failed store lookup is rolled back quietly, stored as a generic ERRO20 for
				// processa to report, and rethrown.
				try { banco.rollbackTransaction(); } catch(Exception el) {}
				
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
										componente.getEstadoMacroOperacao(),new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO20";
				throw e;
			}
			
			// The UF comes from the store's address record.
			uf = loja.getEndereco().getUF();
			
			CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: Pegou o uf do banco!!!", 3);
			
			try
			{
				// Caching the UF in the CMOS lets later calls skip the database. A write failure
				// is stored as a generic ERRO3 and rethrown.
				cmos.setUF(uf);					
			}
			catch (ExcecaoNaoLocal e)
			{
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																						  e,
																						  componente.getEstadoMacroOperacao(),
																						  new String[] { getClass().getName()},
																						  getNumeroTransacao(componente),
																						  componente.getConfiguracao().getNumeroComponente(),
																						  componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}
		
		CSIDebug.println("MicVerificaValorMaxCupom :: buscaUF() :: uf = " + uf, 3);
		
		return uf;
	}

	/**
	 * Selects one of the manual discount types whose keys are in the CMOS, based on the base value
	 * and the entered discount, and copies its limits, percentage flag, type and authorizing
	 * profile into the CMOS. With no keys the CMOS is left unchanged.
	 */
	public static void filtraSelecionaDescontoManual(GerenciadorCMOS cmos, CSIBigDecimal valorBase, CSIBigDecimal valorDescontoDigitado, boolean isPercentual)
	throws ExcecaoNaoLocal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		Collection chaves = cmos.getChavesTiposDescontosManuais();
		if (chaves == null || chaves.isEmpty()) {
			return;
		} else {
			// Keys with no matching record are dropped by buscaTiposDesconto, so the selector may
			// receive fewer types than there are keys.
			ArrayList tiposDescontos = buscaTiposDesconto(chaves);
			MicValorPorcentagemDesconto.SeletorTipoDesconto seletorTipoDesconto = new MicValorPorcentagemDesconto.SeletorTipoDesconto(valorBase, 
					isPercentual, valorDescontoDigitado);
			TipoDescontoProdutoMercadologico tipoDescontoSelecionado = seletorTipoDesconto
					.seleciona(tiposDescontos);
		
			cmos.setDescontoMaximo(MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDescontoSelecionado));
			cmos.setDescontoMinimo(MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDescontoSelecionado));
			cmos.setDescontoEmPercentual(MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDescontoSelecionado));
			cmos.setTipoDesconto(tipoDescontoSelecionado.getTipoDesconto());
			String perfilAutorizacao;
			// An authorizing profile is stored only when the selected type requires authorization.
			// Otherwise it is cleared to null, so a profile from an earlier type is not kept.
			if (tipoDescontoSelecionado.getFlagAutorizacao()) {
				perfilAutorizacao = tipoDescontoSelecionado.getPerfilAutorizacao();
			} else {
				perfilAutorizacao = null;}
			cmos.setPerfilAutorizador(perfilAutorizacao);
		
		}
	}
	
	/**
	 * Loads each discount type by its key, in key order, each in its own database transaction.
	 * Types that are not found are skipped, so the result can be empty.
	 */
	private static ArrayList buscaTiposDesconto(Collection chaves) throws ExcecaoCADFatal,
																		  ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoErroCAD,
																		  ExcecaoCADNaoHaTransacaoEmAndamento
	{
		ArrayList tiposDescontos = new ArrayList();
		CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = ConcentradorCadastrosTipoDescontoProdutoMercadologico.
			getCadastroBancoTipoDescontoProdutoMercadologico();

		CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = ConcentradorCadastrosTipoDescontoProdutoMercadologico.
			getCadastroTipoDescontoProdutoMercadologico();

		ChaveTipoDescontoProdutoMercadologico chaveAtual;
		Enumeration enumeration = Collections.enumeration(chaves);
		while (enumeration.hasMoreElements()) {
			chaveAtual = (ChaveTipoDescontoProdutoMercadologico) enumeration.nextElement();
			// The transaction is opened for each key and committed after its lookup, including
			// when the type was not found.
			cadBancoTipoDescProdMerc.beginTransaction(6);
			try {
				tiposDescontos.add(cadTipoDescProdMerc.busca(chaveAtual));
			} catch (ExcecaoObjetoInexistente e) {
				// tipo de desconto não cadastrado: ignora
			}
			cadBancoTipoDescProdMerc.commitTransaction();
		}
		return tiposDescontos;
	}
	
	/**
	 * Seleciona o Tipo de Desconto Manual registrado, conforme valor base digitado pelo operador.
	 *  
	 * @param cmos
	 * @param valorDescontoDigitado sempre percentual
	 * 
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoCADTransacaoEmAndamento
	 * @throws ExcecaoCADOpcaoInvalida
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	private void filtraSelecionaDescontoManual(GerenciadorCMOS cmos, CSIBigDecimal valorDescontoDigitado)
		throws ExcecaoNaoLocal, ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// Uses the current unit price as base and marks the entered value as a percentage, so 10
		// means ten percent. The selection updates the limits and related data in the CMOS.
		MicValorPorcentagemDesconto.SeletorTipoDesconto.filtraSelecionaDescontoManual(cmos, precoUnitarioProduto(cmos), valorDescontoDigitado, true);
	}
	
	/**
	 * Calcula o percentual do desconto máximo a partir das informações do <term>tipoDesconto</term>.
	 * 
	 * @param valorBase poderá por exemplo ser o preço unitário do produto.
	 * @param tipoDesconto
	 * @return
	 */
	private CSIBigDecimal calculaDescontoMaximoPercentual(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto)
	{
		// This overload works from a discount type rather than the CMOS and returns a percentage
		// number, not a fraction.
		boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
		CSIBigDecimal descontoMaximo = MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDesconto);
		CSIBigDecimal resultado;
		if (isDescontoEmPercentual)
		{
			resultado = descontoMaximo;
		}
		else
		{
			// A money maximum is divided by the base to two decimals and then shifted, so 3.00 on
			// a 12.00 base gives 0.25 and then 25.
			resultado = descontoMaximo.divide(valorBase, 2, 4);
			resultado = resultado.movePointRight(2);
		}
		return resultado;
	}
	
	/**
	 * @param cmos
	 * @return preço unitário do produto
	 */
	public static CSIBigDecimal precoUnitarioProduto(GerenciadorCMOS cmos)
	{
		// Returns zero when the CMOS holds no item information, so callers that divide by this
		// value receive zero.
		CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
		
		if (cmos.getInformacoesProduto() != null)
		{
			precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
		} 
		
		return precoUnitario;
	}
	
	private static CSIBigDecimal calculaDescontoMinimoPercentual(GerenciadorCMOS cmos)
	{
		CSIBigDecimal precoUnitario = precoUnitarioProduto(cmos);
		// Returns the money minimum as a fraction of the unit price to two decimals, for example
		// 2.00 on 20.00 gives 0.10, which is compared directly with the entered fraction.
		return cmos.getDescontoMinimo().divide(precoUnitario, 2, 4);
	}
	
	private static CSIBigDecimal calculaDescontoMaximoPercentual(GerenciadorCMOS cmos) {
		CSIBigDecimal precoUnitario = precoUnitarioProduto(cmos);
		// Returns the money maximum as a fraction of the unit price to two decimals, for example
		// 5.00 on 20.00 gives 0.25.
		return cmos.getDescontoMaximo().divide(precoUnitario, 2, 4);
	}
}
