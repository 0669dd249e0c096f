/*
 * Adds one sale line to the sale data held in GerenciadorCMOS, both for ordinary sales and for
 * items taken from a sales order. processa first checks the per-receipt item limit. It then
 * resolves the state code and the tax percentage through inherited helpers, updates operator
 * totals and item counters by sale origin code, and finally adds the net price to the running sale
 * totals. Failures are reported through trataExcecaoMic, and most of them reset the pending
 * product data to zero prices, zero discount and quantity one. It returns 0 when the item is
 * recorded and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;

public class MicVendaItemPedido extends
		MicVendaItem {

	
	/**
	 * Steps run in a fixed order: the cast must succeed first, and the state and tax lookups must
	 * succeed before any counter or total is touched. An abort before the totals section therefore
	 * leaves the CMOS counters and totals unchanged.
	 */
	public int processa(Componente _componente,
			EventoTransicaoEstado _eventoTransicaoEstado,
			ParametroMacroOperacao _parametroMacroOperacao) {
		//Recupera o CMOS
		ControladorPerifericos control = _componente.getPerifericos();
		GerenciadorCMOS cmos;
		try {
			// The peripherals controller hands back a generic CMOS; anything that is not a
			// GerenciadorCMOS is reported as invalid data (ERRO18) and the item is rejected.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", new ExcecaoObjetoInvalido(),
					_componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName() }, getNumeroTransacao(_componente),
					_componente.getConfiguracao().getNumeroComponente(), _componente
							.getConfiguracao().getCodigoLoja());
			_componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		
		try {
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			// Printed items are the transaction event count minus the items that were only
			// consulted. For example, 52 events with 2 consultations gives 50, which blocks the
			// item when the printer allows 50 per receipt.
			int contItensImpressos = cmos.getContadorEventoTransacao() - cmos.getNumItensConsultados();
			if(contItensImpressos >= imp.getNumeroMaximoItensCupom()) {
				// The operator has to acknowledge the limit message; nothing in CMOS is changed
				// and the item is refused.
				control.esperaVolta(MensagensPDV.getDescricao("PDV426"),
						MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
				return 1;
			}
			
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display", ex,
					_componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(_componente),
					_componente.getConfiguracao().getNumeroComponente(), _componente
							.getConfiguracao().getCodigoLoja());
			_componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 1;
		}
		
		// Prices and quantity are captured before the state and tax lookups. The prices are
		// written back into infProd just before the final CMOS update.
		InformacoesProduto infProd = cmos.getInformacoesProduto();
		CSIBigDecimal precoTotal = infProd.getPrecoTotal();
		CSIBigDecimal precoUnitario = infProd.getPrecoUnitario();
		CSIBigDecimal quantidade = cmos.getQuantidade();
		Produto prod = cmos.getProduto();

		String uf = "";
		try {
			uf = buscaUF(_componente);

		} catch (ExcecaoP2k ecx) {	
			// The inherited transacaoErroGenerico and codigoMensagemGenerico fields are reported
			// only when both are set, but the pending item is discarded in either case.
			if (transacaoErroGenerico != null
					&& codigoMensagemGenerico != null) {
				_componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			}
			// The reset clears the power-off display data and leaves CMOS ready for a new item:
			// zero prices, zero discount, quantity one. The same block is repeated on every later
			// abort.
			try {
	    		cmos.setMsgDiplayPowerOff(null);
	    		cmos.setTipoMsgDiplayPowerOff(null);
	    		cmos.setMascaraDiplayPowerOff(null);
	    		infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
	    		infProd.setPrecoTotal(CSIBigDecimal.ZERO);
	    		cmos.setInformacoesProduto(infProd);
	    		cmos.setDescontoVenda(CSIBigDecimal.ZERO);
	    		cmos.setQuantidade(CSIBigDecimal.getUm());
				} catch( ExcecaoNaoLocal ex ) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", ex,
							_componente.getEstadoMacroOperacao(),					
							new String[] { getClass().getName() }, getNumeroTransacao(_componente),
							_componente.getConfiguracao().getNumeroComponente(), _componente
									.getConfiguracao().getCodigoLoja());
					_componente.trataExcecaoMic(transacaoErro, "ERRO3");
				}
			return 1;			
		}

		try {
			// A missing tax figure or an invalid tax category aborts the item, except for a Cesta
			// whose units are detailed on the receipt; that product falls through and is
			// registered anyway.
			super.buscaPercentual(prod, uf);
		} catch (ExcecaoFiguraFiscalInexistente ex) {
			// A missing tax figure aborts without an error transaction, unlike the
			// invalid-category case below, which reports PDV175 before resetting.
			if( !(prod instanceof Cesta && ((Cesta)prod).getDetalharUnidadesCupom()) ) {
	    		try {
	        		cmos.setMsgDiplayPowerOff(null);
	        		cmos.setTipoMsgDiplayPowerOff(null);
	        		cmos.setMascaraDiplayPowerOff(null);
	        		infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
	        		infProd.setPrecoTotal(CSIBigDecimal.ZERO);
	        		cmos.setInformacoesProduto(infProd);
	        		cmos.setDescontoVenda(CSIBigDecimal.ZERO);
	        		cmos.setQuantidade(CSIBigDecimal.getUm());
	    			} catch( ExcecaoNaoLocal exc ) {
	    				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	    						"Erro ocorrido na CMOS", exc,
	    						_componente.getEstadoMacroOperacao(),					
	    						new String[] { getClass().getName() }, getNumeroTransacao(_componente),
	    						_componente.getConfiguracao().getNumeroComponente(), _componente
	    								.getConfiguracao().getCodigoLoja());
	    				_componente.trataExcecaoMic(transacaoErro, "ERRO3");
	    			}
				return 1;
			} 			
		} catch (ExcecaoCategoriaFiscalInvalida ex) {
			if( !(prod instanceof Cesta && ((Cesta)prod).getDetalharUnidadesCupom()) ) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"Categoria Fiscal Inválida", ex, _componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, getNumeroTransacao(_componente),
						_componente.getConfiguracao().getNumeroComponente(),
						_componente.getConfiguracao().getCodigoLoja());
	    		_componente.trataExcecaoMic(transacaoErro, "PDV175");
	    		
	    		try {	    		
		    		cmos.setMsgDiplayPowerOff(null);
		    		cmos.setTipoMsgDiplayPowerOff(null);
		    		cmos.setMascaraDiplayPowerOff(null);
		    		infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
		    		infProd.setPrecoTotal(CSIBigDecimal.ZERO);
		    		cmos.setInformacoesProduto(infProd);
		    		cmos.setDescontoVenda(CSIBigDecimal.ZERO);
		    		cmos.setQuantidade(CSIBigDecimal.getUm());
				} catch( ExcecaoNaoLocal exc ) {
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", exc,
							_componente.getEstadoMacroOperacao(),					
							new String[] { getClass().getName() }, getNumeroTransacao(_componente),
							_componente.getConfiguracao().getNumeroComponente(), _componente
									.getConfiguracao().getCodigoLoja());
					_componente.trataExcecaoMic(transacaoErro1, "ERRO3");
				}			
				return 1;				
			} 
		}
		
		
		ConjuntoTotalOperador totais = null;
		TotalOperador tOperador = null;
		TotalOperacao tOperacao = null;
		boolean foiCancelado = false;

		totais = cmos.getConjuntoTotalOperador();
		int diferenciador = cmos.getDiferenciadorChave();
		try {
			// Looks up the operator's totals by operator key and the CMOS differentiator. An
			// ExcecaoLocal from here or from the order lookup below is reported as invalid data
			// and discards the item.
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
			// Origins other than 01 and 05 change no counter here, but they still reach the sale
			// totals below.
			if( cmos.getProcedenciaVenda().equals("01") )					/*Verifica se a procedencia da venda e "01"*/
			{
				try {
					cmos.setNumeroItens(cmos.getNumeroItens() + 1);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", e, _componente
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(_componente), _componente
									.getConfiguracao().getNumeroComponente(),
							_componente.getConfiguracao().getCodigoLoja());
					_componente.trataExcecaoMic(transacaoErro, "ERRO3");
				}
			}
			else if( cmos.getProcedenciaVenda().equals("05") )				/*Verifica se a procedencia da venda e pedido "05"*/
			{
				// The counter is used as an index into the order's items in sorted order; this
				// method reads the counter but never advances it.
				PedidoVenda pedidoVenda = cmos.getPedidoVenda();
				int nroItem = cmos.getContadorItemPedidoVenda();
				ItemPedido item = 
					(ItemPedido) pedidoVenda.getItens().elementosOrdenados().elementAt(nroItem);
				// A cancelled order item still updates counters and quantity, but it is kept out
				// of the debt, total and payment sums below.
				if(	item.getSituacao()!=null && 
					item.getSituacao().equals("CA")) {
					foiCancelado = true;
				}
				
				// Items with no delivery form, or with form RL, count on the receipt like a normal
				// sale. Any other delivery form is booked under the non-fiscal sale total instead.
				if (item.getFormaEntrega()==null || item.getFormaEntrega().getCodForma().equals("RL")) {
					try {
						cmos.setNumeroItens(cmos.getNumeroItens() + 1);
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS", e, _componente
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								getNumeroTransacao(_componente), _componente
										.getConfiguracao().getNumeroComponente(),
								_componente.getConfiguracao().getCodigoLoja());
						_componente.trataExcecaoMic(transacaoErro, "ERRO3");
					}
				}
				else {
					// If the operator has no VENDA_CUPOM_NAO_FISCAL total, the count is skipped,
					// but the totals set is still stored and the non-fiscal amount still grows.
					tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_NAO_FISCAL");
					if (tOperacao != null) {
						tOperacao.setNumeroItens(tOperacao.getNumeroItens() + 1);
					}
					
					try {
						// An ExcecaoLocal while storing the operator total is ignored and the item
						// proceeds.
						totais.atualizaElemento(tOperador, diferenciador);
					} catch (ExcecaoLocal e) {
						
					}
					
					// The discount applies only when positive and is set to two decimals. For
					// example, a price of 10.00 with a discount of 1.50 adds 8.50 to the
					// non-fiscal total.
					CSIBigDecimal desconto = CSIBigDecimal.ZERO;
					if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) {
						desconto = cmos.getDescontoVenda();
						desconto = desconto.setScale(2, 4);
					}
					
					try {
					cmos.setConjuntoTotalOperador(totais);
					cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(precoTotal.subtract(desconto)));
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex,
										_componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										getNumeroTransacao(_componente), _componente
												.getConfiguracao().getNumeroComponente(),
										_componente.getConfiguracao().getCodigoLoja());
						_componente.trataExcecaoMic(transacaoErro, "ERRO3");
						
						try {
		            		cmos.setMsgDiplayPowerOff(null);
		            		cmos.setTipoMsgDiplayPowerOff(null);
		            		cmos.setMascaraDiplayPowerOff(null);
		            		infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
		            		infProd.setPrecoTotal(CSIBigDecimal.ZERO);
		            		cmos.setInformacoesProduto(infProd);
		            		cmos.setDescontoVenda(CSIBigDecimal.ZERO);
		            		cmos.setQuantidade(CSIBigDecimal.getUm());
						} catch( ExcecaoNaoLocal exc ) {
							TransacaoErroPerifericos transacaoErro1 = 
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS", exc,
									_componente.getEstadoMacroOperacao(),					
									new String[] { getClass().getName() }, 
									getNumeroTransacao(_componente),
									_componente.getConfiguracao().getNumeroComponente(), 
									_componente.getConfiguracao().getCodigoLoja());
							
							_componente.trataExcecaoMic(transacaoErro1, "ERRO3");
						}
						return 1;
					}
				}
			}			
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", e, _componente
							.getEstadoMacroOperacao(), new String[] { getClass()
							.getName() }, getNumeroTransacao(_componente),
					_componente.getConfiguracao().getNumeroComponente(),
					_componente.getConfiguracao().getCodigoLoja());
			_componente.trataExcecaoMic(transacaoErro, "ERRO18");

			try {
	    		cmos.setMsgDiplayPowerOff(null);
	    		cmos.setTipoMsgDiplayPowerOff(null);
	    		cmos.setMascaraDiplayPowerOff(null);
	    		infProd.setPrecoUnitario(CSIBigDecimal.ZERO);
	    		infProd.setPrecoTotal(CSIBigDecimal.ZERO);
	    		cmos.setInformacoesProduto(infProd);
	    		cmos.setDescontoVenda(CSIBigDecimal.ZERO);
	    		cmos.setQuantidade(CSIBigDecimal.getUm());
			} catch( ExcecaoNaoLocal ex ) {
				TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS", ex,
						_componente.getEstadoMacroOperacao(),					
						new String[] { getClass().getName() }, getNumeroTransacao(_componente),
						_componente.getConfiguracao().getNumeroComponente(), _componente
								.getConfiguracao().getCodigoLoja());
				_componente.trataExcecaoMic(transacaoErro1, "ERRO3");
			}
			return 1;
		}

		// Writes the prices captured at the start back into the product info before it is stored
		// in CMOS.
		infProd.setPrecoUnitario(precoUnitario);
		infProd.setPrecoTotal(precoTotal);

		try {
			CSIBigDecimal desconto = CSIBigDecimal.ZERO;
			if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)) {
				desconto = cmos.getDescontoVenda();
				desconto = desconto.setScale(2, 4);
			}
			
			// For a non-cancelled item, the same net amount (price total minus the two-decimal
			// discount) is added to the debt, the sale total and the amount to pay; 10.00 minus
			// 1.50 adds 8.50 to each. Non-fiscal order items get this on top of the non-fiscal
			// total above.
			if (!foiCancelado) {
				cmos.setTotalDivida(cmos.getTotalDivida().add(precoTotal.subtract(desconto)));
				cmos.setValorTotal(cmos.getValorTotal().add(precoTotal.subtract(desconto)));
				cmos.setValorPagamento(cmos.getValorPagamento().add(precoTotal.subtract(desconto)));
			}
			cmos.setInformacoesProduto(infProd);

			// Quantity is stored with three decimals and the same value is summed into the running
			// quantity total.
			quantidade = quantidade.setScale(3, 4);
			cmos.setQuantidade(quantidade);
			cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().add(
					quantidade));
			cmos.setProduto(prod);
			return 0;
		} catch (ExcecaoNaoLocal ex) {
			// The CMOS writes above are not undone here, so a failure partway through leaves the
			// earlier totals already updated before 1 is returned.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", ex, _componente
							.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(_componente), _componente
							.getConfiguracao().getNumeroComponente(),
					_componente.getConfiguracao().getCodigoLoja());
			_componente.trataExcecaoMic(transacaoErro, "ERRO3");
		}
		return 1;
	}

}
