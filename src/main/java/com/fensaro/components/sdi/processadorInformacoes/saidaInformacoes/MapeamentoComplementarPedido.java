/*
 * Fills computed values into the layout records produced when an order inclusion or alteration
 * transaction is mapped to an output file. The single method first scans the order: it sums the
 * gross amounts of its payments, counts its item slots, and builds per-item tables keyed by the
 * item sequential number as text. It then walks the given details and writes into their fields in
 * place. Type "1" details get the order totals. Type "2" details get the item number, tax
 * percentage, merchandise group and discounted item total looked up from those tables, and the
 * same array is returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.pedido.DadosTransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.DadosTransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.DadosTransacaoPedido;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;


/**
 * Stateless: all totals and tables are locals rebuilt on each call, so one instance can serve
 * successive orders without carrying data between them.
 */
public class MapeamentoComplementarPedido implements IntMapeamentoComplementar 
{
	/**
	 * Mutates the field objects inside detalhes and returns that same array. If objetoMapeado is
	 * neither an inclusion nor an alteration transaction, the totals stay zero and the tables stay
	 * empty. Type "1" fields are then set to zero, and type "2" details only have their ITEM field
	 * renumbered.
	 */
	public DetalheSDI[] complementaMapeamento(DetalheSDI[] detalhes, Object objetoMapeado, DetalheSDI[] todosDetalhes)
	{
		ArrayList al = new ArrayList();
		
		DadosTransacaoInclusaoPedido dadoTransIncPedido = null;
		DadosTransacaoAlteracaoPedido dadoTransAltPedido = null;
		CSIBigDecimal totalBrutoPedido = CSIBigDecimal.getZero();
		CSIBigDecimal totalLiquidoPedido = CSIBigDecimal.getZero();
		CSIBigDecimal totalItens = CSIBigDecimal.getZero();		
		// Each table maps the item sequential number, as a string, to one attribute of that item.
		// An item missing an attribute simply has no entry, and the output step then leaves the
		// matching field untouched.
		Hashtable hashTabelaItens = new Hashtable();
		Hashtable hashDescontoRateadoItens = new Hashtable();
		Hashtable hashDescontoPuroItens = new Hashtable();
		Hashtable hashMercadologicoItens = new Hashtable();
		Hashtable hashPercentualImpostoItens = new Hashtable();
		
		// The inclusion and alteration branches run the same extraction, each through its own
		// variable cast to DadosTransacaoPedido. A change to one branch must be mirrored in the
		// other.
		if(objetoMapeado instanceof DadosTransacaoInclusaoPedido)
		{
			dadoTransIncPedido = (DadosTransacaoInclusaoPedido) objetoMapeado;

			totalBrutoPedido = CSIBigDecimal.getZero();
			totalLiquidoPedido = CSIBigDecimal.getZero();			
			totalItens = CSIBigDecimal.getZero();
			hashTabelaItens = new Hashtable();
			hashDescontoRateadoItens = new Hashtable();
			hashDescontoPuroItens = new Hashtable();
			hashMercadologicoItens = new Hashtable();
			hashPercentualImpostoItens = new Hashtable();
			
			if(dadoTransIncPedido != null && ((DadosTransacaoPedido)dadoTransIncPedido).getPedido() != null)
			{
				// The payments block and the items block below are independent. An order with no
				// payments still has its items scanned, leaving totalBrutoPedido at zero.
				if(((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getPagamentos() != null &&
				   ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getPagamentos().getValor() != null &&
				   ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getPagamentos().getValor().size() != 0)
				{
					Vector dadosPagamentos = ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getPagamentos().getValor();
					
					// Adds the gross value in the currency used for every payment that has one;
					// payments lacking a receipt or a value are skipped. For example, payments of
					// 30 and 70 give a total of 100 for VALPED.
					for(int i = 0; i < dadosPagamentos.size(); i++)
					{
						DadoOpcaoVetorPagamentoPedido dadoOpcaoVetorPagPed = (DadoOpcaoVetorPagamentoPedido) dadosPagamentos.elementAt(i);
						
						if(dadoOpcaoVetorPagPed != null && dadoOpcaoVetorPagPed.getValor() != null)
						{
							DadoPagamentoPedido dadoPagamento = dadoOpcaoVetorPagPed.getValor();
							
							if(dadoPagamento.getRecebimento() != null)
							{
								DadoRecebimento dadoRec = dadoPagamento.getRecebimento();
								
								if(dadoRec.getValorBrutoMoedaUtilizada() != null && dadoRec.getValorBrutoMoedaUtilizada().getValor() != null)
								{
									totalBrutoPedido = totalBrutoPedido.add(dadoRec.getValorBrutoMoedaUtilizada().getValor());
								}
							}
						}					
					}
				}
				 
				
				if(((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getItensProduto() != null &&
				   ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getItensProduto().getTabelaItens() != null &&
				   ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getItensProduto().getTabelaItens().getValor() != null)
				{
					int totItens = ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getItensProduto().getTabelaItens().getValor().size();
					// Counts every slot in the items vector, including null entries and items
					// without a sequential number. TOTITENS can therefore exceed the number of
					// items that actually get table entries.
					totalItens = new CSIBigDecimal(""+totItens);
					
					
					
					for(int i = 0; i < totItens; i++)
					{
						DadoOpcaoVetorItemPedido dadoOpItemPedido = (DadoOpcaoVetorItemPedido) ((DadosTransacaoPedido)dadoTransIncPedido).getPedido().getItensProduto().getTabelaItens().getValor().elementAt(i);
						
						if(dadoOpItemPedido != null && dadoOpItemPedido.getValor() != null)
						{
							DadoItemPedido itemPedido = dadoOpItemPedido.getValor();
							
							// Items without a sequential number are skipped entirely, because the
							// number is the only key the type "2" details can use to find their
							// data.
							if(itemPedido.getItem() != null && itemPedido.getItem().getNumeroSequencial() != null)
							{
								DadoItemTransacao dadoItem = itemPedido.getItem();
								DadoInt numSeq = itemPedido.getItem().getNumeroSequencial();
								
								CSIDebug.println("===============> sequencial do item: "+numSeq.getValor());
								
								if(numSeq != null)
								{
									// The key is the text form of the sequential number. The type
									// "2" lookup rebuilds its key from a parsed int, so the two
									// must render the same way.
									String numSequencial = ""+numSeq.getValor(); 									
									
									CSIDebug.println("===============> sequencial do item: "+numSequencial);
									
									// Quantity defaults to one when absent, so the pure discount
									// below is then stored unscaled.
									CSIBigDecimal quant = CSIBigDecimal.getUm();
									
									if(((DadoItemGenerico)dadoItem).getQuantidade() != null && ((DadoItemGenerico)dadoItem).getQuantidade().getValor() != null)
									{
										quant = ((DadoItemGenerico)dadoItem).getQuantidade().getValor();
									}
									
									if(itemPedido.getDescontoItem() != null && 
										itemPedido.getDescontoItem().getValor() != null)
									{
										CSIBigDecimal descontoPuro = itemPedido.getDescontoItem().getValor();
										
									    CSIDebug.println("===============> descontoPuro do item: "+itemPedido.getDescontoItem().getValor());
										
										// Stored as per-unit discount times quantity: a discount
										// of 2 on a quantity of 3 is stored as 6 and later
										// subtracted whole from the item total.
										hashDescontoPuroItens.put(numSequencial, descontoPuro.multiply(quant));
									}
									
									if(itemPedido.getDescontoRateado() != null && 
									   itemPedido.getDescontoRateado().getValor() != null)
									{							
										CSIBigDecimal descontoRateado = itemPedido.getDescontoRateado().getValor();
										
										CSIDebug.println("===============> descontoRateado do item: "+descontoRateado.multiply(quant));
										
										// The apportioned discount is stored as given, not scaled
										// by quantity, even though the debug line above prints the
										// scaled figure.
										hashDescontoRateadoItens.put(numSequencial, descontoRateado);
									}
									
									if(dadoItem.getProduto() != null)
									{
										if(dadoItem.getProduto().getMercadologico() != null &&
											dadoItem.getProduto().getMercadologico().getValor() != null)
										{
											// The merchandise classification is stored as its
											// string form and later written directly into the
											// GRPMAT text field.
											String chaveMerc = dadoItem.getProduto().getMercadologico().getValor().toString();
											
											CSIDebug.println("===============> chaveMerc do item: "+chaveMerc);
											
											hashMercadologicoItens.put(numSequencial, chaveMerc);
										}
										
										if(dadoItem.getProduto().getPercentualTributacao() != null &&
									       dadoItem.getProduto().getPercentualTributacao().getValor() != null)
										{
											CSIBigDecimal percImposto = dadoItem.getProduto().getPercentualTributacao().getValor();
											
											CSIDebug.println("===============> percImposto do item: "+percImposto);
											
											hashPercentualImpostoItens.put(numSequencial, percImposto);											
										}
									}
									
								}
							}							
						}						
						
					}
				}
			}
						
		}else if(objetoMapeado instanceof DadosTransacaoAlteracaoPedido){
			// Same extraction as the inclusion branch, applied to an order alteration.
			dadoTransAltPedido = (DadosTransacaoAlteracaoPedido) objetoMapeado;

			totalBrutoPedido = CSIBigDecimal.getZero();
			totalLiquidoPedido = CSIBigDecimal.getZero();			
			totalItens = CSIBigDecimal.getZero();
			hashTabelaItens = new Hashtable();
			hashDescontoRateadoItens = new Hashtable();
			hashDescontoPuroItens = new Hashtable();
			hashMercadologicoItens = new Hashtable();
			hashPercentualImpostoItens = new Hashtable();
			
			if(dadoTransAltPedido != null && ((DadosTransacaoPedido)dadoTransAltPedido).getPedido() != null)
			{
				if(((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getPagamentos() != null &&
				   ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getPagamentos().getValor() != null &&
				   ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getPagamentos().getValor().size() != 0)
				{
					Vector dadosPagamentos = ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getPagamentos().getValor();
					
					for(int i = 0; i < dadosPagamentos.size(); i++)
					{
						DadoOpcaoVetorPagamentoPedido dadoOpcaoVetorPagPed = (DadoOpcaoVetorPagamentoPedido) dadosPagamentos.elementAt(i);
						
						if(dadoOpcaoVetorPagPed != null && dadoOpcaoVetorPagPed.getValor() != null)
						{
							DadoPagamentoPedido dadoPagamento = dadoOpcaoVetorPagPed.getValor();
							
							if(dadoPagamento.getRecebimento() != null)
							{
								DadoRecebimento dadoRec = dadoPagamento.getRecebimento();
								
								if(dadoRec.getValorBrutoMoedaUtilizada() != null && dadoRec.getValorBrutoMoedaUtilizada().getValor() != null)
								{
									totalBrutoPedido = totalBrutoPedido.add(dadoRec.getValorBrutoMoedaUtilizada().getValor());
								}
							}
						}					
					}
				}
				 
				
				if(((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getItensProduto() != null &&
				   ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getItensProduto().getTabelaItens() != null &&
				   ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getItensProduto().getTabelaItens().getValor() != null)
				{
					int totItens = ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getItensProduto().getTabelaItens().getValor().size();
					totalItens = new CSIBigDecimal(""+totItens);
					
					for(int i = 0; i < totItens; i++)
					{
						DadoOpcaoVetorItemPedido dadoOpItemPedido = (DadoOpcaoVetorItemPedido) ((DadosTransacaoPedido)dadoTransAltPedido).getPedido().getItensProduto().getTabelaItens().getValor().elementAt(i);
						
						if(dadoOpItemPedido != null && dadoOpItemPedido.getValor() != null)
						{
							DadoItemPedido itemPedido = dadoOpItemPedido.getValor();
							
							if(itemPedido.getItem() != null && itemPedido.getItem().getNumeroSequencial() != null)
							{
								DadoItemTransacao dadoItem = itemPedido.getItem();
								DadoInt numSeq = itemPedido.getItem().getNumeroSequencial();
								
								CSIDebug.println("===============> sequencial do item: "+numSeq.getValor());
								
								if(numSeq != null)
								{
									String numSequencial = ""+numSeq.getValor(); 									
									
									CSIBigDecimal quant = CSIBigDecimal.getUm();
									
									if(((DadoItemGenerico)dadoItem).getQuantidade() != null && ((DadoItemGenerico)dadoItem).getQuantidade().getValor() != null)
									{
										quant = ((DadoItemGenerico)dadoItem).getQuantidade().getValor();
									}
									
									if(itemPedido.getDescontoItem() != null && 
									   itemPedido.getDescontoItem().getValor() != null)
									{
										CSIBigDecimal descontoPuro = itemPedido.getDescontoItem().getValor();
										
										CSIDebug.println("===============> descontoPuro do item: "+descontoPuro.multiply(quant));
										
										// Stored scaled by quantity, as in the inclusion branch.
										hashDescontoPuroItens.put(numSequencial, descontoPuro.multiply(quant));
									}
									
									if(itemPedido.getDescontoRateado() != null && 
									   itemPedido.getDescontoRateado().getValor() != null)
									{							
										CSIBigDecimal descontoRateado = itemPedido.getDescontoRateado().getValor();
										
										CSIDebug.println("===============> descontoRateado do item: "+descontoRateado.multiply(quant));
										
										// Stored unscaled, as in the inclusion branch.
										hashDescontoRateadoItens.put(numSequencial, descontoRateado);
									}
									
									if(dadoItem.getProduto() != null)
									{
										if(dadoItem.getProduto().getMercadologico() != null &&
												dadoItem.getProduto().getMercadologico().getValor() != null)
										{
											String chaveMerc = dadoItem.getProduto().getMercadologico().getValor().toString();
											
											CSIDebug.println("===============> chaveMerc do item: "+chaveMerc);
											
											hashMercadologicoItens.put(numSequencial, chaveMerc);
										}
										
										if(dadoItem.getProduto().getPercentualTributacao() != null &&
									       dadoItem.getProduto().getPercentualTributacao().getValor() != null)
										{
											CSIBigDecimal percImposto = dadoItem.getProduto().getPercentualTributacao().getValor();
											
											CSIDebug.println("===============> percImposto do item: "+percImposto);
											
											
											hashPercentualImpostoItens.put(numSequencial, percImposto);											
										}
									}
								}
							}							
						}						
												
					}
				
				}
			}
			
		}
		
		// Only details of type "1" and "2" are touched; any other type passes through unchanged.
		// Every detail, and every field in it, must be non-null, since getTipo and getNomeExterno
		// are called without checks.
		for(int i = 0; i < detalhes.length; i++)
		{
			DetalheSDI det = detalhes[i];
			
			// Type "1" is treated as the order-level record. Its fields are matched by external
			// name ignoring case, and those named VALPED and TOTITENS must be CampoNumericoSimples
			// or the cast fails.
			if(det.getTipo().equals("1"))
			{
				CampoArquivo[] campoArquivo = det.getListaCampo();
				
				if(campoArquivo != null && campoArquivo.length > 0)
				{					
					for(int j = 0; j < campoArquivo.length; j++)
					{
						if(campoArquivo[j].getNomeExterno().equalsIgnoreCase("VALPED"))
						{
							((CampoNumericoSimples)campoArquivo[j]).setValor(totalBrutoPedido);
						}
						
						if(campoArquivo[j].getNomeExterno().equalsIgnoreCase("TOTITENS"))
						{
							((CampoNumericoSimples)campoArquivo[j]).setValor(totalItens);
						}										
						
					}
				}
				
			}
			else if(det.getTipo().equals("2"))
			{
				CSIDebug.println("===============> detalhe tipo 2");
				
				// Type "2" is treated as an item record. The fields are read in list order, so the
				// ITEM field must come before PERCICMS, GRPMAT and Valor_Total_Produto. Fields
				// listed earlier see numSeq still null and are left as they are.
				CampoArquivo[] campoArquivo = det.getListaCampo();
				
				if(campoArquivo != null && campoArquivo.length > 0)
				{					
					// Reset for each detail, so an item record never uses the sequential number
					// found in a previous record.
					String numSeq = null;
										
					for(int j = 0; j < campoArquivo.length; j++)
					{
						if(campoArquivo[j].getNomeExterno().equalsIgnoreCase("ITEM"))
						{
							CampoTexto campoSeqItem = (CampoTexto)campoArquivo[j];
							
							// Parsing through int normalises the text, so an ITEM value of "07"
							// looks up key "7". A value that is not an integer throws
							// NumberFormatException out of the method, because only the two field
							// exceptions below are caught.
							int numSeqInt = Integer.valueOf((((CampoString)campoSeqItem).getValor())).intValue();
							
							numSeq = String.valueOf(numSeqInt);
							
							// o campo de saida recebe o sequencial multiplicado por 10
							try
							{
								// Item 7, for example, is written out as "70". The parsed value
								// kept in numSeq stays 7, so the later lookups still use the
								// original number.
								campoSeqItem.setValor((numSeqInt * 10)+"");
							}catch(ExcecaoDadoInvalido e)
							{
								// A rejected value is printed and logged, and the loop carries on
								// with the remaining fields.
								e.printStackTrace();
								CSIDebug.println(e);
							}catch (ExcecaoValorCampoInvalido e2)
							{
								e2.printStackTrace();
								CSIDebug.println(e2);
							}
						}


						if(campoArquivo[j].getNomeExterno().equalsIgnoreCase("PERCICMS")) 
						{
							// PERCICMS is only touched when the item has a tax percentage;
							// otherwise the field keeps whatever value it already had.
							if(numSeq != null && hashPercentualImpostoItens.containsKey(numSeq))
							{
								CSIBigDecimal percImposto = (CSIBigDecimal)hashPercentualImpostoItens.get(numSeq);								
								
								try
								{
									// The field must be a CampoDeSubstituicaoSDI. A failed cast or
									// any setter error is caught by the broad handler below, so
									// the field is then left unchanged.
									ParDeValores[] pares = ((CampoDeSubstituicaoSDI)campoArquivo[j]).getParDeValores();
																		
									if(pares != null && pares.length > 0)
									{
										for(int z = 0; z < pares.length; z++)
										{
											// Matching compares the text of the percentage with
											// each pair's internal value, so it only succeeds when
											// both are written exactly the same way. The first
											// match is set as the value and ends the search, and
											// no change is made when nothing matches.
											if(percImposto.toString().equals(pares[z].getValorInterno()))
											{
												((CampoDeSubstituicaoSDI)campoArquivo[j]).setValor(pares[z].getValorInterno());
												
												break;
											}												
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
								
								
							}														
						}
						
						// GRPMAT receives the merchandise key stored for this item. Any failure
						// while setting it is swallowed silently, leaving the field unchanged.
						if(campoArquivo[j].getNomeExterno().equalsIgnoreCase("GRPMAT"))
						{
							if(numSeq != null && hashMercadologicoItens.containsKey(numSeq))
							{
								try
								{
									((CampoTexto)campoArquivo[j]).setValor((String)hashMercadologicoItens.get(numSeq));
								}catch(Exception e)
								{
									
								}
								
							}							
						}						

						// valor total do produto descontado dos descontos puro e rateado do item
						if(campoArquivo[j].getNomeExterno().trim().equals("Valor_Total_Produto"))
						{
							// Unlike the other names, this one is trimmed and compared
							// case-sensitively. The field must already hold the gross item total,
							// since it is read back and reduced rather than computed here.
							if(numSeq != null)
							{
							
								// A null current value means nothing is subtracted and the field
								// is not rewritten.
								CSIBigDecimal valorTotalItem = ((CampoNumericoSimples)campoArquivo[j]).getValor();
								
								if(valorTotalItem != null)
								{
									// Either discount may be absent and is then skipped. For a
									// field of 100 with a stored pure discount of 6 and an
									// apportioned discount of 4, the new value is 100 - 6 - 4 =
									// 90.
									if(hashDescontoPuroItens.containsKey(numSeq))
									{
										CSIBigDecimal descPuroItem = (CSIBigDecimal)hashDescontoPuroItens.get(numSeq);
										
										valorTotalItem = valorTotalItem.subtract(descPuroItem);
									}
	
									if(hashDescontoRateadoItens.containsKey(numSeq))
									{
										CSIBigDecimal descRateadoItem = (CSIBigDecimal)hashDescontoRateadoItens.get(numSeq);
										
										valorTotalItem = valorTotalItem.subtract(descRateadoItem);
									}						
									
									((CampoNumericoSimples)campoArquivo[j]).setValor(valorTotalItem);
																	
								}
							}						
						}
						
					}
				}				
				
			}
		}
				
		// The caller gets back the same array it passed in, now with updated field values. No
		// details are added or removed.
		return detalhes;
	}
}
