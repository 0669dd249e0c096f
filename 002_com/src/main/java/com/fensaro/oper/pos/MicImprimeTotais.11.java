/*
 * Walks the stored transactions for the PDV's movement date and adds them into running totals:
 * cancelled guarantee and service values by category, exchange-voucher item values, the down
 * payment on the house card, and the lowest and highest operator-entry numbers.
 * buscaInformacoesBancoTransacoes reads the day's transactions inside a store transaction, then
 * visits each transaction's events and sends each one to an accumulator according to its event
 * class, the transaction's type code, its payment-info types and comma-separated code lists from
 * the general parameters. The category totals are static, so every instance adds into the same
 * values. The operator data, the card down payment and the recorded operation type belong to each
 * instance. ressuprimentos stores an operation type before delegating to its two-argument
 * overload.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.transacoes.IntTransacaoItensPagamento;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;

/**
 * Abstract, so it is used only through subclasses. Of the static totals, only valoresValeTroca is
 * protected and visible to them; the others are private to this class.
 */
public abstract class MicImprimeTotais extends MicroOperacao
{
	/** Obtém o código do primeiro operador da lista de transações de entrada de operador. */
	private java.lang.String codPrimeiroOperador = null;

	/** Obtém o NSU da última transação da lista de transações. */
	private int nsuUltimo = 0;

	/** Flag de houve entrada de operador. */
	private boolean houveEntradaOperador = false;

	/** Obtém o valor do cancelamento de Garantia Complementar de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoGarantiaComplementar = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Seguro em Portáteis de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoSeguroPortateis = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Seguro em Portáteis do operador atual. */
	private static CSIBigDecimal valorCancelamentoSeguroPortateisOperador = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Frete de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoFrete = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Assistência Computador do operador atual. */
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorOperador = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Assistência Computador do operador atual (qdo o pedido foi cancelado). */
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorCancPedidoOperador = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Assistência Computador de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorAnulacao = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Assistência Computador (qdo o pedido foi cancelado). */
	private static CSIBigDecimal valorCancelamentoAssistenciaComputadorCancPedido = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Instala Bem do operador atual. */
	private static CSIBigDecimal valorCancelamentoInstalaBemOperador = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Instala Bem de um operador qdo o pedido foi cancelado */
	private static CSIBigDecimal valorCancelamentoInstalaBemCancPedidoOperador = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Instala Bem de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoInstalaBemAnulacao = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Instala Bem qdo o pedido foi cancelado */
	private static CSIBigDecimal valorCancelamentoInstalaBemCancPedido = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Casa Mobiliada do operador atual. */
	private static CSIBigDecimal valorCancelamentoCasaMobiliadaOperador = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Casa Mobiliada de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoCasaMobiliadaAnulacao = CSIBigDecimal.ZERO;
	
	/** Obtém o valor do cancelamento de Compra Protegida de todos os operadores. */
	private static CSIBigDecimal valorCancelamentoCompraProteida = CSIBigDecimal.ZERO;
	
	
	/** Valor acumulado dos itens de vale troca. */
	protected static CSIBigDecimal valoresValeTroca = CSIBigDecimal.ZERO;
	
	/** Obtém o valor da entrada de pagamento - cartao proprio */
	private CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;
	
	/**
	 * Set only by the three-argument ressuprimentos and only to a non-null value, so once set it
	 * keeps its last non-null value.
	 */
	private String tipoTransacao = null;
	
	
    /**
     * Obtém o valor dos ressuprimentos, guardando o tipo de operação informado.
     */
    protected final CSIBigDecimal ressuprimentos(PDV pdv, boolean dia, String tipoOperacao)
    {
        // A null tipoOperacao leaves any previously stored type unchanged rather than clearing it.
        if (tipoOperacao != null)
        {
            tipoTransacao = tipoOperacao;
        }
        // The result comes wholly from the two-argument overload; this wrapper adds only the side
        // effect of recording the type.
        return ressuprimentos(pdv, dia);
    }

	/**
	 * Busca as informações do banco de transações.
	 * @param pdv PDV.
	 */
	private void buscaInformacoesBancoTransacoes(PDV pdv)
	{
			// nsu holds the lowest operator-entry number seen so far; primeiraTransacao lets the
			// first operator entry seed both nsu and nsuUltimo whatever their starting values.
			int nsu = 0;
			boolean primeiraTransacao = true;
			// The operator session number read from the CMOS is the lower bound for the
			// per-operator totals: only transactions numbered at or above it count for the current
			// operator.
			int numSessaoOperador = ((com.fensaro.components.cmos.pos.GerenciadorCMOS)pdv.getPerifericos().getCmos()).getNumSessaoOperador();
            
			// Stays null if the read fails, and the whole scan below is then skipped.
			java.util.Collection transacoes = null;
			try
			{
				// The query is bracketed by begin and commit on the transaction store, and a
				// failure triggers a rollback so the store is not left with an open transaction.
				pdv.getConcentradorCadastros().getCadastroBancoTransacoes().beginTransaction(6);
				// Passing the movement date as both bounds limits the read to that single day.
				transacoes = pdv.getConcentradorCadastros().getCadastroTransacoes().buscaTransacoesEntreDatas(pdv.getDataMovimento(), pdv.getDataMovimento());
				pdv.getConcentradorCadastros().getCadastroBancoTransacoes().commitTransaction();

			}
			catch (ExcecaoP2k e)
			{
				CSIDebug.println("MicImprimeTotais :: Trace");
				CSIDebug.println (e);
				// A failed read also sets houveEntradaOperador to true, even though no
				// operator-entry transaction has been seen.
				houveEntradaOperador = true;

				try
				{
					// Rollback has its own catch, so a second failure is only logged and the
					// method goes on with transacoes still null.
					pdv.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
				}
				catch (com.fensaro.services.exceptions.ExcecaoLocal g)
				{
					CSIDebug.println("MicImprimeTotais :: Trace");
					CSIDebug.println (e);
					houveEntradaOperador = true;
				}
			}

			java.util.Iterator iterator = null;

			// With no collection, none of the totals or operator fields change.
			if (transacoes != null)
			{
				iterator = transacoes.iterator();

				while (iterator.hasNext())
				{
					Transacao transTemp = (Transacao) iterator.next();
					IntTransacaoItensPagamento transacao = null;
					ItemRegistrado itemRegistrado = null;
					EventoTransacao eventoTrans = null;
					Enumeration enumEventos = null;
					ConjuntoEventoTransacao eventos = null;
					ItemPagamento itemPagamento = null;
					Recebimento recebTemp = null;
				    TransacaoPagamento transPagto;
				    Enumeration enumeration; 
					RecebimentoAPrazo recebTempAPrazo = null;
					RecebimentoAVista recAVIsta = null;
				    boolean ehCancelamentoPendente;
				    boolean ehCancCargaNovoCartaoPresente;
					java.lang.String codForma = null;

					try
					{
						// The house-card payment code is read again for each transaction. If the
						// read throws or returns null, the transaction skips the item and payment
						// branch and is checked only against the operator-entry and cancellation
						// branches below.
						codForma = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
					}
					catch(Exception e)
					{
						codForma = null;
					}

					if (((transTemp instanceof IntTransacaoItensPagamento) && codForma != null))
					{
						transacao = (IntTransacaoItensPagamento) transTemp;

						// Transactions whose status is exactly "cancelada" add nothing, including
						// to the voucher and down-payment totals.
						if (transacao.getStatus().equals("cancelada")) continue;

						eventos = transacao.getConjuntoEventoTransacoes();
						if (eventos != null)
						{
							enumEventos = eventos.elementos();
							while (enumEventos.hasMoreElements())
							{
								eventoTrans = (EventoTransacao) enumEventos.nextElement();

								if ((eventoTrans instanceof ItemRegistrado))
								{
									itemRegistrado = (ItemRegistrado)eventoTrans;
									// For type 27 transactions each registered item adds its net
									// value to valoresValeTroca. For example, a total of 100 with
									// an absolute discount of 15 adds 85. An item with no total
									// adds nothing, even if it has a discount.
									if (transTemp.getTipoTransacao() == 27)
									{
										if ((itemRegistrado.getItem() != null) && (itemRegistrado.getItem().getValorTotal() != null))
										{
											valoresValeTroca = valoresValeTroca.add(itemRegistrado.getItem().getValorTotal() );
											
											if (( itemRegistrado.getItem() != null) &&(itemRegistrado.getItem().getDescontoAbsoluto() != null))
											{
												valoresValeTroca = valoresValeTroca.subtract(itemRegistrado.getItem().getDescontoAbsoluto());
											}
										}
									}
								}
								
							    // Both flags are reset and recomputed for every event, so each
							    // event sees the payment-info scan of its own transaction.
							    ehCancelamentoPendente = false; 
							    ehCancCargaNovoCartaoPresente = false;
							    // Only TransacaoPagamento carries payment infos. For any other
							    // transaction both flags stay false, and only the type codes in
							    // the next test can admit its events to the cancellation totals.
							    if (transacao instanceof TransacaoPagamento)
							    {
									transPagto = (TransacaoPagamento)transacao;	
									if (transPagto != null && transPagto.getInfoPagamentos()!= null)
									{
										enumeration = transPagto.getInfoPagamentos().elementos();
										while (enumeration.hasMoreElements())
										{
											InformacoesPagamento element = (InformacoesPagamento) enumeration.nextElement();
											
											// Payment type 26 and payment type 29 each set their
											// own flag. The 29 flag also keeps this transaction's
											// payment events out of the down-payment total further
											// down.
											if ( element != null && element.getTipoPagamento() == 26)
											{
												ehCancelamentoPendente = true;
											} else if ( element != null && element.getTipoPagamento() == 29)
											{
												ehCancCargaNovoCartaoPresente = true;
											}											
											
										}
									}									
							    }
								
								// Events reach the cancellation accumulators only when a flag is
								// set or the transaction type is 91, 97 or 90. Type 90 goes to the
								// separate CancPedido totals in the branches that split on it.
								if (ehCancelamentoPendente || ehCancCargaNovoCartaoPresente || (transTemp.getTipoTransacao() == 91) || (transTemp.getTipoTransacao() == 97) || (transTemp.getTipoTransacao() == 90) )
								{
									if ((eventoTrans instanceof ItemGarantiaComplementar))
									{
										// Both multipliers default to one, so a quantity that is
										// missing or cannot be parsed counts as a single unit.
										CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
										CSIBigDecimal qtdMesesCasaMob = CSIBigDecimal.UM;
										try
										{
											// The quantity is turned into text and parsed, so any
											// parse failure is swallowed and the default of one is
											// kept.
											qtdGarCompl = new CSIBigDecimal(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getQuantidade() + "");
										} catch (Exception e)
										{}
	
										// A guarantee event marked "cancelada" is skipped with
										// continue, which also bypasses the payment check at the
										// end of this loop for that event.
										if (((com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel)eventoTrans).getStatus().equals("cancelada")) continue;
	
										java.lang.String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
										// The configured codes are split on commas without
										// trimming. With "A, B" the list holds "A" and " B", so a
										// tipoGarantia of "B" would not match. The four lists are
										// checked in order and the first match wins.
										java.util.List colecaoAssistencia = java.util.Arrays.asList(constantesAssistencia.split(","));
										
										java.lang.String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
										java.util.List colecaoInstalaBem = java.util.Arrays.asList(constantesInstalaBem.split(","));
										
										java.lang.String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
										java.util.List colecaoCasaMobiliada = java.util.Arrays.asList(constantesCasaMobiliada.split(","));
                                        
                                        java.lang.String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
                                        java.util.List colecaoSeguroPortateis = java.util.Arrays.asList(constantesSeguroPortateis.split(","));
										
										// Computer-assistance guarantees: valor × quantity goes to
										// the all-operator total, and also to the operator total
										// when the current operator's code equals the
										// transaction's operator key and the transaction number is
										// at or above the session number. For example, 30 × 2 adds
										// 60 to each.
										if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()) )
										{
											if (transTemp.getTipoTransacao() != 90)
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
															valorCancelamentoAssistenciaComputadorOperador = valorCancelamentoAssistenciaComputadorOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoAssistenciaComputadorAnulacao = valorCancelamentoAssistenciaComputadorAnulacao.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											} else
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoAssistenciaComputadorCancPedidoOperador = valorCancelamentoAssistenciaComputadorCancPedidoOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoAssistenciaComputadorCancPedido = valorCancelamentoAssistenciaComputadorCancPedido.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											}
										} else if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()))
										{
											// Same split as the assistance branch, feeding the
											// Instala Bem totals.
											if (transTemp.getTipoTransacao() != 90)
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoInstalaBemOperador = valorCancelamentoInstalaBemOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoInstalaBemAnulacao = valorCancelamentoInstalaBemAnulacao.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											} else
											{
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoInstalaBemCancPedidoOperador = valorCancelamentoInstalaBemCancPedidoOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
													}
												}
												
												valorCancelamentoInstalaBemCancPedido = valorCancelamentoInstalaBemCancPedido.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
											}
										} else if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()))
										{
											// Casa Mobiliada adds only for types other than 90 and
											// also multiplies by the month count. For example,
											// valor 10 × quantity 2 × 12 months adds 240. Type 90
											// events here add nothing.
											if (transTemp.getTipoTransacao() != 90)
											{
												try
												{
													qtdMesesCasaMob = new CSIBigDecimal(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel)eventoTrans).getQuantidadeMeses() + "");
												} catch (Exception e)
												{}
												
												if (pdv.getOperadorAtual() != null)
												{
													if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
													{
														if (transTemp.getNumero() >= numSessaoOperador)
														valorCancelamentoCasaMobiliadaOperador = valorCancelamentoCasaMobiliadaOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl).multiply(qtdMesesCasaMob));
													}
												}
												
												valorCancelamentoCasaMobiliadaAnulacao = valorCancelamentoCasaMobiliadaAnulacao.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl).multiply(qtdMesesCasaMob));
											}
										}
                                        else if ((eventoTrans != null) && (eventoTrans instanceof ItemGarantiaComplementarExtensivel) && colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)eventoTrans).getTipoGarantia()))
                                        {
                                                // For portable-device insurance the months
                                                // multiplier is still one, because only the Casa
                                                // Mobiliada branch sets it. The operator total and
                                                // the all-operator total therefore both come to
                                                // valor × quantity.
                                                if (pdv.getOperadorAtual() != null)
                                                {
                                                    if (pdv.getOperadorAtual().getCodigo().equals(((TransacaoComOperador)transTemp).getChaveOperador().toString()))
                                                    {
                                                        if (transTemp.getNumero() >= numSessaoOperador)
                                                            valorCancelamentoSeguroPortateisOperador = valorCancelamentoSeguroPortateisOperador.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl).multiply(qtdMesesCasaMob));
                                                    }
                                                }
                                                
                                                valorCancelamentoSeguroPortateis = valorCancelamentoSeguroPortateis.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
                                        }

										else
										{
											// Guarantee events whose type is in none of the four
											// code lists fall through to the general
											// complementary-guarantee total.
											valorCancelamentoGarantiaComplementar = valorCancelamentoGarantiaComplementar.add(((com.fensaro.info.transacoes.venda.ItemGarantiaComplementar)eventoTrans).getValorGarantia().multiply(qtdGarCompl));
										}
									} else if ((eventoTrans instanceof ItemServico) && (eventoTrans instanceof ItemServico) && ((((ItemServico) eventoTrans).getValorItemServico() != null)) && ((ItemServico) eventoTrans).getValorItemServico().greater(CSIBigDecimal.ZERO))
									{
										valorCancelamentoFrete = valorCancelamentoFrete.add(((ItemServico) eventoTrans).getValorItemServico());
									} else if ((eventoTrans instanceof ItemPagamentoExtensivel) && (((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null) && ((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null && ((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro().greater(CSIBigDecimal.ZERO))
									{
										valorCancelamentoCompraProteida = valorCancelamentoCompraProteida.add(((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro());
									} else if ((eventoTrans instanceof ItemRegistrado) && ((com.fensaro.info.transacoes.venda.ItemRegistrado)eventoTrans).getItem() instanceof com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel)
									{
										// Future-delivery items carry their complementary
										// guarantee inline. A positive value times its quantity,
										// which defaults to one if parsing fails, adds to the
										// general guarantee total.
										com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel itemExtensivel = (com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel)((com.fensaro.info.transacoes.venda.ItemRegistrado)eventoTrans).getItem();
										if (itemExtensivel.getValorGarantiaComplementar() != null && itemExtensivel.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO))
										{
											CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
											try
											{
												qtdGarCompl = new CSIBigDecimal(itemExtensivel.getQtdeGarantiaComplementar() + "");
											} catch (Exception e)
											{}
		
											valorCancelamentoGarantiaComplementar = valorCancelamentoGarantiaComplementar.add(itemExtensivel.getValorGarantiaComplementar().multiply(qtdGarCompl));
										}
									}
								}

								// This runs for every event, not only those that passed the
								// cancellation test, so down payments are counted from all
								// non-cancelled transactions except those with a type 29 payment
								// info.
								if (eventoTrans instanceof ItemPagamento && !ehCancCargaNovoCartaoPresente)
								{
									itemPagamento = (ItemPagamento) eventoTrans;
									recebTemp = itemPagamento.getRecebimento();
									if( recebTemp instanceof RecebimentoAPrazo)
									{
										recebTempAPrazo = (RecebimentoAPrazo) recebTemp;
										// The associated receipt form is compared as text,
										// ignoring case, with the house-card code read for this
										// transaction.
										if (recebTempAPrazo.getFormaRecebimentoAssociada() != null
											&& recebTempAPrazo.getFormaRecebimentoAssociada().toString().equalsIgnoreCase(codForma))
										{
											if (recebTempAPrazo.getEntrada() != null)
											{
												recAVIsta = recebTempAPrazo.getEntrada();										
												// The down payment's gross value adds to
												// valEntradaCartaoProprio unless the transaction
												// type is 90. For example, two entries of 50 and 20
												// make 70.
												if( recAVIsta != null && recAVIsta.getValorBruto() != null &&
													 transTemp.getTipoTransacao() != 90)
												{
													valEntradaCartaoProprio = valEntradaCartaoProprio.add( recAVIsta.getValorBruto());
												}
											}
										}
									}
								}
							}
						}

					} else if (transTemp instanceof TransEntradaOperador)
					{
						TransEntradaOperador tEntradaOperador = (TransEntradaOperador) transTemp;

						// The flag turns true on the first operator entry and stays true for the
						// rest of the scan.
						houveEntradaOperador = true;

						int nsuRecuperado = tEntradaOperador.getNumero();

						// The lowest entry number wins codPrimeiroOperador. With entries numbered
						// 5, 3 and 8 in that order, entry 5 seeds nsu and nsuUltimo as 5, and
						// entry 3 lowers nsu to 3 and takes its operator code. Entry 8 is not
						// lower, so it leaves both unchanged.
						if (primeiraTransacao || nsuRecuperado < nsu)
						{
							// Caso seja a primeira transação
							if (primeiraTransacao)
							{
								this.nsuUltimo = nsuRecuperado;
							}

							primeiraTransacao = false;

							nsu = nsuRecuperado;

							com.fensaro.info.tiposGerais.Chave chave = tEntradaOperador.getChaveOperador();
							// Only a ChaveString key yields an operator code. Another key type
							// keeps the previous code while still lowering nsu.
							if (chave != null && (chave instanceof com.fensaro.info.tiposGerais.ChaveString))
							{
								this.codPrimeiroOperador = ((com.fensaro.info.tiposGerais.ChaveString) chave).getValor();
							}
						}

						// Raises nsuUltimo to the highest entry number seen; in the example above,
						// entry 8 lifts it from 5 to 8.
						if (nsuRecuperado > nsuUltimo)
						{
							try
							{
								// Obtendo da lista de transações o nsu da última
								// transação.
								this.nsuUltimo = nsuRecuperado;
							} catch (Exception e)
							{
								CSIDebug.println(e);
							}
						}
					} else if (transTemp instanceof TransacaoDeCancelamento && ((TransacaoDeCancelamento) transTemp).getChaveTransacaoCancelada() != null )
					{
						// A cancellation transaction that names the cancelled transaction gets the
						// original through buscaTransacaoLocalRemota and is checked only for
						// protected-purchase insurance.
						com.fensaro.info.transacoes.ChaveTransacao chaveTransacaoOriginal = (com.fensaro.info.transacoes.ChaveTransacao) ((com.fensaro.info.transacoes.TransacaoDeCancelamento) transTemp).getChaveTransacaoCancelada();
						// The result is cast to IntTransacaoItensPagamento, so the original is
						// expected to be a transaction with items and payments. A null result adds
						// nothing.
						transacao = (IntTransacaoItensPagamento) buscaTransacaoLocalRemota(pdv, chaveTransacaoOriginal);
						if (transacao != null)
						{
							eventos = transacao.getConjuntoEventoTransacoes();
							if (eventos != null)
							{
								enumEventos = eventos.elementos();
								while (enumEventos.hasMoreElements())
								{
									eventoTrans = (EventoTransacao) enumEventos.nextElement();
									// Unlike the main branch, this does not check status, type
									// codes or payment-info flags. Every positive insurance value
									// in the original's payment events adds to
									// valorCancelamentoCompraProteida.
									if (eventoTrans instanceof ItemPagamentoExtensivel && ((ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null && ((ItemPagamentoExtensivel)eventoTrans).getValorSeguro() != null && ((ItemPagamentoExtensivel)eventoTrans).getValorSeguro().greater(CSIBigDecimal.ZERO))
									{
										valorCancelamentoCompraProteida = valorCancelamentoCompraProteida.add(((com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel)eventoTrans).getValorSeguro());
									}
								}
							}
						}
					}
				}
			}
	}
}
