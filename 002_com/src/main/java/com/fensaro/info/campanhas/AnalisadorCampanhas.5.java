/*
 * Applies a campaign discount to the prize items of a sale, then adds a fixed-value share to the
 * matching trigger item. A single static method works only through its arguments and local
 * variables. It finds the first prize rule whose trigger set contains the given product code. It
 * discounts each matching prize item either by a percentage or down to a fixed floor, and records
 * the used quantity per external code. It then raises the discount of the first trigger item whose
 * external or mercadologico code equals that product code. Running totals per external code are
 * accumulated in the caller's map.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so calls share state only through the maps and sale items passed in.
 */
public class AnalisadorCampanhas extends Object
{

	/**
	 * Returns 0 when getValorMinimoProdutoPremio gives zero. Otherwise returns 1, or the quantity
	 * used by the last prize item that reached a discount branch. Prize and trigger items are
	 * changed in place, and mapaTotalDesconto gains their discounts keyed by trimmed external
	 * code. qtdeVezes caps how many units are discounted per external code, and hashProdPremiosQtd
	 * supplies the prize count per prize code.
	 */
	private static int realizaRateioDescontoCampanhasEmProdsPremios(
														Campanha campanha,
														Hashtable hashProdPremiosQtd,
														List listaAtivadoresCampanha,
														List listaPremiosCampanha,
														ConjuntoPremiacao conjuntoPremiacao,
														String codProduto, int qtdeVezes,
														Map mapaTotalDesconto,
														String codigoProdutoPremioMercadologico )
	{
		CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::codProduto=" + codProduto);
		boolean prodPremioEncontrado = false;
		// This value does three jobs: zero stops the whole method, and a prize item whose price is
		// at or below it is skipped. In the fixed-value branch it is also the price each
		// discounted unit keeps.
		CSIBigDecimal parametroDesconto = getValorMinimoProdutoPremio();
		
		// Starts at 1 and is reassigned for each prize item that reaches a discount branch, so it
		// is also the default return value.
		CSIBigDecimal quantidadeMultiplicacao = CSIBigDecimal.UM;

		Enumeration enumItensPremiacao = conjuntoPremiacao.elementos();
		// Retira os espacos em branco
		if (codProduto != null)
		{
			codProduto = codProduto.trim();
		}

		// Captura o percentual de desconto da campanha
		CSIBigDecimal percentualDescontoCampanha = campanha.getPercentualDesconto();
		if (percentualDescontoCampanha != null && percentualDescontoCampanha.greater(CSIBigDecimal.ZERO) )
		{
			// Turns a whole-number percentage into a fraction, e.g. 15 becomes 0.15 and selects
			// the percentage branch below. A stored 100 becomes 1.00, which the code compares
			// against UM to choose the fixed-value branch.
			percentualDescontoCampanha = percentualDescontoCampanha.movePointLeft(2);
			CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::percentualDescontoCampanha=" + percentualDescontoCampanha);
		}

		CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::parametroDesconto="+parametroDesconto);
		// Returns before any item or map is touched.
		if (parametroDesconto.equals(CSIBigDecimal.ZERO))
		{
			return 0;
		}

		// Quantidade ja utilizada de cada produto premio, pelo codigo externo
		Map mapaProdutosPremioUtilizados = new HashMap();
			
		// Stops at the first prize rule whose trigger set contains codProduto; the flag and the
		// break below both end the loop.
		while (enumItensPremiacao.hasMoreElements() && !prodPremioEncontrado)
		{

			Premiacao premiacao = (Premiacao) enumItensPremiacao.nextElement();
			if (premiacao != null && premiacao.getConjuntoGatilho() != null)
			{
				
				// When codigoProdutoPremioMercadologico is given, it replaces every rule's prize
				// code. Both the count lookup and the item matching then use it.
				String codigoProdutoPremio = premiacao.getProdutoPremio();
				
				// Considera o codigo mercadologico do premio, quando informado
				if ( codigoProdutoPremioMercadologico != null )
					codigoProdutoPremio = codigoProdutoPremioMercadologico;

				ConjuntoString conjuntoGatilho = premiacao.getConjuntoGatilho();
				if (conjuntoGatilho.consulta(codProduto))
				{
					prodPremioEncontrado = true;
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto prêmio (Cod Exteno)" + codigoProdutoPremio + " encontrado para produto (Cod Externo) = " + codProduto);
					// The count is looked up by prize code. A missing or non-positive entry leaves
					// qtdVezesPremio at 0, and any exception from the conversion is only logged.
					CSIBigDecimal valorPremiacao = (CSIBigDecimal)hashProdPremiosQtd.get(codigoProdutoPremio);
					int qtdVezesPremio = 0;
					try
					{
						if (valorPremiacao != null && valorPremiacao.greater(CSIBigDecimal.ZERO))
						{
							qtdVezesPremio = valorPremiacao.intValue();
							CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::Campanha para este produto possui " + qtdVezesPremio + " prêmios no cupom.");
						}
					}
					catch (Exception e)
					{
						CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::erroOcorrido="+e);
					}
					// Caps the prize count by qtdeVezes, e.g. 3 prizes on the receipt with
					// qtdeVezes 2 gives 2.
					if (qtdVezesPremio > qtdeVezes)
					{
						qtdVezesPremio = qtdeVezes;
						CSIDebug.println("AnalisadorCampanhas :: realizaRateioDescontoCampanhasEmProdsPremios :: Campanha para este produto será acionada "+qtdVezesPremio+" vez(es).");
					}

					// Tem produtos que podem compor o premio
					if (listaPremiosCampanha.size() > 0)
					{
						
						// Varre a lista de produtos presentes no cupom que
						// possam ser cadastrados como prêmio

						for (int k = 0; k < listaPremiosCampanha.size(); k++)
						{
							// Prize items sharing an external code also share the used-quantity
							// map. Their combined discounted units therefore stop once qtdeVezes
							// is reached.
							ItemRegistrado itemRegistrado = (ItemRegistrado) listaPremiosCampanha.get(k);
							ItemTransacao itemTransacao = itemRegistrado.getItem();
							String codigoExterno = itemTransacao.getProduto().getCodigoExterno();
							String codigoMercadologico = itemTransacao.getProduto().getMercadologico().toString();
							
							if (codigoExterno != null)
							{
								codigoExterno = codigoExterno.trim();
							}

							if (codigoMercadologico != null)
							{
								codigoMercadologico = codigoMercadologico.trim();
							}
	
							// O premio pode ser identificado pelo codigo externo ou pelo mercadologico
							boolean existeProdutoPremio = codigoExterno.equalsIgnoreCase(codigoProdutoPremio)
															|| codigoMercadologico.equalsIgnoreCase(codigoProdutoPremio);

							if (itemTransacao != null && itemTransacao.getProduto() != null && existeProdutoPremio)
							{
								
								CSIBigDecimal quantidadeMultiplaEmbl = itemTransacao.getQtdeComMultEmbalagem();
								CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
								CSIBigDecimal quantidadeVezes = new CSIBigDecimal(String.valueOf(qtdeVezes));
								// Full line value; it is used only by the percentage branch to
								// check whether the discount reaches the line total.
								CSIBigDecimal precoFinal = precoPraticado.multiply(quantidadeMultiplaEmbl, 2, 4);

								// Desconto ja existente no item
								CSIBigDecimal valorDescontoItem = itemTransacao.getDesconto();
								CSIBigDecimal quantidadeVendida = itemTransacao.getQtdeComMultEmbalagem();
								
								// Items priced at or below the parameter keep their discount
								// unchanged and are not counted as used.
								if(parametroDesconto.greaterOrEquals(precoPraticado))
								{
									CSIDebug.println("AnalisadorCampanhas::Campanha desprezada pelo parâmetro ser maior que o valor do item");
								}
								else
								{
									CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;
									CSIBigDecimal descontoUnitarioAplicado = CSIBigDecimal.ZERO;
									
									// Tratamento para quando o item do produto tem desconto
									if ( valorDescontoItem != null && valorDescontoItem.greater(CSIBigDecimal.ZERO) )
									{
										// Spreads an existing line discount per unit, e.g. 1.00
										// over quantity 2 gives 0.50. Only the fixed-value branch
										// subtracts it.
										descontoUnitarioAplicado = valorDescontoItem.divide(quantidadeVendida,2,4);
									}
	
									// Se o percentual do desconto da campanha eh menor que 1 e maior que zero.
									// Entao a campanha realiza seu desconto em percentual.
									if (percentualDescontoCampanha.greater(CSIBigDecimal.ZERO) && percentualDescontoCampanha.lesser(CSIBigDecimal.UM))
									{
										// Discounts at most qtdeVezes units of this line, e.g.
										// quantity 3 with qtdeVezes 2 gives 2. This is assigned
										// before the used check, so it changes the return value
										// even when the line is skipped.
										if ( quantidadeMultiplaEmbl.greaterOrEquals( quantidadeVezes ) )
											quantidadeMultiplicacao = quantidadeVezes;
										else
											quantidadeMultiplicacao =  quantidadeMultiplaEmbl;
										
										CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;
										if ( mapaProdutosPremioUtilizados.containsKey(codigoExterno) )
											quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados.get(codigoExterno);
										
										// A line is discounted only while the units already used
										// for its external code stay below qtdeVezes. The whole
										// line multiplier is applied even if that overshoots the
										// cap.
										if ( quantidadeUtilizada.lesser( quantidadeVezes ) )
										{
											CSIBigDecimal descTotal = precoPraticado.multiply( percentualDescontoCampanha, 2, 4);
											// Example: price 10.00, fraction 0.20, multiplier 2
											// gives 2.00 per unit and 4.00 in total. Any prior
											// line discount is then added.
											valorDesconto = descTotal.multiply(quantidadeMultiplicacao, 2, 4 );
											
											if ( valorDescontoItem != null && valorDescontoItem.greater(CSIBigDecimal.ZERO) )
											{
												valorDesconto = valorDesconto.add(valorDescontoItem);
											}
											CSIBigDecimal valorTotalDescontoItem = valorDesconto;
											
											// When the summed discount reaches the line total, the
											// parameter value is taken off it, e.g. 31.00 against
											// a 30.00 line with parameter 0.01 gives 30.99.
											if (valorTotalDescontoItem.greaterOrEquals(precoFinal)) 
												valorTotalDescontoItem = valorTotalDescontoItem.subtract(parametroDesconto);

											
											itemRegistrado.getItem().setDesconto(	valorTotalDescontoItem	);
		
											if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel)
											{
												((ItemTransacaoExtensivel) itemRegistrado.getItem()).setValorDescontoProduto(valorTotalDescontoItem);
											}
									
		
											// Adds the item's whole current discount, prior
											// discount included. Several lines with one external
											// code therefore sum under a single key.
											if ( mapaTotalDesconto.containsKey( codigoExterno ))
											{
												CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExterno ); 
												valorDesc = valorDesc.add(itemRegistrado.getItem().getDesconto()); 
												mapaTotalDesconto.put( codigoExterno, valorDesc );
											}
											else
											{
												mapaTotalDesconto.put( codigoExterno, itemRegistrado.getItem().getDesconto()  );
											}
											
											// Records the units consumed so later lines with the
											// same external code see them.
											mapaProdutosPremioUtilizados.put( codigoExterno, quantidadeUtilizada.add( quantidadeMultiplicacao) );
											
										}
									}
									else if (CSIBigDecimal.UM.equals(percentualDescontoCampanha)) // Desconto de valor fixo por produto premio
									{
										if ( quantidadeMultiplaEmbl.greaterOrEquals( quantidadeVezes ) )
											quantidadeMultiplicacao = quantidadeVezes;
										else
											quantidadeMultiplicacao =  quantidadeMultiplaEmbl;
										
										CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.ZERO;
										if ( mapaProdutosPremioUtilizados.containsKey(codigoExterno) )
											quantidadeUtilizada = (CSIBigDecimal) mapaProdutosPremioUtilizados.get(codigoExterno);
										
										if ( quantidadeUtilizada.lesser( quantidadeVezes ) )
										{
											// Brings each discounted unit down to the parameter
											// price, e.g. price 5.00, unit prior discount 0.50,
											// parameter 0.01 gives 4.49 per unit. With multiplier
											// 1 and prior discount 1.00, the line discount becomes
											// 5.49.
											CSIBigDecimal preco = precoPraticado.subtract(descontoUnitarioAplicado).subtract(parametroDesconto);
											valorDesconto = preco.multiply(quantidadeMultiplicacao,2,4);
											valorDesconto = valorDesconto.add(valorDescontoItem);
											itemRegistrado.getItem().setDesconto(	valorDesconto	);
	
											if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel)
											{
												// The campaign type is stored as text on extensible
												// items, and only in this fixed-value branch.
												String tipoDesconto = campanha.getTipo()+"";
												((ItemTransacaoExtensivel) itemRegistrado.getItem()).setTipoDesconto(tipoDesconto);
												((ItemTransacaoExtensivel) itemRegistrado.getItem()).setValorDescontoProduto(valorDesconto);
											}
		
											if ( mapaTotalDesconto.containsKey( codigoExterno ))
											{
												CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExterno ); 
												valorDesc = valorDesc.add(itemRegistrado.getItem().getDesconto()); 
												mapaTotalDesconto.put( codigoExterno, valorDesc );
											}
											else
											{
												mapaTotalDesconto.put( codigoExterno, itemRegistrado.getItem().getDesconto()  );
											}
											
											mapaProdutosPremioUtilizados.put( codigoExterno, quantidadeUtilizada.add( quantidadeMultiplicacao) );
											
										}
									}
	
									// Logged for every matching prize item above the price
									// parameter, whether or not a branch changed it.
									CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto PREMIO - NSU("
											+ itemRegistrado.getNsu() + ") - Cod. Externo = ("
											+ itemRegistrado.getItem().getProduto().getCodigoExterno()
											+ ") - Teve desconto setado para = " + itemRegistrado.getItem().getDesconto());
								}
							}
						}
						// Rateio de desconto realizado para produto premio.
						// Agora totaliza o desconto dado ao produto premio no
						// produto ativador.
						
						// Encontra o produto ativador do desconto
						for (int j = 0; j < listaAtivadoresCampanha.size(); j++)
						{
							// Searches trigger items for the product that fired the rule. The
							// external code is compared first, then the mercadologico code, and
							// the first match ends the search.
							ItemRegistrado itAtivador = (ItemRegistrado) listaAtivadoresCampanha.get(j);
							ItemTransacao itemTrans = itAtivador.getItem();
							
							if (itemTrans != null && itemTrans.getProduto() != null)
							{
								ProdutoTransacao produto = itemTrans.getProduto();
								

								String codExterno = produto.getCodigoExterno();
								
								String codMercad = null;
								Chave chaveMercad = produto.getMercadologico();

								// Retira os espacos em branco
								if (codExterno != null)
								{
									codExterno = codExterno.trim();
								}
								
								// A missing mercadologico key leaves codMercad null, which only
								// disables the second comparison.
								if ( chaveMercad != null )
									codMercad = chaveMercad.toString();
								
								CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::codExterno="+codExterno);
								
								CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::codMercad="+codMercad);
								// Ve se o codigo externo do ativador eh o mesmo do produto de rateio
								if (codExterno.equalsIgnoreCase(codProduto))
								{
									// Achou!
									// Totaliza o desconto
									CSIBigDecimal descItemAtivador = itemTrans.getDesconto();
									
									int qtdItemAtivador = itemTrans.getQtdeComMultEmbalagem().intValue();

									String codigoExternoAtivador = produto.getCodigoExterno();
									
									// Retira os espacos em branco
									if (codigoExternoAtivador != null)
									{
										codigoExternoAtivador = codigoExternoAtivador.trim();
									}
									// qtdItemAtivador becomes the smaller of the line quantity and
									// the prize count.
									if ( qtdVezesPremio <= qtdItemAtivador )
										qtdItemAtivador = qtdVezesPremio;
										
									// Desconto por resgate
									if ( percentualDescontoCampanha.equals(CSIBigDecimal.UM) )
									{
										// Desconto por valor fixo -- produto igual ao item a receber o desconto.
										CSIBigDecimal qtdVezesPremioFinal = new CSIBigDecimal(String.valueOf(qtdVezesPremio));
										// Fixed-value campaigns add the prize count times the
										// parameter to the trigger line, e.g. 2 prizes at 0.01
										// adds 0.02. Percentage campaigns leave the trigger's
										// discount as it was.
										CSIBigDecimal descTotal = qtdVezesPremioFinal.multiply(parametroDesconto);
										itemTrans.setDesconto( descItemAtivador.add( descTotal ) );
										if ( itemTrans instanceof ItemTransacaoExtensivel )
										{
											// A null stored product discount is treated as zero
											// before the trigger's prior discount is added to it.
											CSIBigDecimal descItem = ((ItemTransacaoExtensivel)itemTrans).getValorDescontoProduto();
											if ( descItem == null )
												descItem = CSIBigDecimal.ZERO;
												
											((ItemTransacaoExtensivel)itemTrans).setValorDescontoProduto( descItem.add(descItemAtivador) ) ;
										}
									}

									
									// The trigger's full discount is accumulated under its trimmed
									// external code, in both campaign modes.
									if ( mapaTotalDesconto.containsKey( codigoExternoAtivador ))
									{
										CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExternoAtivador ); 
										valorDesc = valorDesc.add(itemTrans.getDesconto()); 
										mapaTotalDesconto.put( codigoExternoAtivador, valorDesc );
									}
									else
									{
										mapaTotalDesconto.put( codigoExternoAtivador, itemTrans.getDesconto()  );
									}
									
									CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto ATIVADOR - NSU("
											+ itAtivador.getNsu() + ") - Cod. Externo = (" + produto.getCodigoExterno()
											+ ") - Teve desconto setado para = " + itemTrans.getDesconto());
									
									// Only one trigger item is credited per call.
									break; // Produto básico encontrado
								}

								// Ve se o codigo mercadologico do ativador eh o mesmo do produto de rateio
								if (codMercad != null && codMercad.equalsIgnoreCase(codProduto))
								{
									// Achou!
									// Totaliza o desconto
									CSIBigDecimal descItemAtivador = itemTrans.getDesconto();
									
									// Mirrors the external-code match above. It is reached only
									// when the external code differed but the mercadologico code
									// equals codProduto.
									int qtdItemAtivador = itemTrans.getQtdeComMultEmbalagem().intValue();

									String codigoExternoAtivador = produto.getCodigoExterno();
									
									// Retira os espacos em branco
									if (codigoExternoAtivador != null)
									{
										codigoExternoAtivador = codigoExternoAtivador.trim();
									}
									if ( qtdVezesPremio <= qtdItemAtivador )
										qtdItemAtivador = qtdVezesPremio;
										
									// Desconto por resgate
									if ( percentualDescontoCampanha.equals(CSIBigDecimal.UM) )
									{
										// Desconto por valor fixo -- produto igual ao item a receber o desconto.
										CSIBigDecimal qtdVezesPremioFinal = new CSIBigDecimal(String.valueOf(qtdVezesPremio));
										CSIBigDecimal descTotal = qtdVezesPremioFinal.multiply(parametroDesconto);
										itemTrans.setDesconto( descItemAtivador.add( descTotal ) );
										if ( itemTrans instanceof ItemTransacaoExtensivel )
										{
											CSIBigDecimal descItem = ((ItemTransacaoExtensivel)itemTrans).getValorDescontoProduto();
											if ( descItem == null )
												descItem = CSIBigDecimal.ZERO;
												
											((ItemTransacaoExtensivel)itemTrans).setValorDescontoProduto( descItem.add(descItemAtivador) ) ;
										}
									}

									
									if ( mapaTotalDesconto.containsKey( codigoExternoAtivador ))
									{
										CSIBigDecimal valorDesc = (CSIBigDecimal) mapaTotalDesconto.get( codigoExternoAtivador ); 
										valorDesc = valorDesc.add(itemTrans.getDesconto()); 
										mapaTotalDesconto.put( codigoExternoAtivador, valorDesc );
									}
									else
									{
										mapaTotalDesconto.put( codigoExternoAtivador, itemTrans.getDesconto()  );
									}
									
									CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaBonifEmProduto::Produto ATIVADOR - NSU("
											+ itAtivador.getNsu() + ") - Cod. Externo = ("
											+ produto.getCodigoExterno() + ") - Teve desconto setado para = "
											+ itemTrans.getDesconto());
									
									break; // Produto básico encontrado
								}
							}
						}// Fim da procura do produto ativador
					}
					// Leaves the rule loop after the first matching rule, even when there were no
					// prize items to process.
					break;
				}
			}
			// Reached only for rules that did not match, since a match leaves through the break
			// above.
			CSIDebug.println("AnalisadorCampanhas::realizaRateioDescontoCampanhasEmProdsPremios::mapaTotalDesconto="+mapaTotalDesconto);
		}
		// Yields the multiplier of the last prize line that reached a branch, or 1 if none did;
		// the fraction is truncated to an int.
		return quantidadeMultiplicacao.intValue();
	}
}
