/*
 * Cancels one sale event kept in CMOS: on the first call it takes the event index from
 * getUltimaTransVenda, and on later calls it reuses the index already stored. It writes an
 * ItemCancelado event into the next free event slot and rewrites the original event with status
 * "cancelada". It then lowers the debt and total by the item's value, net of its discount.
 * Aggregated products go through two phases driven by the component's PontoSincronizacao, and each
 * phase is saved to CMOS inside a transaction. For serial-numbered items it drops the serial from
 * the used list in CMOS and sets a stored status of 2 back to 0 in the serial-number database.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Micro-operation holding no instance state: everything it carries between calls sits in the CMOS
 * manager and in the component's synchronisation point.
 */
public class MicCancelaItemTroca
extends MicroOperacao
{
	private static final String CUPOM_FISCAL      = "TP01";
	private static final String ERRO_CANCELAMENTO = "PDV46";
	/**
	 * These keys become display text through MensagensPDV.getDescricao before reaching the
	 * operator display.
	 */
	private static final String MSG_ITEM_JA_CANCELADO = "PDV123";
	private static final String MSG_ITEM_N_CANCELAVEL = "PDV149";
	private static final String MSG_TECLE_VOLTA = "PDV150";
	private static final String ERRO_CANC_DESC    = "PDV244";

	/**
	 * Returns 1 when the operator is only warned, either because nothing can be cancelled or
	 * because the item is refused, and 2 after handing an error to trataExcecaoMic. It returns 0
	 * otherwise, which covers a completed cancel, an event that could not be read, and a CMOS
	 * write failure at the end.
	 */
	public final int processa(Componente c,				   
							  EventoTransicaoEstado ev,
							  ParametroMacroOperacao macroOperacao)
	{	
		ControladorPerifericos perifericos = c.getPerifericos();
		GerenciadorCMOS cmos                   = (GerenciadorCMOS) perifericos.getCmos();
		// numItemCancelCmos is the CMOS event index of the item being cancelled, and a negative
		// value means no cancel index is stored yet; numItemCancelImp is an item number based on
		// the count of items sold; itensCancelados is only ever incremented.
		int numItemCancelCmos                  = 0,
		numItemCancelImp                  = 0,
		itensCancelados                = 0;
		ItemRegistrado item                    = null;
		ItemNaoCadastrado itemNaoCad           = null;
		ProdutoTransacao prod                  = null;
		ItemLido itemLido                      = null;
		new MicImprimeItemCompacto();

		/**
		 * Obter número do último item vendido.
		 */
		numItemCancelCmos = cmos.getNumItemCanceladoCmos();
		numItemCancelImp  = cmos.getNumItemCanceladoImp();
		cmos.getNumItensVendidos();		
		
		// A negative vendeu together with a negative cancel index leaves no event to work on, so
		// the operator only gets a message.
		int vendeu = cmos.getUltimaTransVenda();
		
		// Sem venda e sem item em cancelamento: nada a cancelar
		if(vendeu < 0 && numItemCancelCmos < 0)
		{
			try
			{
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MSG_ITEM_JA_CANCELADO),
						"", new String[]{"VOLTA"});
				// Reads the operator's answer to the VOLTA prompt before the display is restored.
				perifericos.leDados(new long[]{1L});
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
				
				// Quantity goes back to 1 and the power-off display fields are cleared, so nothing
				// from this attempt survives the early exit.
				cmos.setQuantidade(new CSIBigDecimal("1"));
				
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				
				return 1;
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico",
							e,
							c.getEstadoMacroOperacao(),
							new String[]{ this.getClass().getName() },
							getNumeroTransacao(c),
							c.getConfiguracao().getNumeroComponente(),
							c.getConfiguracao().getCodigoLoja());

				c.trataExcecaoMic(transacaoErro, "ERRO10");

				return 2;
			}							
		}
		else
		{
			// Only when no cancel index is stored does the starting point come from the last sale
			// event and the number of items sold; otherwise the CMOS values read above are kept.
			if(numItemCancelCmos < 0) // primeiro item a ser cancelado
			{
				numItemCancelCmos = cmos.getUltimaTransVenda();
				numItemCancelImp  = cmos.getNumItensVendidos();
			}								
		}		

		/**
		 * Obtém o objeto do último item vendido.
		 */
		try
		{
			// The stored event is cast to ItemLido; if CMOS cannot supply it, the method ends with
			// 0 before anything is changed.
			itemLido =(ItemLido) cmos.getEventoTransacao(numItemCancelCmos);
		}
		catch (ExcecaoNaoLocal e)
		{
			return 0;
		}
		// Registered items bring a product and transaction details, while unregistered items only
		// carry quantity, price and section.
		if (itemLido instanceof ItemRegistrado)
		{
			item = (ItemRegistrado) itemLido;
			prod = item.getItem().getProduto();
		}
		else
		{
			if (itemLido instanceof ItemNaoCadastrado)
				itemNaoCad = (ItemNaoCadastrado) itemLido;
		}

		// The current event counter is both the slot where the cancel event will be written and,
		// as text, its NSU; for example, counter 17 gives NSU "17" stored in slot 17.
		int cont  = cmos.getContadorEventoTransacao();
		String nsu = new Integer(cont).toString();
		
		Hora hora = c.getDataAtual().getHora();
		// The cancel event refers back to the original through the original's NSU.
		String nsuItemCanc = ((EventoTransacao)itemLido).getNsu();		
		ItemCancelado itemCanc = null;
		try
		{
			itemCanc = new ItemCancelado(nsu, hora, nsuItemCanc);
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
						"Dado inv\u00e1lido",
						e,
						c.getEstadoMacroOperacao(),
						new String[]{ this.getClass().getName() },
						getNumeroTransacao(c),
						c.getConfiguracao().getNumeroComponente(),
						c.getConfiguracao().getCodigoLoja());

			c.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}
		
		// Item com numero de pedido valido nao pode ser cancelado aqui
		boolean itemPedido = false;		
		
		CSIBigDecimal quant;
		CSIBigDecimal valDesc, prPrat, precoTotal;
		if (item != null)
		{
			ItemTransacao itemTransacao = item.getItem();
			if(itemTransacao != null){
				String numeroPedido = itemTransacao.getNumeroPedido();
				if(numeroPedido != null)
				{
					try
					{
						// An order number that parses and is above zero blocks the cancel; "0",
						// negatives and non-numeric text (NumberFormatException is swallowed)
						// leave the item cancellable, while "00012" parses to 12 and blocks it.
						int numero = Integer.parseInt(itemTransacao.getNumeroPedido());
						if(numero > 0)
						{
							itemPedido = true;
						}
					}
					catch (NumberFormatException e)
					{
					}
				}
			}						
		
			/**
			 * Cesta com unidades detalhadas no cupom ou item de pedido:
			 * avisa o operador que o item nao pode ser cancelado.
			 */
			if((prod instanceof CestaTransacao && ((CestaTransacao)prod).getDetalharUnidadesCupom())
					|| itemPedido)
			{
				// Both refusal cases end here after the operator acknowledges, and nothing in CMOS
				// changes except the cancel index.
				try
				{
					perifericos.limpaDisplay("Operador");
					perifericos.imprimeDisplayOperador(
							MensagensPDV.getDescricao(MSG_ITEM_N_CANCELAVEL),
							"ZZZZZZZZZZZZZZ",0,0);
					perifericos.imprimeDisplayOperador(
							MensagensPDV.getDescricao(MSG_TECLE_VOLTA),
							"ZZZZZZZZZZZZZZ", new String[]{"VOLTA"},1,0);
					// Clearing the cancel index to -1 after the key read makes the next call start
					// again from the last sale event.
					perifericos.leDados(new long[]{1L});

					// reinicia o numero do item a ser cancelado
					cmos.setNumItemCanceladoCmos(-1);
					return 1;
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e,
								c.getEstadoMacroOperacao(),
								new String[]{ this.getClass().getName() },
								getNumeroTransacao(c),
								c.getConfiguracao().getNumeroComponente(),
								c.getConfiguracao().getCodigoLoja());

					c.trataExcecaoMic(transacaoErro, "ERRO9");

					return 2;
				}
			}

			// precoTotal and quant feed the totals update at the end; prPrat and valDesc start
			// from the item's own values and are recomputed below for aggregated products.
			precoTotal           = ((ItemGenerico)item.getItem()).getValorTotal();
			quant               = ((ItemGenerico)item.getItem()).getQuantidade();
			prod.getEntradaImpressora();
			ItemTransacao itemAux = item.getItem();
			prPrat                = ((ItemGenerico)itemAux).getPrecoPraticado();
			valDesc             = ((ItemGenerico)itemAux).getDesconto();
			quant               = ((ItemGenerico)itemAux).getQuantidade();
			((ItemGenerico)itemAux).getValorTotal();
	           				
			/**
			 * Quando for uma ProdutoAgregadoTransacao, a impressão segue através da sincronização
			 * Ponto de Sincronização Varíavel Identificador que mostra onde está ocorrendo a operação na macro executada
			 * 0 – Nenhum, 1 – Inicio, 2 – Fim
			 */
			
			if (prod instanceof ProdutoAgregadoTransacao)
			{
				// Sub-products are gathered during phase 1 so that the phase 2 loop of this same
				// call can walk them.
				Vector subProdutos = new Vector();

				CSIDebug.println("MicCancelaVendaItem::processa -> PONTO5",3);
				// Dados de sincronizacao
				PontoSincronizacao pt   = c.getPontoSinc();
				// A synchronisation value of 1 runs the first phase and 2 runs the second; each
				// phase advances the point and saves it in CMOS before the next one is checked.
				pt.init();
				// Checa Sincronizacao
				if (pt.getValor()==1)
				{
					CSIDebug.println("MicCancelaVendaItem::processa -> PONTO6",3);

					// Sums the sub-product sale prices while stepping numItemCancelImp back once
					// per sub-product; for example, sub-products at 10, 15 and 5 give 30 and move
					// the counter back by 3.
					CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
					CSIBigDecimal.getZero();

					CSIDebug.println("MicCancelaVendaItem::processa -> PONTO7",3);
					Enumeration e = ((ProdutoAgregadoTransacao)prod).consultaProduto();
					while (e.hasMoreElements())
					{
						// Obtem subprodutos
						ProdutoTransacao subProd = (ProdutoTransacao) e.nextElement();
						// Atualiza informacoes do produto agregado
						precoAgregados = precoAgregados.add(subProd.getPrecoVenda());
						
						subProdutos.addElement(subProd);
						numItemCancelImp--;
					}
					ProdutoAgregadoTransacao prodAgr = (ProdutoAgregadoTransacao)prod;

					CSIDebug.println("MicCancelaVendaItem::processa -> PONTO9",3);
					System.out.println("prodAgr =  "+prodAgr);
					// prPrat becomes the aggregate's own share, its sale price minus the
					// sub-product sum; for example, 100 - 30 = 70.
					prPrat = ((ProdutoTransacao)prodAgr).getPrecoVenda().subtract(precoAgregados);

					// Desconto absoluto rateado pelo preco de venda
					System.out.println("itemAux.getIndicadorDesconto() = "+((ItemGenerico)itemAux).getIndicadorDesconto());
					if (((ItemGenerico)itemAux).getIndicadorDesconto()!=null && ((ItemGenerico)itemAux).getIndicadorDesconto().equals("ABSOLUTO")){
						// With an absolute discount, the share's ratio to the full price at scale
						// 10 is added to valDesc; for example, 70 / 100 gives 0.7 added to the
						// current discount.
						valDesc = (prPrat.divide(((ProdutoTransacao)prodAgr).getPrecoVenda(), 10).add(valDesc));
					}
					((ProdutoTransacao)prodAgr).getEntradaImpressora();
					CSIDebug.println("MicCancelaVendaItem::processa -> PONTO10",3);
					CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = "+numItemCancelImp,3);
					// Counts the aggregate itself once after stepping back over its sub-products.
					numItemCancelImp++;
					
					/**
					 * Atualiza total de itens cancelados.
					 */
					itensCancelados++;
				}
				CSIDebug.println("MicCancelaVendaItem::processa -> PONTO11",3);
				// Atualiza pontoSinc
				try
				{
					// The point is advanced and saved before phase 2 starts, so the CMOS copy
					// shows phase 1 as done.
					pt.incrementa();
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroDadoInvalido transacaoErro = 
						TransacaoErroDadoInvalido.getTransacao(
								"Dado inv\u00e1lido",
								e,
								c.getEstadoMacroOperacao(),
								new String[]{ this.getClass().getName() },
								getNumeroTransacao(c),
								c.getConfiguracao().getNumeroComponente(),
								c.getConfiguracao().getCodigoLoja());

					c.trataExcecaoMic(transacaoErro, "ERRO18");

					return 2;
				}
				// Atualiza pontoSinc na CMOS
				try
				{
					// The begin and commit pair brackets the write of the synchronisation point.
					cmos.beginTransaction();
					cmos.setPontoSincronizacao(pt);
					cmos.commitTransaction();
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								e,
								c.getEstadoMacroOperacao(),
								new String[]{ this.getClass().getName() },
								getNumeroTransacao(c),
								c.getConfiguracao().getNumeroComponente(),
								c.getConfiguracao().getCodigoLoja());

					c.trataExcecaoMic(transacaoErro, "ERRO3");

					return 2;
				}
				if (pt.getValor()==2)
				{
					CSIDebug.println("MicImprimeItem::processa -> PONTO12",3);
					CSIBigDecimal.getZero();
					// Starts at the sub-product index held in CMOS and stores each index after
					// handling it, so the saved value tracks progress through subProdutos.
					for (int i = cmos.getNumItemComposto(); i < subProdutos.size(); i++){
						ProdutoTransacao subProd = (ProdutoTransacao) subProdutos.elementAt(i);
						prPrat = subProd.getPrecoVenda();
						CSIDebug.println("MicCancelaVendaItem::processa -> PONTO13",3);
						subProd.getEntradaImpressora();

						// Desconto absoluto rateado pelo preco de venda
						if (((ItemGenerico)itemAux).getIndicadorDesconto()!=null && ((ItemGenerico)itemAux).getIndicadorDesconto().equals("ABSOLUTO")){
							// The discount is scaled by the sub-product price over the aggregate
							// price; for example, 30 / 100 with valDesc 10 gives 3. valDesc is
							// replaced, so each later pass scales the value already scaled.
							valDesc = (prPrat.divide(prod.getPrecoVenda(), 10).multiply(valDesc));
						}

						CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = "+numItemCancelImp,3);
						numItemCancelImp++;
						/**
						 * Atualiza total de itens cancelados.
						 */
						itensCancelados++;
						try
						{
							cmos.beginTransaction();
							cmos.setNumItemComposto(i);
							cmos.commitTransaction();
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na CMOS",
										e,
										c.getEstadoMacroOperacao(),
										new String[]{ this.getClass().getName() },
										getNumeroTransacao(c),
										c.getConfiguracao().getNumeroComponente(),
										c.getConfiguracao().getCodigoLoja());

							c.trataExcecaoMic(transacaoErro, "ERRO3");

							return 2;
						}
					}

					try
					{
						// A second advance marks phase 2 as done; it is saved together with the
						// sub-product index reset to 0 in one CMOS transaction.
						pt.incrementa();
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroDadoInvalido transacaoErro = 
							TransacaoErroDadoInvalido.getTransacao(
									"Dado inv\u00e1lido",
									e,
									c.getEstadoMacroOperacao(),
									new String[]{ this.getClass().getName() },
									getNumeroTransacao(c),
									c.getConfiguracao().getNumeroComponente(),
									c.getConfiguracao().getCodigoLoja());

						c.trataExcecaoMic(transacaoErro, "ERRO18");

						return 2;
					}
					// Atualiza pontoSinc na CMOS
					try
					{
						cmos.beginTransaction();
						cmos.setPontoSincronizacao(pt);
						cmos.setNumItemComposto(0);
						cmos.commitTransaction();
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									e,
									c.getEstadoMacroOperacao(),
									new String[]{ this.getClass().getName() },
									getNumeroTransacao(c),
									c.getConfiguracao().getNumeroComponente(),
									c.getConfiguracao().getCodigoLoja());

						c.trataExcecaoMic(transacaoErro, "ERRO3");

						return 2;
					}
				}
				try
				{
					// Resets the component's synchronisation point whenever the aggregate branch
					// finishes, whichever phases ran.
					c.getPontoSinc().reset();
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroDadoInvalido transacaoErro = 
						TransacaoErroDadoInvalido.getTransacao(
								"Dado inv\u00e1lido",
								e,
								c.getEstadoMacroOperacao(),
								new String[]{ this.getClass().getName() },
								getNumeroTransacao(c),
								c.getConfiguracao().getNumeroComponente(),
								c.getConfiguracao().getCodigoLoja());

					c.trataExcecaoMic(transacaoErro, "ERRO18");

					return 2;
				}
				
				
			}else{
				// A plain item counts as one cancelled unit, and valDesc keeps the discount read
				// from the item.
				CSIDebug.println("MicCancelaVendaItem::processa -> Vou cancelar o item = "+numItemCancelImp,3);
				prPrat.add(valDesc);
				valDesc.multiply(quant);
				/**
				 * Atualiza total de itens cancelados.
				 */
				itensCancelados++;
			}
			// Only the in-memory object is changed here; it is written back to its CMOS slot
			// below. ExcecaoStringInvalido is ignored because "cancelada" is the only value
			// passed.
			try{
				((ItemLido)item).setStatus("cancelada");
			}catch(ExcecaoStringInvalido e){
				/*qualquer coisa diferente do status acima eh invalido*/
			}
		}
		else
		{
			// Unregistered items have no discount, so the total is quantity times price; for
			// example, 2 x 4.50 = 9.00 with valDesc zero.
			quant   = itemNaoCad.getQuantidade();
			precoTotal   = quant.multiply(itemNaoCad.getPrecoPraticado());
			itemNaoCad.getPrecoPraticado();
			valDesc = CSIBigDecimal.getZero();
			itemNaoCad.getSecao();
			/**
			 * Atualiza total de itens cancelados.
			 */
			itensCancelados++;
			try{
				((ItemLido)itemNaoCad).setStatus("cancelada");
			}catch(ExcecaoStringInvalido e){
				/*qualquer coisa diferente do status acima eh invalido*/
			}
		}

		// Debt and total both drop by precoTotal and regain the discount times quantity; for
		// example, debt 100, precoTotal 20, valDesc 2 and quant 3 give 100 - 20 + 6 = 86. A CMOS
		// failure anywhere in this block is reported as ERRO3.
		try
		{
			/**
			 * Abate o valor deste item da divida.
			 */
			cmos.setTotalDivida(cmos.getTotalDivida().subtract(precoTotal).add(valDesc.multiply(quant)));
			/**
			 * Decrementa o valor total dos itens vendidos.
			 */
			cmos.setValorTotal(cmos.getValorTotal().subtract(precoTotal).add(valDesc.multiply(quant)));

			/**
			 * Grava o evento de cancelamento na CMOS.
			 */
			cmos.setEventoTransacao(cont, itemCanc);
			/**
			 * Grava o item original, agora com status cancelado.
			 */
			if(item!=null){
				// The original is overwritten in its own slot with its new status; the counter
				// moves to cont + 1 only after both writes, so the cancel event's slot is not
				// handed out again.
				cmos.setEventoTransacao(numItemCancelCmos, item);
			}else if(itemNaoCad!=null){
				cmos.setEventoTransacao(numItemCancelCmos, itemNaoCad);
			}
			cmos.setContadorEventoTransacao(cont + 1);
			
			// The serial-number flag drops by one for every cancelled event, whether or not the
			// item has a serial number.
			cmos.setFlagSerialNumber(cmos.getFlagSerialNumber()-1);

			if(item!=null){
				//Tirar o produto da próxima contagem, caso tenha NumeroSerial
				String loja = c.getConfiguracao().getCodigoLoja();				
				NumeroSerial numeroSerial = item.getItem().getNumeroSerial();
				String numeroSerialStr = null;
				CodGeral codigo = prod.getNscu();
				
				if(numeroSerial != null)
				{
					numeroSerialStr = numeroSerial.toString();				
					
					// The entry to delete is the store code, the product's NSCU code and the
					// serial text joined in that order.
					String linha = loja + codigo + numeroSerialStr;
					
					CSIDebug.println("MicCancelaVendaItem :: processa -> linha a ser excluida = "+linha);
					
					//apagar a linha
					cmos.excluiLinhaEmEsnUtilizados(linha);
					
					CSIDebug.println("MicCancelaVendaItem :: processa -> Exclusao OK");
					
					//Se o numero de serie estiver como vendido na base,
					//volta o status para disponivel.
					if(numeroSerialStr != null && numeroSerialStr.length() > 0)
					{						
						CSIDebug.println("MicCancelaVendaItem :: processa -> Entrei no IF");
						
						CADBancoProdutoSerialNumber cadBanco = null;
						ProdutoSerialNumber prodSN = null;
						byte status = 0;
						
						try
						{
							CSIDebug.println("MicCancelaVendaItem :: processa -> Vou abrir banco de produtos serial number para atualizacao");
							cadBanco = c.getConcentradorCadastros().getCadastroBancoProdutoSerialNumber();
							// A database transaction opens before the lookup, and each handled
							// outcome below either commits or rolls back.
							cadBanco.beginTransaction(7);
							
							CadastroProdutoSerialNumber cadastroProdutoSN = 
								c.getConcentradorCadastros().getCadastroProdutoSerialNumber();
							
							CSIDebug.println("MicCancelaVendaItem :: processa -> Vou setar status no banco");
								
							ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(codigo, loja, numeroSerialStr);
							
							prodSN = cadastroProdutoSN.busca(chave);
							
							status = prodSN.getStatusSerialNumber();
							CSIDebug.println("MicCancelaVendaItem :: processa -> status atual = "+status);
								
							// vendido (2) volta para disponivel (0)
							if(status == 2)
							{
								prodSN.setStatusSerialNumber((byte) 0);
									
								//atualizar produto na base
								cadastroProdutoSN.atualiza(prodSN);
								
								CSIDebug.println("MicCancelaVendaItem :: processa -> atualizei para DISPONIVEL = 0");
							}
							
							cadBanco.commitTransaction();
						}
						catch (ExcecaoObjetoInexistente e)
						{
							// When no serial record exists, the transaction is rolled back and the
							// cancel carries on without a message; rollback errors are swallowed.
							try
							{
								cadBanco.rollbackTransaction();
							}
							catch (Throwable t)
							{
							}
						}
						catch (ExcecaoP2k e)
						{
							try
							{
								cadBanco.rollbackTransaction();
							}
							catch (Throwable t)
							{
							}
							
							// A database error is reported as ERRO12, but the cancellation already
							// written to CMOS stays in place and the method still returns 0.
							TransacaoErroBd transacaoErro =
								TransacaoErroBd.getTransacao(
										"Erro no acesso ao banco de produtos",
										e,
										c.getEstadoMacroOperacao(),
										new String[]{ this.getClass().getName() },
										c.getNumeroTransacao(),
										c.getConfiguracao().getNumeroComponente(),
										c.getConfiguracao().getCodigoLoja());

								c.trataExcecaoMic(transacaoErro, "ERRO12");
						}													
					}					
				}				
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						c.getEstadoMacroOperacao(),
						new String[]{ this.getClass().getName() },
						getNumeroTransacao(c),
						c.getConfiguracao().getNumeroComponente(),
						c.getConfiguracao().getCodigoLoja());

			c.trataExcecaoMic(transacaoErro, "ERRO3");
		}

		// Reached both after a completed cancel and after a CMOS error that was handled above.
		return 0;
	}
}
