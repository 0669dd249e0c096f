package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaValorDescontoCampanha11;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.Gatilho;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Applies campaign type 11 to the sale: it trims each triggered campaign's trigger list to the
 * items that use up its discount, records each use in CMOS and shows the total discount. Returns 2
 * only when CMOS has an unexpected type.
 */
public class MicAtualizaCmosCampanhaTipo11 extends MicAnalisaCampanhaTipo11{
	
    /**
     * Key for campaign type 11 in the CMOS campaign map.
     */
    private static String TIPO_PRIMEIRA_COMPRA_BANDEIRADO = String.valueOf(11); 
    
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e1) {

			return 2;
		}
		try {
			
			TelaValorDescontoCampanha11 tela = null;
			boolean isDescontoAplicado = false;
			HashMap mapaCampanhasOnda5 = cmos.getMapaCampanhasOnda5();
			CampanhaAcionada campanhaAcionada = null;
			CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
			/* Busca um valor Total para essa transação*/
			CSIBigDecimal valorTransacao = cmos.getValorTotal().add(cmos.getDescontoVenda()).subtract(this.getValorCampanha10Gatilho11(cmos));
			
			/* Excluindo seguros do calculo da porcentagem*/
			if (cmos.getDescontoVenda() != null
					&& (cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))){
				// These add-on service values and the freight are taken out of the base, so a
				// sale-level discount is spread over products only.
				CSIBigDecimal valorPfin = 
					(cmos.getValorGarantiaComplementar().add(
					cmos.getValorCasaMobiliada().add(
					cmos.getValorInstalaBem().add(
					cmos.getValorAssistenciaComputador().add(
					cmos.getValorSeguroRouboPortateis().add(
					cmos.getValorFrete()))))));
				valorTransacao = valorTransacao
				.subtract(valorPfin);
			}
		
			if (mapaCampanhasOnda5 != null && !mapaCampanhasOnda5.isEmpty()
					&& possuiRecebimentoCartaoPernambucanas(cmos)) {
			
				// The whole key set is walked although only the type 11 key is used; every other
				// key just writes a debug line.
				Iterator iteratorCampanhas = mapaCampanhasOnda5.keySet().iterator();
				while(iteratorCampanhas.hasNext()) {
					String chaveCampanha = (String) iteratorCampanhas.next();
					
					if (TIPO_PRIMEIRA_COMPRA_BANDEIRADO.equals(chaveCampanha)) {
						List listaCampanhas =
							(List) mapaCampanhasOnda5.get(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);
						
						if (listaCampanhas != null) {
							Iterator iterator = listaCampanhas.iterator();
							while(iterator.hasNext()) {
								campanhaAcionada = (CampanhaAcionada) iterator.next();
								Gatilho gatilho = null;
								Iterator iteratorListaGatilhos = null;
								/* Lista auxiliar para armazenar os gatilhos que efetivamente somarão o valor de desconto;
								 * ao final substitui a lista de gatilhos da campanha.
								 */
								ArrayList novaListaGatilhos = new ArrayList();
								CSIBigDecimal valorUnitario = null;
								CSIBigDecimal percentualDesconto = campanhaAcionada
														.getCampanha()
														.getPercentualDesconto();
								CSIBigDecimal valorAcumulado = CSIBigDecimal.ZERO;
								
								/* get Valor Total Desconto da Campanha */
								CSIBigDecimal valorTotalCampanha = campanhaAcionada.getDescontoValor();
								/* Preenche o Vetor de Gatilho da campanha ativa */
								iteratorListaGatilhos = campanhaAcionada.getListaGatilhos().iterator();
								// Set as soon as one campaign is found, so the screen is shown
								// even when no trigger qualifies.
								isDescontoAplicado = true;
								while(iteratorListaGatilhos.hasNext()) {
									gatilho = (Gatilho) iteratorListaGatilhos.next();
									/* Se houver desconto na venda, aplica somente sobre os produtos*/
									if (cmos.getDescontoVenda() != null
											&& (cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO))){
										
										/* Buscando o valorUnitario com desconto (do item, NÃO da CAMPANHA) */
										valorUnitario = ((ItemRegistrado)cmos.getEventoTransacao
					        			(Integer.parseInt(
					        				gatilho.getNsuEventoTransacao()
					        			))).getItem().getPrecoPraticado()
					        				.subtract(((ItemRegistrado)cmos.getEventoTransacao
						        			(Integer.parseInt(
						        				gatilho.getNsuEventoTransacao()
						        			))).getItem().getDesconto());
										
										/* Calculando percentual do item em relação ao total da venda, com escala 7 */
										CSIBigDecimal percentualGatilho = 
											valorUnitario.multiply(CSIBigDecimal.CEM)
										   .divide(valorTransacao,7);
										// Example: a 50.00 item in a 200.00 base gives
										// 25.0000000%. A 10.00 sale discount then gives 2.50 to
										// that item, so its value becomes 47.50.
										CSIDebug.println("MicAtualizaCmosCampanhaTipo11 :: processa :: percentualGatilho :: "+percentualGatilho);
										// Parte do desconto da venda proporcional ao item
										CSIBigDecimal valorDesconto = cmos.getDescontoVenda()
																.multiply(percentualGatilho,2,1)
																.divide(CSIBigDecimal.CEM,2,1);
										CSIDebug.println("MicAtualizaCmosCampanhaTipo11 :: processa :: valorDesconto :: "+valorDesconto);
										
										/* Aplicando esse desconto */
										valorUnitario = valorUnitario.subtract(valorDesconto);
									} else {
										/* Busca o valor unitário do gatilho desta Campanha */
										valorUnitario = gatilho.getPrecoPraticado().subtract(gatilho.getDescontoUnitario());
									}
									
									/* Calculando a porcentagem do item e somando
									 * este na lista de gatilhos válidos para o desconto
									 * */
									valorUnitario = valorUnitario.multiply(percentualDesconto,2,1).divide(CSIBigDecimal.CEM,2,1);
									valorAcumulado = valorAcumulado.add(valorUnitario);
									novaListaGatilhos.add(gatilho);
									// The item that passes the campaign total is still kept, so
									// the list may give a little more than the campaign value. If
									// the total is never passed, every trigger is kept.
									if (valorAcumulado.greater(valorTotalCampanha)) {
										/* É executado o break para não somar mais gatilhos na lista
										 * caso o desconto não consuma a campanha, o loop sera executado
										 * até a lista acabar.
										 * */
										break;
									}
								}
								/* Substituindo a Lista de Gatilhos antiga, pela nova com apenas
								 * Gatilhos, que realmente devem utilizar a Campanha
								 */
								campanhaAcionada.setListaGatilhos(novaListaGatilhos);
								/* Contador de itens que validaram o desconto da campanha */
								int quant = campanhaAcionada.getListaGatilhos().size();
								// The campaign's full discount value is added, not the accumulated
								// item values.
								valorTotal	= valorTotal.add(campanhaAcionada.getDescontoValor());
								for (int n=0;n < quant;n++) {
									ObjetoCampanha objetoCampanha =
										AnalisadorCampanhas.criarObjetoCampanha(
												campanhaAcionada.getCampanha(),
												cmos.getDadosClienteCrediario().getCodCartao(),
												cmos.getDadosClienteCrediario().getCodigoCartaoBand(),
												MicConsultaAutorizadorExterno.COD_MENSAGEM_UTILIZACAO_CAMPANHA);
									
									gatilho = (Gatilho)campanhaAcionada.getListaGatilhos().get(n);
									objetoCampanha.setTipoCampanha(11);
									objetoCampanha.setCodigoItem(gatilho.getCodigoExterno());
									objetoCampanha.setNsuItem(Integer.parseInt(gatilho.getNsuEventoTransacao()));
									objetoCampanha.setNumeroItensVendidos(CSIBigDecimal.UM);
									objetoCampanha.setTipoCondicionador("PG");
									// Each item record carries the whole campaign discount value,
									// not that item's share.
									objetoCampanha.setValorDesconto(campanhaAcionada.getDescontoValor());
									AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos,objetoCampanha);
								}
							}
						}
						
					} else {
						CSIDebug.println("MicAtualizaCmosCampanhaTipo11 :: processa :: NAO IRA MOSTRAR A TELA");
					}
				}
			}
			/* Mostrar que o desconto da campanha foi aplicado */
			if (isDescontoAplicado) {
				tela = new TelaValorDescontoCampanha11(
						componente.getGerenciadorFrames().getFrame(), true,
						StringUtil.numeroToString(valorTotal, 2, 0, ",", ".", true));
				tela.play();
			}
			
			
		} catch (Exception e) {
			
			CSIDebug.println(
				"MicRateioDescontoCupom::distribuiDescontoItensComCampanhaPremio::erroOcorrido="+
				e);
			e.printStackTrace();
		}
        return 0;
    }

	/**
	 * Verifica se possui recebimento onde a forma de parcelamento
	 * possua o tipo de plano igual a um. Significando que é uma
	 * parcela regular.
	 * 
	 * @param cmos
	 * @return "true" se tem recebimento a prazo na forma 998 com
	 * tipo de plano regular, "false" caso contrário.
	 */
	private boolean possuiRecebimentoCartaoPernambucanas(GerenciadorCMOS cmos) {
		boolean retorno = false;
		int count = cmos.getContadorEventoTransacao();
		Object object = null;
		Recebimento recebimento = null;
		String forma = "";
		int tipoEvento = 0;
		
		for (int n=0;n<count;n++) {
			try {
				object = cmos.getEventoTransacao(n);
				if (object instanceof ItemPagamento) {
					recebimento = ((ItemPagamento)object).getRecebimento();
					forma = recebimento.getFormaRecebimentoAssociada().toString();
					
					try {
						if (recebimento instanceof RecebimentoAPrazo) {
							tipoEvento =
								Integer.parseInt(
								((RecebimentoGenerico)((RecebimentoAPrazo) recebimento)
											.getRecebimentos().busca(new ChaveString("0")))
											.getDadosGenericos().busca(new ChaveString("TIPO_PLANO"))
											.getConteudo().toString());
							
							// TIPO_PLANO is 1-based, so after the decrement 0 means plan type 1,
							// the regular instalment plan.
							tipoEvento--;
							if (forma.equals("998") && 0 == tipoEvento) {
								return retorno = true;
							}
						}
					} catch (Exception e) {
					}
				}
			} catch (Exception e2) {
			}
		}
		return retorno;
	}
}
