/*
 * Handles a step back from payment. When a payment is pending it queues a VOLTA event built on the
 * incoming event's source. It then either refuses with 2 or wipes the payment state in the CMOS.
 * It refuses when a PAGAMENTO_CREDIARIO operation still has debt above zero, or when payments are
 * listed outside the title payment states. Otherwise it resets totals, counters, documents and
 * customer data, and also clears the PAGAMENTO_CREDIARIO customer and card fields when nothing is
 * pending. A CMOS failure during the reset reports ERRO3 and returns 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVoltaPagamento extends MicroOperacao {
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado pr_eventoTransicao, ParametroMacroOperacao parametro) {

        ControladorPerifericos cntPerifericos = componente.getPerifericos();		
		
        GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) cntPerifericos.getCmos();
		}
		catch (ClassCastException pr_ex) {
			TransacaoErroDadoInvalido pr_teDadoInvalido = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(), 
										componente.getEstadoMacroOperacao(),
										new String[] {getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_teDadoInvalido, "ERRO18");
			return 2;
		}
		
        // Debug output of the values the refusal test below depends on.
        CSIDebug.println("cmos.getTipoDeOperacao() = " + cmos.getTipoDeOperacao());
        CSIDebug.println("cmos.getTotalDivida() = " + cmos.getTotalDivida());
        CSIDebug.println("(cmos.getListaPagamentos() = " + cmos.getListaPagamentos());   
        CSIDebug.println("componente.getStatus().getEstadoAtual().getEstado() = " + componente.getStatus().getEstadoAtual().getEstado());
        
		// Any exception while queueing the event is ignored, so the rest of the step runs either
		// way.
		if (cmos.emPagtoPendente()) {
			try {
				EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
						(GeradorEventoTransicaoEstado) pr_eventoTransicao.getSource(), "VOLTA", "");
				cmos.incluiElementoFilaEventos(eventoTransicao);
			} catch (Exception e) {
				
			}
        }
        
        // && binds tighter than ||, so this reads (non-null CMOS and PAGAMENTO_CREDIARIO and debt
        // above zero) or (non-empty payment list and state neither PAGAMENTO_TITULO_MT nor
        // PAGAMENTO_TITULO); e.g. PAGAMENTO_CREDIARIO with zero debt and no listed payments goes
        // on to the reset.
        if ((cmos != null) &&
            (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO") && cmos.getTotalDivida() != null && cmos.getTotalDivida().greater(CSIBigDecimal.ZERO)) || (cmos.getListaPagamentos() != null && cmos.getListaPagamentos().size() > 0
                && !componente.getStatus().getEstadoAtual().getEstado().equals("PAGAMENTO_TITULO_MT")
                && !componente.getStatus().getEstadoAtual().getEstado().equals("PAGAMENTO_TITULO"))) {
			// The refusal reports no error and leaves the CMOS as it was, apart from any event
			// queued above.
			return 2;           
        }
        
		try {
            if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO") && !cmos.emPagtoPendente()) {
                // The value returned here is discarded.
                cmos.getElementoFilaEventos();
                try {
                    cmos.setDadosClienteCrediario(null);
                    cmos.setNumeroVoucher(null);
                    cmos.setIdentificacaoCliente(null);
                    cmos.setDtVenctoBand(null);
                    cmos.setCodCartaoBand(null);
                    cmos.setTrilha1CartaoBand(null);
                    cmos.setTrilha2CartaoBand(null);
                    cmos.setFlagBandeirado(false);
                    cmos.setCampanhasUtilizadas(null);
                    cmos.setMapaCampanhasOnda5(null);
                } catch (ExcecaoNaoLocal pr_excecao) {
                    // A failure inside this inner block is only logged, and the reset continues.
                    CSIDebug.println(pr_excecao);
                }
                // setCpfCgc sits outside the inner try, so its failure goes to the outer ERRO3
                // handler instead of being logged.
                cmos.setCpfCgc(null);
            }
			// The general reset applies to every operation type, pending or not; amounts are set
			// to zero rather than null.
			cmos.limpaEventoTransacao();
			cmos.setContadorPagamentos(0);
			cmos.setInformacoesPagamento(null);
			cmos.setNumDoctoPagamento(null);
            cmos.setTipoDeOperacao(null);
            cmos.setPedidoPapaFila(null); 
            cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setValorTotal(CSIBigDecimal.getZero());
			cmos.setTotalDivida(CSIBigDecimal.getZero());
			cmos.setTotalEncargos(CSIBigDecimal.getZero());
			cmos.setCreditosEncargos(CSIBigDecimal.getZero());
			cmos.setCreditosPagamento(CSIBigDecimal.getZero());
			cmos.setTotalEncargos(CSIBigDecimal.getZero());
			cmos.setCpfCgcCliente(null);
			cmos.setDadosPagamentoCrediario(null);
			cmos.setConjuntoDadosPagamentoCrediario(null);
			cmos.setChaveTransOri(null);
            cmos.setValorTemporario(CSIBigDecimal.getZero());
			cmos.setCartaoFidelizacao(null);
		}
		catch (ExcecaoNaoLocal pr_ecxAcessoNaoLocal) {
			// A setter failure stops the reset partway, and fields already cleared stay cleared.
			TransacaoErroPerifericos pr_tePerif = TransacaoErroPerifericos
														.getTransacao(
																"Erro ocorrido na CMOS",
																pr_ecxAcessoNaoLocal,
																componente.getEstadoMacroOperacao(),
																new String[] { getClass().getName() },
																getNumeroTransacao(componente),
																componente.getConfiguracao().getNumeroComponente(),
																componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(pr_tePerif, "ERRO3");
			return 2;
		}
		return 0;

	}

}
