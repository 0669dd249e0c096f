package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class AnalisadorCampanhas {
	
	/**
	 * Walks the sold events, fills the caller's maps with quantity per product or mercadologico
	 * code and the caller's lists with matching registered items, and returns the activator
	 * quantity and value totals.
	 */
	public static List preparaProcessoRateioDescontoCampanha(Hashtable hashProdAtivadosQtd,
			Hashtable hashProdPremiosQtd,
			List prodsAtivaCampanha,
			List prodsPremioCampanha,
			CampanhaExtensivel campanha,
			ConjuntoEventoTransacao vendidos) {
		
		CSIBigDecimal quantidadeAcumuladaAtivados = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumuladoAtivados		= CSIBigDecimal.ZERO;

		List retorno = new ArrayList();
		
		
		if (vendidos != null) {

			Enumeration enumProdVendidos = vendidos.elementos();
			ProdutoTransacao produtoTransacao;
			String codProduto,
				   codMerc;

		
			while (enumProdVendidos.hasMoreElements()) {				
				EventoTransacao evento = (EventoTransacao)enumProdVendidos.nextElement();
				if ( evento != null && evento instanceof ItemRegistrado) {

					ItemRegistrado itRegistrado = (ItemRegistrado) evento;
					
					// Only items with status "processada" (case-insensitive) and an attached item
					// take part.
					if (itRegistrado.getStatus().equalsIgnoreCase("processada") &&
						itRegistrado.getItem() != null) {
							
						ItemTransacao itemTransacao = itRegistrado.getItem();
						produtoTransacao =itemTransacao.getProduto(); 
						CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
						codMerc = ((ChaveString)produtoTransacao.getMercadologico()).getValor();
						codProduto = produtoTransacao.getCodigoExterno();
						if(codProduto != null){ codProduto =codProduto.trim(); }
						if(codMerc != null)	{ codMerc = codMerc.trim(); }
						CSIBigDecimal qtde = itemTransacao.getQtdeComMultEmbalagem();
						// Product binding is checked first; an item bound by both product and
						// mercadologico is counted once, under its product code.
						if(campanha.isVinculadaProd(codProduto)) {
							quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
							// Only items with a positive line value add to the value total, but
							// their quantity was already added above regardless of price.
							if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
								// Line value is rounded to two decimals, e.g. 3.333 x 3 = 9.999
								// becomes 10.00 under the rounding mode passed.
								CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
								valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
							}
							if(hashProdAtivadosQtd.containsKey(codProduto)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codProduto);
								qtdTemp = qtdTemp.add(qtde);
								hashProdAtivadosQtd.put(codProduto,qtdTemp);
							} else {
								hashProdAtivadosQtd.put(codProduto, qtde);
							}
							prodsAtivaCampanha.add(itRegistrado);
						} else if(campanha.isVinculadaMerc(codMerc)) {
							quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
							if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
								CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
								valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
							}
							if(hashProdAtivadosQtd.containsKey(codMerc)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codMerc);
								qtdTemp = qtdTemp.add(qtde);
								hashProdAtivadosQtd.put(codMerc,qtdTemp);
							} else {
								hashProdAtivadosQtd.put(codMerc, qtde);
							}
							prodsAtivaCampanha.add(itRegistrado);
						}
						// Activator and premium checks are independent, so the same item can land
						// in both lists and both maps.
						if(campanha.isProdPremio(codProduto)) {
							if(hashProdPremiosQtd.containsKey(codProduto)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codProduto);
								qtdTemp = qtdTemp.add(qtde);
								hashProdPremiosQtd.put(codProduto,qtdTemp);
							} else {
								hashProdPremiosQtd.put(codProduto, qtde);
							}
							prodsPremioCampanha.add(itRegistrado);
						} else if(campanha.isMercadologicoPremio(codMerc)) {
							// Unlike the concurrent variant, a premium matched by mercadologico is
							// keyed here by product code, not by mercadologico code.
							if(hashProdPremiosQtd.containsKey(codProduto)) {
								CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codProduto);
								qtdTemp = qtdTemp.add(qtde);
								hashProdPremiosQtd.put(codProduto,qtdTemp);
							} else {
								hashProdPremiosQtd.put(codProduto, qtde);
							}
							prodsPremioCampanha.add(itRegistrado);
						}
					}
				}
			}	

			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Quantidade de itens ativadores vendidos: = "+quantidadeAcumuladaAtivados);
			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Valor de itens ativadores vendidos: = "+valorAcumuladoAtivados);
			
			// Both totals must be positive for the list to be filled; otherwise callers get an
			// empty list, so its size tells them whether anything qualified.
			if(valorAcumuladoAtivados.greater(CSIBigDecimal.ZERO) 
					&& quantidadeAcumuladaAtivados.greater(CSIBigDecimal.ZERO)) {
				// Return order is fixed: index 0 is the accumulated quantity and index 1 the
				// accumulated value.
				retorno.add(quantidadeAcumuladaAtivados);
				retorno.add(valorAcumuladoAtivados);
			}					

		} 
		return retorno;
	}
	
	/**
	 * Same accumulation as the method above, but stops and returns empty as soon as the campaign's
	 * participation requirement is reached.
	 */
	public static List preparaProcessoRateioDescontoCampanhaConcorrente(Hashtable hashProdAtivadosQtd,
			Hashtable hashProdPremiosQtd,
			List prodsAtivaCampanha,
			List prodsPremioCampanha,
			CampanhaExtensivel campanha,
			ConjuntoEventoTransacao vendidos) {
		
		CSIBigDecimal quantidadeAcumuladaAtivados = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumuladoAtivados		= CSIBigDecimal.ZERO;

		List retorno = new ArrayList();
		
		
		if (vendidos != null) {

			Enumeration enumProdVendidos = vendidos.elementos();
			ProdutoTransacao produtoTransacao;
			String codProduto,
				   codMerc;

		
			while (enumProdVendidos.hasMoreElements()) {	
				// The requirement check runs before each element is read, so the item that first
				// meets the requirement is still accumulated; once met on the next pass, the
				// method returns an empty list and discards the totals, while the maps and lists
				// passed in keep what was already added to them.
				if ( isCampanhaAtingiuRequisitoParticipacao(campanha,quantidadeAcumuladaAtivados,valorAcumuladoAtivados)){
					//cancela todo o acumulo se atingiu requisito participacao.
					return retorno;
				}
				EventoTransacao evento = (EventoTransacao)enumProdVendidos.nextElement();
				if ( evento != null && evento instanceof ItemRegistrado) {

					ItemRegistrado itRegistrado = (ItemRegistrado) evento;
					
					if (itRegistrado.getStatus().equalsIgnoreCase("processada") &&
						itRegistrado.getItem() != null) {
							
						ItemTransacao itemTransacao = itRegistrado.getItem();
						produtoTransacao =itemTransacao.getProduto(); 
						CSIBigDecimal precoPraticado = itemTransacao.getPrecoPraticado();
						// Only extensible transaction items are considered in the concurrent
						// variant.
						if (itemTransacao instanceof ItemTransacaoExtensivel){
							codMerc = ((ChaveString)produtoTransacao.getMercadologico()).getValor();
							codProduto = produtoTransacao.getCodigoExterno();
							if(codProduto != null){ codProduto =codProduto.trim(); }
							if(codMerc != null)	{ codMerc = codMerc.trim(); }
							CSIBigDecimal qtde = itemTransacao.getQtdeComMultEmbalagem();
							if(campanha.isVinculadaProd(codProduto)) {
								quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
								if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
									CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
									valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
								}
								if(hashProdAtivadosQtd.containsKey(codProduto)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codProduto);
									qtdTemp = qtdTemp.add(qtde);
									hashProdAtivadosQtd.put(codProduto,qtdTemp);
								} else {
									hashProdAtivadosQtd.put(codProduto, qtde);
								}
								prodsAtivaCampanha.add(itRegistrado);
							} else if(campanha.isVinculadaMerc(codMerc)) {
								quantidadeAcumuladaAtivados = quantidadeAcumuladaAtivados.add(qtde);
								if(precoPraticado != null && qtde != null && precoPraticado.multiply(qtde).greater(CSIBigDecimal.ZERO)) {
									CSIBigDecimal precoPraticadoAcumulado = precoPraticado.multiply(qtde,2,4);
									valorAcumuladoAtivados	=	valorAcumuladoAtivados.add(precoPraticadoAcumulado);
								}
								if(hashProdAtivadosQtd.containsKey(codMerc)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdAtivadosQtd.get(codMerc);
									qtdTemp = qtdTemp.add(qtde);
									hashProdAtivadosQtd.put(codMerc,qtdTemp);
								} else {
									hashProdAtivadosQtd.put(codMerc, qtde);
								}
								prodsAtivaCampanha.add(itRegistrado);
							}
							if(campanha.isProdPremio(codProduto)) {
								if(hashProdPremiosQtd.containsKey(codProduto)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codProduto);
									qtdTemp = qtdTemp.add(qtde);
									hashProdPremiosQtd.put(codProduto,qtdTemp);
								} else {
									hashProdPremiosQtd.put(codProduto, qtde);
								}
								prodsPremioCampanha.add(itRegistrado);
							} else if(campanha.isMercadologicoPremio(codMerc)) {
								if(hashProdPremiosQtd.containsKey(codMerc)) {
									CSIBigDecimal qtdTemp = (CSIBigDecimal)hashProdPremiosQtd.get(codMerc);
									qtdTemp = qtdTemp.add(qtde);
									hashProdPremiosQtd.put(codMerc,qtdTemp);
								} else {
									hashProdPremiosQtd.put(codMerc, qtde);
								}
								prodsPremioCampanha.add(itRegistrado);
							}							
						}
					}
				}
			}	

			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Quantidade de itens ativadores vendidos: = "+quantidadeAcumuladaAtivados);
			CSIDebug.println("AnalisadorCampanhas::preparaProcessoRateioDescontoCampanha::Valor de itens ativadores vendidos: = "+valorAcumuladoAtivados);
			
			if(valorAcumuladoAtivados.greater(CSIBigDecimal.ZERO) 
					&& quantidadeAcumuladaAtivados.greater(CSIBigDecimal.ZERO)) {
				retorno.add(quantidadeAcumuladaAtivados);
				retorno.add(valorAcumuladoAtivados);
			}					

		} 
		return retorno;
	}
	
	private static boolean isCampanhaAtingiuRequisitoParticipacao(CampanhaExtensivel campanha,
			CSIBigDecimal quantidadeAcumuladaAtivados,
			CSIBigDecimal valorAcumuladoAtivados) {
		try {
			if (campanha == null){
				return false;
			}
			CSIBigDecimal valorMinimoCompra   = campanha.getValorMinimoCompra();
			CSIBigDecimal qtdMinimaProdutos   = campanha.getQtdeMinimaProdutos();			
			short requisitoParticipacao 	  = campanha.getRequisitoParticipacao();
			
			boolean valorAtendeCriterioCampanha = false;
			boolean qtdAtendeCriterioCampanha	  = false;
			
			// A criterion can only be met once something has been accumulated: a zero total leaves
			// it false even when the minimum is zero.
			if(valorMinimoCompra != null && valorMinimoCompra.greaterOrEquals(CSIBigDecimal.ZERO) &&
					valorAcumuladoAtivados != null && valorAcumuladoAtivados.greater(CSIBigDecimal.ZERO)) {
				valorAtendeCriterioCampanha 	= valorAcumuladoAtivados.greaterOrEquals(valorMinimoCompra);
			}
			if(qtdMinimaProdutos != null && qtdMinimaProdutos.greaterOrEquals(CSIBigDecimal.ZERO) &&
					quantidadeAcumuladaAtivados != null &&	quantidadeAcumuladaAtivados.greater(CSIBigDecimal.ZERO)) {
				
				qtdAtendeCriterioCampanha = quantidadeAcumuladaAtivados.greaterOrEquals(qtdMinimaProdutos);
			}
			
			// Requirement codes: 1 checks value only, 2 quantity only, 3 both, 4 either; any other
			// code, or an exception while reading the campaign, yields false.
			if (1 == requisitoParticipacao){
				if (valorAtendeCriterioCampanha){
					return true;
				}
				return false;
			} else if (2 == requisitoParticipacao){
				if (qtdAtendeCriterioCampanha){
					return true;
				}
				return false;	
			} else if (3 == requisitoParticipacao){
				if (qtdAtendeCriterioCampanha && valorAtendeCriterioCampanha){
					return true;
				}
				return false;					
			}else if (4 == requisitoParticipacao){
				if (qtdAtendeCriterioCampanha || valorAtendeCriterioCampanha){
					return true;
				}
				return false;									
			}
		}catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::isCampanhaAtingiuRequisitoParticipacao::erroOcorrido="+e);
		}
		return false;
	}

	public static List processaCampanhaTipo09 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {

	    return selecionaItensCampanhaTipo09(listaCampanhas, eventoTransacao, componente, ehValidacaoSimulador);
	}
	
	public static List processaCampanhaTipo12 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {

	    return selecionaItensCampanhaTipo12(listaCampanhas, eventoTransacao, componente);
	}
	
	public static List processaCampanhaTipo13 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {

	    return selecionaItensCampanhaTipo13(listaCampanhas, eventoTransacao, componente);
	}

	/**
	 * Applies the discount of each triggered type-10 campaign to its premiums, adjusts the first
	 * trigger when a premium would be fully discounted, and stores the total on the triggered
	 * campaign.
	 */
	public static List processaCampanhaTipo10 (List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {

		List listaCampanhasAcionadas = selecionaItensCampanhaTipo10(listaCampanhas, eventoTransacao, componente, ehValidacaoSimulador);
		
		CSIBigDecimal parametroDesconto							= getValorMinimoProdutoPremio();
		try {
			for (int i=0; i < listaCampanhasAcionadas.size(); i++) {
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada)listaCampanhasAcionadas.get(i);
				CampanhaExtensivel campanhaExtensivel	 = campanhaAcionada.getCampanha();
				List listaGatilhos 			 = campanhaAcionada.getListaGatilhos();
				List listaPremios            = campanhaAcionada.getListaPremios();
				
				
				CSIBigDecimal percentualDesconto 	 = campanhaExtensivel.getPercentualDesconto();
				//percentual convertido em fração (ex.: 0,6% -> 0,006)
				if (!isEmpty(percentualDesconto)) {
					// Turns a percentage into a fraction, e.g. 15 becomes 0.15.
					percentualDesconto = percentualDesconto.movePointLeft(2);
				}
				
				CSIBigDecimal valorDescontoDaCampanha 	 = campanhaExtensivel.getDesconto();
				CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
				
				char tipoDesconto 					 = campanhaExtensivel.getTipoDesconto();
						
				if(listaGatilhos != null && !listaGatilhos.isEmpty() &&
				   listaPremios  != null && !listaPremios.isEmpty()) {

					for (int j=0; j < listaPremios.size(); j++) {
						Premio premio = (Premio)listaPremios.get(j);
						CSIBigDecimal precoPraticado		 = premio.getPrecoPraticado();
						CSIBigDecimal descontoAutomatico 	 = premio.getDescontoUnitario(); 
						
						CSIBigDecimal descontoPremio		= CSIBigDecimal.ZERO;
						CSIBigDecimal descontoItem		   	= CSIBigDecimal.ZERO;
						
						if(precoPraticado != null && precoPraticado.greater(CSIBigDecimal.ZERO)) {
							if('V' == tipoDesconto) {
								
								descontoItem  = valorDescontoDaCampanha;
								descontoPremio = valorDescontoDaCampanha;
								
								// Acionamento 1 stacks the automatic item discount on top of the
								// campaign value before checking the cap.
								if(campanhaExtensivel.getTipoAcionamento() == 1){
									descontoPremio = valorDescontoDaCampanha.add(descontoAutomatico);
								}
							
								//tratamento quando desconto do item e a soma do desconto automatico e o de campanha (valor) for maior ou igual ao preço do item
								if(descontoPremio.greaterOrEquals(precoPraticado)) {
									//preço menos a margem de seguranca:
									descontoPremio = precoPraticado.subtract(parametroDesconto);
									
									if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
										Gatilho gatilho = (Gatilho)listaGatilhos.get(0);
										CSIBigDecimal descontoUnitario = gatilho.getDescontoUnitario();
										if(!isEmpty(descontoUnitario)) {
											gatilho.setDescontoUnitario(descontoUnitario.add(parametroDesconto));
										}
										else
											gatilho.setDescontoUnitario(parametroDesconto);
									}
									
								    // When capped, the total counts price minus the automatic
								    // discount, not the capped premium discount.
								    CSIBigDecimal descontoCampanha = precoPraticado.subtract(descontoAutomatico);
									valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
									
								}
								else{
 							    	//desconto por valor não ultrapassa o limite do preço
									descontoPremio = valorDescontoDaCampanha;
									descontoItem = valorDescontoDaCampanha;						
									if((campanhaExtensivel.getTipoAcionamento() == 3) || campanhaExtensivel.getTipoAcionamento() == 2) {
										//Acionamento bonificado ------------------//
										//rateia apenas a parte do desconto da campanha que excede o desconto automático
										if(descontoPremio.greater(descontoAutomatico)) {
											descontoItem = descontoPremio.subtract(descontoAutomatico);										
										} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
											descontoItem = CSIBigDecimal.ZERO;
										}
								    } else if(campanhaExtensivel.getTipoAcionamento() == 1) {
								    	//Acionamento automático ---------------------------------------------//
										//Regra: Desconto da campanha = campanha + desconto do Item
								    	descontoPremio = descontoPremio.add(descontoAutomatico);
								    }
									valorTotalDesconto = valorTotalDesconto.add(descontoItem);
								}
							premio.setDescontoUnitario(descontoPremio);
							
							} else if('P' == tipoDesconto && !isEmpty(percentualDesconto)){
								descontoItem  = CSIBigDecimal.ZERO;
								
								// A rate equal to one means a 100% discount, handled like the
								// value cap above.
								if(percentualDesconto.equals(CSIBigDecimal.UM)) {
									// preço menos a margem de seguranca
									descontoPremio = precoPraticado.subtract(parametroDesconto);
									
									if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
										Gatilho gatilho = (Gatilho)listaGatilhos.get(0);

										CSIBigDecimal descontoUnitario = gatilho.getDescontoUnitario();
										if(!isEmpty(descontoUnitario)) {
											gatilho.setDescontoUnitario(descontoUnitario.add(parametroDesconto));
										}
										else
											gatilho.setDescontoUnitario(parametroDesconto);
									}
									descontoItem = descontoPremio;
																		
									CSIBigDecimal descontoCampanha  = precoPraticado.subtract(descontoAutomatico);									
									valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
								}
								else {	
								
									//não ultrapassa o limite do preço
									descontoPremio = precoPraticado.multiply(percentualDesconto,2,4);
									descontoItem = descontoPremio;
									if((campanhaExtensivel.getTipoAcionamento() == 3) || campanhaExtensivel.getTipoAcionamento() == 2) {
										//Acionamento bonificado ------------------//
										//rateia apenas a parte do desconto da campanha que excede o desconto automático
										if(descontoPremio.greater(descontoAutomatico)) {
											descontoItem = descontoPremio.subtract(descontoAutomatico);
										} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
											descontoItem = CSIBigDecimal.ZERO;
										}
								    } else if(campanhaExtensivel.getTipoAcionamento() == 1) {
								    	//Acionamento automático ---------------------------------------------//
										//Regra: Desconto da campanha = campanha + desconto do Item
								    	descontoPremio = descontoPremio.add(descontoAutomatico);
								    }									
									valorTotalDesconto = valorTotalDesconto.add(descontoItem);
								}
								premio.setDescontoUnitario(descontoPremio);
							}
						}
					}
				}
				
				// Set for every triggered campaign, zero when there were no triggers or premiums.
				campanhaAcionada.setDescontoValor(valorTotalDesconto);
			}
		}catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo10::erroOcorrido="+e);
		}
		
		return listaCampanhasAcionadas;
	}

}
