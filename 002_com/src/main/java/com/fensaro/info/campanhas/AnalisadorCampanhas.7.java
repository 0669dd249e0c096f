package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnalisadorCampanhas {
	
	/**
	 * Tipo 10 - Campanha de Desconto por percentual ou valor nos itens premios para pedidos que contenham produtos abrangidos no gatilho da campanha
	 * Tipo 2 - Campanha de Desconto no ato da venda, por percentual ou valor para pedidos que contenha produtos abrangidos pela campanha
	 */
	public static List processaCampanhaTipo2e10(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
		List listaCampanhasAcionadas = selecionaItensCampanhaTipo2e10(listaCampanhas, eventoTransacao, componente, ehValidacaoSimulador);
		CSIBigDecimal parametroDesconto = getValorMinimoProdutoPremio();
		try {
			for (int i=0;i<listaCampanhasAcionadas.size();i++) {
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada)listaCampanhasAcionadas.get(i);
				CampanhaExtensivel campanhaExtensivel = campanhaAcionada.getCampanha();
				List listaGatilhos = campanhaAcionada.getListaGatilhos();
				List listaPremios  = campanhaAcionada.getListaPremios();
				CSIBigDecimal percentualDesconto = campanhaExtensivel.getPercentualDesconto();
				// The percentage is stored as, for example, 15 and is turned into 0.15 here. A
				// null or non-positive value is left as is and skips the 'P' branch.
				if(!isEmpty(percentualDesconto))
					percentualDesconto = percentualDesconto.movePointLeft(2);
				CSIBigDecimal valorDescontoDaCampanha  = campanhaExtensivel.getDesconto();
				CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
				CSIBigDecimal valorUnitario;
				char tipoDesconto = campanhaExtensivel.getTipoDesconto();
				CSIBigDecimal valorTotalGatilho = campanhaAcionada.getValorSomatorioGatilho();
				CSIBigDecimal percentualTotal = null;
				// Prizes are priced only when the campaign has both triggers and prizes. Otherwise
				// the total discount stays zero and is still stored on the campaign.
				if(listaGatilhos != null && !listaGatilhos.isEmpty() && listaPremios != null && !listaPremios.isEmpty()) {
					for (int j=0;j<listaPremios.size();j++) {
						Premio premio = (Premio)listaPremios.get(j);
						CSIBigDecimal precoPraticado = premio.getPrecoPraticado();
						CSIBigDecimal descontoAutomatico = premio.getDescontoUnitario();
						CSIBigDecimal descontoPremio = CSIBigDecimal.ZERO;
						CSIBigDecimal descontoItem = CSIBigDecimal.ZERO;
						// Prizes with a null or non-positive price get no discount and add nothing
						// to the total.
						if(precoPraticado != null && precoPraticado.greater(CSIBigDecimal.ZERO)) {
							if('V'==tipoDesconto) { // desconto em valor 
								if(campanhaExtensivel.getTipo() != 2) {
									descontoItem = valorDescontoDaCampanha;
									descontoPremio = valorDescontoDaCampanha;
								} else {
									/* 
									 * Lógica de rateio de desconto em valor para campanhas de desconto por item
									 * Obtem o percentual que o premio deve representar do desconto em valor da campanha  
									 */
									// percentual que o item deve ratear sobre o desconto total da campanha: (100 * precoPraticado/ total gatilhos) 
									percentualTotal = precoPraticado.multiply(CSIBigDecimal.CEM,2,4).divide(valorTotalGatilho,2,1);
									descontoPremio = percentualTotal.multiply(valorDescontoDaCampanha,2,4).divide(CSIBigDecimal.CEM,2,1);
									descontoItem = descontoPremio;
								}
								if (campanhaExtensivel.getTipoAcionamento() == 1){
									// With acionamento 1 the campaign discount is added on top of
									// the automatic discount already on the prize, so the prize
									// keeps both.
									descontoPremio = valorDescontoDaCampanha.add(descontoAutomatico);
								}
								// verifica se o desconto dado prevalesce sobre o preco praticado. Para que haja desconto um valor mínimo deve permanecer no item
								if(descontoPremio.greaterOrEquals(precoPraticado)) {
									descontoPremio = precoPraticado.subtract(parametroDesconto);
									if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
										Gatilho gatilho = (Gatilho) listaGatilhos.get(0);
										// verifica o valor do item para campanha 10
										valorUnitario = gatilho.getDescontoUnitario();
										if(!isEmpty(valorUnitario)) {
											valorUnitario = valorUnitario.add(parametroDesconto);
											gatilho.setDescontoUnitario(valorUnitario);
										} else {
											gatilho.setDescontoUnitario(parametroDesconto);
										}
									}
									// The discount counted for the campaign is the price minus the
									// automatic discount, not the capped prize discount set above.
									CSIBigDecimal descontoCampanha = precoPraticado.subtract(descontoAutomatico);
									valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
								} else {
									if(campanhaExtensivel.getTipo() != 2) {
										descontoPremio = valorDescontoDaCampanha;
										descontoItem = valorDescontoDaCampanha;
									} else {
										// Unlike the first rateio, this division uses different
										// scale and rounding arguments, so the share of a prize
										// can round differently here than in the branch where the
										// discount reaches the price.
										percentualTotal = precoPraticado.multiply(CSIBigDecimal.CEM,2,4).divide(valorTotalGatilho,1,2);
										descontoPremio = percentualTotal.multiply(valorDescontoDaCampanha,2,4).divide(CSIBigDecimal.CEM,2,1);
										descontoItem = descontoPremio;
									}
									// With acionamento 2 or 3 the larger of the campaign and
									// automatic discounts wins: only the excess over the automatic
									// discount is counted, and nothing is counted when the
									// campaign discount is not greater.
									if(campanhaExtensivel.getTipoAcionamento() == 2 || campanhaExtensivel.getTipoAcionamento() == 3) {
										// verifica se o desconto da campanha é menor que o desconto automático. Se menor. não aplicar desconto. Se maior aplicar somente a diferença
										if(descontoPremio.greater(descontoAutomatico)) {
											descontoItem = descontoPremio.subtract(descontoAutomatico);
										} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
											descontoItem = CSIBigDecimal.ZERO;
										}
									} else if(campanhaExtensivel.getTipoAcionamento() == 1){
										descontoPremio = descontoPremio.add(descontoAutomatico);
									}
									valorTotalDesconto = valorTotalDesconto.add(descontoItem);
								}
								premio.setDescontoUnitario(descontoPremio);
							} else if('P'==tipoDesconto) { //desconto em porcentagem
								if(!isEmpty(percentualDesconto)) {
									descontoItem = CSIBigDecimal.ZERO;
									// A 100% discount, after the move of the decimal point (1 =
									// 100%), is capped like the value case so the minimum value
									// stays on the prize.
									if(percentualDesconto.equals(CSIBigDecimal.UM)) {
										descontoPremio = precoPraticado.subtract(parametroDesconto);
										if(listaGatilhos != null && !listaGatilhos.isEmpty()) {
											Gatilho gatilho = (Gatilho) listaGatilhos.get(0);
											// verifica o valor do item para campanha 10
											valorUnitario = gatilho.getDescontoUnitario();
											if(!isEmpty(valorUnitario)) {
												valorUnitario = valorUnitario.add(parametroDesconto);
												gatilho.setDescontoUnitario(valorUnitario);
											} else {
												gatilho.setDescontoUnitario(parametroDesconto);
											}
										}
										descontoItem = descontoPremio;
										CSIBigDecimal descontoCampanha = precoPraticado.subtract(descontoAutomatico);
										valorTotalDesconto = valorTotalDesconto.add(descontoCampanha);
									} else {
										descontoPremio = precoPraticado.multiply(percentualDesconto,2,4);
										descontoItem = descontoPremio;
										if(campanhaExtensivel.getTipoAcionamento() == 2 || campanhaExtensivel.getTipoAcionamento() == 3) {
											// verifica se o desconto da campanha é menor que o desconto automático. Se menor. não aplicar desconto. Se maior aplicar somente a diferença
											if(descontoPremio.greater(descontoAutomatico)) {
												descontoItem = descontoPremio.subtract(descontoAutomatico);
											} else if(descontoPremio.lesserOrEquals(descontoAutomatico)) {
												descontoItem = CSIBigDecimal.ZERO;
											}
										} else if(campanhaExtensivel.getTipoAcionamento() == 1){
											descontoPremio = descontoPremio.add(descontoAutomatico);
										}
										valorTotalDesconto = valorTotalDesconto.add(descontoItem);
									}	
									premio.setDescontoUnitario(descontoPremio);
								}
							} 	
						}
					} // fim for itens de premios
				} // fim if listas de gatilho e premio 
				
				// Step used by the cent-by-cent adjustment below; it only runs for type 2
				// campaigns with a value discount.
				CSIBigDecimal ajuste = new CSIBigDecimal("0.01");
				if(campanhaExtensivel.getTipo() == 2) {
					// Rateio do desconto em valor. Se necessário ajustar item a item o valor até totalizar o desconto configurado na campanha
					if('V'==tipoDesconto) {
						// adicionado R$0,01 em cada item até atingir o valor de desconto
						if(valorTotalDesconto.lesser(campanhaExtensivel.getDesconto())) { 
							// When the rounded shares sum below the campaign discount, each prize
							// gets one extra 0.01 in list order until the total equals the
							// configured value. For example, a discount of 10.00 split over three
							// equal prizes gives 3.33 each, total 9.99, and the first prize is
							// raised to 3.34. At most one cent per prize is added, so a gap larger
							// than the number of prizes is not fully closed.
							for (int j=0;j<listaPremios.size();j++) {
								Premio premio = (Premio)listaPremios.get(j);
								CSIBigDecimal valorCampanha = premio.getDescontoUnitario();
								valorCampanha = valorCampanha.add(ajuste);
								premio.setDescontoUnitario(valorCampanha);
								valorTotalDesconto = valorTotalDesconto.add(ajuste);
								if(valorTotalDesconto.equals(campanhaExtensivel.getDesconto())) {
									break;
								}
							}
						} else {
							// Mirror of the raise: one cent is taken from each prize in order
							// until the total matches. The loop stops only on exact equality, so
							// it runs through the whole list when the gap exceeds the number of
							// prizes.
							if(valorTotalDesconto.greater(campanhaExtensivel.getDesconto())) {
								// descontado R$0,01 em cada item até atingir o valor de desconto
								for (int j=0;j<listaPremios.size();j++) {
									Premio premio = (Premio)listaPremios.get(j);
									CSIBigDecimal valorCampanha = premio.getDescontoUnitario();
									valorCampanha = valorCampanha.subtract(ajuste);
									premio.setDescontoUnitario(valorCampanha);
									valorTotalDesconto = valorTotalDesconto.subtract(ajuste);
									if(valorTotalDesconto.equals(campanhaExtensivel.getDesconto())) {
										break;
									}
								}
							}	
						}
					}
				}
				campanhaAcionada.setDescontoValor(valorTotalDesconto);
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo10::erroOcorrido="+e);
		}
		return listaCampanhasAcionadas;
	}
	
	/**
	 * Tipo 11 - Campanha de Desconto Percentual no ato da venda de todos os itens do pedido, incidindo sobre cada item
	 */
	public static List processaCampanhaTipo11(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
		return selecionaItensCampanhaTipo11(listaCampanhas, eventoTransacao, componente);
	}

	/**
	 * True for null, zero and negative values, so "empty" here means "not positive".
	 */
	private static boolean isEmpty(CSIBigDecimal valor) {
		if(valor!=null && valor.greater(CSIBigDecimal.ZERO)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Tipo 9 - Campanha Fidelidade por VIP
	 */
	private static List selecionaItensCampanhaTipo09(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente, boolean ehValidacaoSimulador) {
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		try {
			if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				Object objCampanha;
				Iterator itCampanhas = listaCampanhas.iterator();
				while (itCampanhas.hasNext()) {
					objCampanha = itCampanhas.next();
					if(objCampanha instanceof CampanhaExtensivel) {
						CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha;
						if(validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
							// A campaign needs at least one prize source and at least one trigger
							// source, either product or mercadológico. Otherwise it is logged as a
							// registration error and skipped.
							if(campanhaExtensivel.getProdutosPremio().estaVazio() && campanhaExtensivel.getMercadologicosPremio().estaVazio() ||
							   campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
								CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo09 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilhos e/ou premios");
								continue;
							}
							CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo09 :: campanha " + campanhaExtensivel.getCodigo() + " :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
							CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
							// The list of campaigns already triggered is passed in so the split
							// can take earlier campaigns in this call into account.
							separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
							if (campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
								campanhaAcionada.setCampanha(campanhaExtensivel);
								retorno.add(campanhaAcionada);
								if (!ehValidacaoSimulador) {
									listaCampanhasAcionadas.add(campanhaAcionada);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {// logar o erro 
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaCupomCondicionado::erroOcorrido="+e);
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Tipo 12 - Campanha busque e compare
	 */
	private static List selecionaItensCampanhaTipo12(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		try {
			if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				Object objCampanha;
				Iterator itCampanhas = listaCampanhas.iterator();
				while (itCampanhas.hasNext()) {
					objCampanha = itCampanhas.next();
					if(objCampanha instanceof CampanhaExtensivel) {
						CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha;
						if(validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
							int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
							if(campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
								CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo12 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilhos e/ou premios");
								continue;
							}
							CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo12 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios="+qtdeMaximaAtivacoes+" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
							// A maximum of zero prize activations shows the "not applied" message,
							// when it is configured, and the campaign is not triggered.
							if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
									String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
									esperaVolta(componente, mensagem);
							}
							if (qtdeMaximaAtivacoes > 0){
								CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
								separarGatilhosCampanha12(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
								if (campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
									campanhaAcionada.setCampanha(campanhaExtensivel);
									retorno.add(campanhaAcionada);
									listaCampanhasAcionadas.add(campanhaAcionada);
								}
							}
						}	
					}
				}
			}
		} catch (Exception e) {// logar o erro 
			CSIDebug.println("AnalisadorCampanhas::selecionaItensCampanhaTipo12::erroOcorrido="+e);
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Tipo 13 - Campanha Ganha X e ganha Y e ganha Z
	 */
	private static List selecionaItensCampanhaTipo13(List listaCampanhas, ConjuntoEventoTransacao eventoTransacao, Componente componente) {
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		try {
			if (listaCampanhas != null && !listaCampanhas.isEmpty()) {
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				Object objCampanha;
				Iterator itCampanhas = listaCampanhas.iterator();
				while (itCampanhas.hasNext()) {
					objCampanha = itCampanhas.next();
					if(objCampanha instanceof CampanhaExtensivel) {
						CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha;
						if(validaCampanhaSemCriterio(campanhaExtensivel, componente)) {
							int qtdeMaximaAtivacoes = campanhaExtensivel.getQtdeMaximaPremios();
							if(campanhaExtensivel.getProdutosGatilho().estaVazio() && campanhaExtensivel.getMercadologicosGatilho().estaVazio()) {
								CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo13 :: campanha " + campanhaExtensivel.getCodigo() + " :: ERRO CADASTRO :: campanha sem gatilhos e/ou premios");
								continue;
							}
							CSIDebug.println("AnalisadorCampanhas :: selecionaItensCampanhaTipo13 :: campanha " + campanhaExtensivel.getCodigo() + " :: getQtdeMaximaPremios="+qtdeMaximaAtivacoes+" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
							if(qtdeMaximaAtivacoes == 0 && MensagensPDV.existeConstante("CAMPANHA_NAO_APLICADA")) {
									String mensagem = MensagensPDV.getDescricao("CAMPANHA_NAO_APLICADA");
									esperaVolta(componente, mensagem);
							}
							if (qtdeMaximaAtivacoes > 0){
								CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
								// Type 13 uses the same trigger split as type 12.
								separarGatilhosCampanha12(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada);
								if (campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
									campanhaAcionada.setCampanha(campanhaExtensivel);
									retorno.add(campanhaAcionada);
									listaCampanhasAcionadas.add(campanhaAcionada);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {// logar o erro 
			CSIDebug.println("AnalisadorCampanhas::selecionaItensCampanhaTipo13::erroOcorrido="+e);
			CSIDebug.println(e);
		}
		return retorno;
	}

}
