/*
 * Cancels one item of an assisted sale held in the CMOS store. It chooses the item index stored in
 * CMOS, or else the last sale event, and loads that ItemLido. Baskets detailed on the receipt and
 * items tied to an order are refused; any other item is marked "cancelada". It then adds an
 * ItemCancelado event that points at the item's NSU, updates the operator's VENDA_CUPOM_NAO_FISCAL
 * totals and the sale quantity, debt and value in CMOS, and removes the item's serial line from
 * the used list. Operator prompts go through ControladorPerifericos, and errors are reported
 * through trataExcecaoMic before returning.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

public class MicCancelaVendaAssistidaItem extends MicroOperacao
{
	
	private static final String CUPOM_FISCAL                 = "TP01";
	private static final String ERRO_CANCELAMENTO            = "PDV46";
	private static final String MSG_ITEM_JA_CANCELADO        = "PDV123";
	private static final String MSG_ITEM_N_CANCELAVEL        = "PDV149";
	private static final String MSG_TECLE_VOLTA              = "PDV150";
	private static final String ERRO_CANC_DESC               = "PDV244";
	protected static final String EXCEDEU_NUMERO_ITENS      = "PDV426";
	
	/**
	 * Returns 0 once the cancellation is written, 1 when the operator is sent back after a
	 * message, and 2 after a peripheral or data error. A failed read of the item event and a CMOS
	 * write error also end with 0.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		
		// instância de obj  com o display e outros periféricos relacionados com o pdv
		ControladorPerifericos control = componente.getPerifericos();
		// instância de obj para entrada e saída de dados relacionados à aquisição e envio de dados
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// instância de obj  para representação de um evento de transação
		EventoTransacao evt = null;
		/**  instância de obj responsável por representar um produto (normal ou de transação) */
		ProdutoTransacao prod = null;
		/**  representa o valor total de um item                                                                                         */
		CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
		/**  quantidade de produto                                                                                                       */
		CSIBigDecimal quant      = CSIBigDecimal.getZero();
		/**  o desconto de um item                                                                                                       */
		CSIBigDecimal desconto   = CSIBigDecimal.getZero();
		
		// A negative stored index means no item was chosen for cancellation, and a negative last
		// sale index means no sale event exists.
		int numItemCancelCmos = cmos.getNumItemCanceladoCmos();
		int vendeu            = cmos.getUltimaTransVenda();
		if (vendeu < 0 && numItemCancelCmos < 0)//caso a venda não tenha nem iniciada....variavel que guarda o numero do item do cancelamento
		{
			try
			{
				control.limpaDisplay( "Operador");
				// When both are negative nothing can be cancelled, so the operator sees the
				// message and must press VOLTA before the idle prompt returns.
				control.imprimeDisplayOperador( MensagensPDV.getDescricao( MSG_ITEM_JA_CANCELADO), "",new String[] {"VOLTA"});
				control.leDados(new long[] {1L});
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
				// Resets the pending quantity to 1 and clears the saved power-off display message,
				// type and mask.
				cmos.setQuantidade(new CSIBigDecimal("1"));
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
			    cmos.setMascaraDiplayPowerOff(null);
       		}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, 
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic( transacaoErro, "ERRO10");
				return 2;
			}
			return 1;
		}
		
		if(numItemCancelCmos < 0)
		{
			// With no explicit choice, the last sale event is the one cancelled.
			numItemCancelCmos = cmos.getUltimaTransVenda();
		}
		
		ItemLido itemLido;
		try
		{
			// If CMOS can't be read here, the method ends with 0 and records nothing.
			itemLido = (ItemLido) cmos.getEventoTransacao(numItemCancelCmos);
		}
		catch (ExcecaoNaoLocal e)
		{
			return 0;
		}
		
		// cont is both the index where the new ItemCancelado is stored and its NSU, and the
		// counter moves to cont + 1 only after the other CMOS writes.
		int cont = cmos.getContadorEventoTransacao();
		
		String nsu = (new Integer(cont)).toString();
		Hora hora = componente.getDataAtual().getHora();
		String    nsuItemCanc  = itemLido.getNsu();
		NumeroSerial numeroSerial = null;
		
		try	
		{
			// Counts the receipt lines including the new cancel line, less the consulted items:
			// with cont 20 and 3 consultations it is 18, and the cancel is refused once that
			// reaches the printer's maximum.
			int contItensImpressos = cont + 1 - cmos.getNumItensConsultados();
			
			if(contItensImpressos >= control.getGerenciadorImpressora().getNumeroMaximoItensCupom())
			{
				control.esperaVolta(MensagensPDV.getDescricao(EXCEDEU_NUMERO_ITENS), 
						MensagensPDV.getDescricao("PDV07") ,"ZZZZZZZZZZZZZZ");
				return 1;
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, 
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic( transacaoErro, "ERRO2");
			return 1;
		}
		ItemCancelado itemCanc = null;
		try
		{
			// The cancel event carries its own NSU, the current time and the NSU of the cancelled
			// item, which links the two events.
			itemCanc = new ItemCancelado( nsu ,hora ,nsuItemCanc);
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inv\u00e1lido", e, 
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18");
			return 2;
		}
		
		// Only registered items carry a product, discount and serial; for any other ItemLido
		// subtype the price, quantity and discount stay zero.
		if(itemLido instanceof ItemRegistrado)
		{
			ItemRegistrado item = (ItemRegistrado) itemLido;
			prod = item.getItem().getProduto();
			precoTotal = item.getItem().getValorTotal();
			quant = item.getItem().getQuantidade();
			desconto = item.getItem().getDesconto();
			numeroSerial = item.getItem().getNumeroSerial();
			
			
			boolean itemPedido = false;
			
			// verifica se o item nsu cancelado, tem algum pedido associado a ele;
			ItemTransacao itemTransacao = item.getItem();
			
			if(itemTransacao != null)
			{
				String numeroPedido = itemTransacao.getNumeroPedido();
				if(numeroPedido != null)
				{
					try
					{
						// The order number counts only when it parses to a positive int, so a
						// non-numeric, zero or negative value leaves the item cancellable.
						int numero = Integer.parseInt(itemTransacao.getNumeroPedido());
						if(numero > 0)
						{
							itemPedido = true;
						}
					}
					catch (NumberFormatException e)
					{
						// caso seja uma string não numerica
					}                
				}
			}         
			
			
			// Baskets whose units are detailed on the receipt, and items tied to an order, can't
			// be cancelled here. The stored index is reset to -1 so that a later call falls back
			// to the last sale event.
			if( (prod instanceof CestaTransacao && ((CestaTransacao) prod).getDetalharUnidadesCupom()) || itemPedido)
			{
				try	
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador( MensagensPDV.getDescricao(MSG_ITEM_N_CANCELAVEL), "ZZZZZZZZZZZZZZ",0,0);
					control.imprimeDisplayOperador( MensagensPDV.getDescricao(MSG_TECLE_VOLTA), "ZZZZZZZZZZZZZZ",new String[] {"VOLTA"},1,0);
					control.leDados(new long[] {1L});
					cmos.setNumItemCanceladoCmos(-1);
					return 1;
				}
				catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, 
							componente.getEstadoMacroOperacao(), 
							new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic( transacaoErro, "ERRO9");
					return 2;
				}
			}
			try
			{
				// The status change alters the event object that is written back to its own index
				// further down.
				item.setStatus("cancelada");
			}
			catch (ExcecaoStringInvalido e)
			{
				//Nunca ocorrera
			}
		}
		
		else if(itemLido instanceof ItemNaoCadastrado) 
		{                         
			ItemNaoCadastrado itemNaoCad = (ItemNaoCadastrado) itemLido;
			quant = itemNaoCad.getQuantidade();
			// Unregistered items keep no total, so it is rebuilt as quantity times charged price
			// with no discount, e.g. 2 x 3.50 = 7.00.
			precoTotal = quant.multiply( itemNaoCad.getPrecoPraticado());
			desconto = CSIBigDecimal.getZero();
			try
			{
				itemNaoCad.setStatus("cancelada");
			}
			catch (ExcecaoStringInvalido e)
			{
				// Nunca ocorrera
			}                                           
		}
		ConjuntoTotalOperador totais = null;
		TotalOperador tOperador = null;
		TotalOperacao tOperacao = null;
		int diferenciador = 0;
		try
		{
			totais = cmos.getConjuntoTotalOperador();
			diferenciador = cmos.getDiferenciadorChave();
			// The operator's totals are found by operator key plus the CMOS differentiator, and
			// the same pair is used to write them back below.
			tOperador = totais.buscaOtimizada( cmos.getOperador().getChave(), diferenciador );
			tOperacao = tOperador.buscaOtimizadaTotalOperacao( "VENDA_CUPOM_NAO_FISCAL" );
			// Moves one item from sold to cancelled and adds the item total to the cancelled
			// value.
			tOperacao.setNumeroItens( tOperacao.getNumeroItens() - 1 );
			tOperacao.setNumeroItensCancelados( tOperacao.getNumeroItensCancelados() + 1 );
			tOperacao.setValorItensCancelados( tOperacao.getValorItensCancelados().add( precoTotal ) );
		}
		catch (ExcecaoObjetoInexistente e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente", e, 
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18");
			return 2;                                           
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inv\u00e1lido", e, 
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic( transacaoErro, "ERRO18");
			return 2;                                           
		}
		try
		{
			// Writes the changed operator total back into the set before the set is saved to CMOS.
			totais.atualizaElemento( tOperador, diferenciador);
		}
		catch (ExcecaoObjetoInexistente e)
		{}//nunca ocorrera
		try
		{
			cmos.setConjuntoTotalOperador(totais);
			// Subtracts the pending CMOS quantity, not the item's own quantity.
			cmos.setNumeroItensQuantidade(
					cmos.getNumeroItensQuantidade().subtract( cmos.getQuantidade() ) );
			// Debt and sale value drop by the item total but gain back discount times quantity: a
			// total of 10.00 with discount 0.50 and quantity 2 gives a net drop of 9.00.
			cmos.setTotalDivida( cmos.getTotalDivida().subtract(precoTotal).add( desconto.multiply( quant ) ) );
			cmos.setValorTotal( cmos.getValorTotal().subtract(precoTotal).add( desconto.multiply( quant ) ) );
			// The cancel event goes into the free slot and the changed item back into its own slot
			// before the counter moves on.
			cmos.setEventoTransacao( cont, itemCanc );
			cmos.setEventoTransacao( numItemCancelCmos, itemLido );
			cmos.setContadorEventoTransacao( cont + 1 ) ;
            String loja = componente.getConfiguracao().getCodigoLoja();
            // item não cadastrado não tem produto
            String codigoExterno = prod != null ? prod.getCodigoExterno() : null;
            String numeroSerialStr = null;
            
            if(numeroSerial != null)
            {
                numeroSerialStr = numeroSerial.toString().trim();
                
                if(numeroSerialStr.length() > 0)
                {
                    // A non-empty serial lowers the count of serial-numbered items by one.
                    cmos.setFlagSerialNumber( cmos.getFlagSerialNumber()-1 );
                }
            }
            
            String linha = "";
            
            
            // The line is built only when store, external code and serial all exist. It joins the
            // store code at width 4, the external code at width 18 and the serial at width 11 via
            // completaString, and a longer serial is cut to its first 11 characters. Otherwise the
            // empty line is passed on.
            if(loja != null && numeroSerialStr != null && codigoExterno != null)
            {
                linha = StringUtil.completaString(loja, 4, ' ', false);
                linha = linha +  StringUtil.completaString( codigoExterno ,18, ' ', false);
                
                if(numeroSerialStr.length() < 11)
                {
                    linha = linha +   StringUtil.completaString(numeroSerialStr, 11, ' ',false); 
                }
                else
                {
                    linha = linha + numeroSerialStr.substring(0, 11);
                }
            }
            
            cmos.excluiLinhaEmEsnUtilizados(linha);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, 
					componente.getEstadoMacroOperacao(), 
					new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
			// CMOS write errors are reported, but the method still returns 0 and the writes made
			// before the failure stay in place.
			componente.trataExcecaoMic( transacaoErro, "ERRO3");
		}
		return 0;
	}
	
	
	
}
