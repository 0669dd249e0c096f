/*
 * Wipes the sale and payment state that a wedding-list order leaves in the CMOS manager. processa
 * casts the peripherals' CMOS to GerenciadorCMOS and returns 0 at once when no wedding-list order
 * is set. Otherwise it runs a long fixed sequence of setters and clear calls covering transaction
 * keys and events, products, totals, customer and payment data, receipt queues, campaigns,
 * external-authorizer data and the payment plan. A CMOS ExcecaoNaoLocal is reported as a database
 * error under ERRO13 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

/**
 * micro que limpara da CMOS os dados da lista de casamento
 */
public class MicLimpaDadosListaCasamento extends MicroOperacao{

    /** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{
        // This cast sits outside the try, so a ClassCastException is not turned into an error
        // transaction here and propagates to the caller.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        
		// Sem pedido de lista de casamento nao ha dados a limpar
        if(cmos.getPedidoListaCasamento() == null){
            return 0;
        }
        
        try {
            // Transaction keys go first: the current, original and cancelled-sale keys. After them
            // come the new, current and key event structures and the cancellation set.
            cmos.setChaveTransacao(null);
            cmos.setChaveTransOri(null);
        	cmos.setChaveTransVendaCanc(null);
            cmos.limpaEventoTransacaoNovo();
            cmos.limpaEventoTransacao();
            cmos.limpaChaveEventoTransacao();
            // Numeric counters such as the transaction number and, further down, the event and
            // receipt counters are reset to 0 rather than nulled.
            cmos.setNumeroTransacao(0);
            cmos.limpaConjuntoEventoTransacaoAnulacao();
            cmos.setProdutosTrocados(null);
            cmos.setInformacoesProduto(null);
            cmos.setInformacoesUltimoProduto(null);
            cmos.setInformacoesProdutoOriginal(null);
            cmos.setPrecoUnitarioUltItem(CSIBigDecimal.ZERO);
            // Quantity is reset to one via CSIBigDecimal.getUm() rather than zero, while the unit
            // price and totals go to CSIBigDecimal.ZERO.
            cmos.setQuantidade(CSIBigDecimal.getUm());
            cmos.setProduto(null);
            cmos.setCodigoProduto(null);
            cmos.setTotalDivida(CSIBigDecimal.ZERO);
            cmos.setValorTotal(CSIBigDecimal.ZERO);
            // The wedding-list order itself is nulled mid-sequence. If a later setter throws, the
            // next call finds no order and returns 0 without clearing the remaining fields.
            cmos.setPedidoListaCasamento(null);
            cmos.setTipoDeOperacao(null);
            cmos.setOpcao(0);
            cmos.setValorTemporario(null);
            cmos.setNsuAutorizadorExternoNovoCartaoPresente(null);
            cmos.setDataAutorizadorExternoNovoCartaoPresente(null);
            cmos.setDadosClienteCrediario(null);
            cmos.setNumeroVoucher(null);
            cmos.setContadorEventoTransacao(0);
            cmos.setIdentificacaoCliente(null);
            cmos.setCpfCgcCliente(null);
            cmos.setInformacoesPagamento(null);
            cmos.setValorPagamento(CSIBigDecimal.ZERO);
            cmos.setNumDoctoPagamento(null);
            // Both receipt event queues are emptied and the recorded receipts removed before the
            // generic value is zeroed.
            cmos.limpaFilaEventosRecebimento();
            cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
            cmos.removeRecebimentos();
            cmos.setValor(CSIBigDecimal.ZERO);
			cmos.setOperacaoOff(false);
            cmos.setMensagemAutorizacao(null);
			cmos.setRecebimentoEvento(false);
			cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
			cmos.setFlagBandeirado(false);
			cmos.setCodCartaoBand(null);
			cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
			cmos.setListaMultiplasTransacoes(null);
			cmos.setTransacaoFluxo(null);
			cmos.setQuantidadeRecCartaoProprio(0);
			cmos.setCampanhasUtilizadas(null);
			cmos.setMapaCampanhasOnda5(null);
			cmos.setCuponsCampanhas(null);
			cmos.setOpcao(0);
			
			cmos.setEhVendaListaCasamento(false);
			cmos.setMapItemValorAReceber(null);
			cmos.setFlagPedidoLCOff(false);
			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
			cmos.setEventoRecebimento(null);
			// Limpeza dos dados do evento de recebimento rotativo
			cmos.setEventoRecebimentoRotativo(null);
			cmos.setContadorEventoRecebimentoRotativo(0);
			
			// The plain receipt counter is reset after the rotating receipt event and its counter,
			// leaving both receipt counters at 0.
			cmos.setContadorEventoRecebimento(0);
			
			cmos.setNsuAutorizadorExterno(null);
			cmos.setDataAutorizadorExterno(null);
			cmos.setDescontoVenda(CSIBigDecimal.ZERO);
        
			// The payment plan and payment form are the last fields cleared, so a failure anywhere
			// above leaves them set.
			cmos.setPlanoPagamento(null);
			cmos.setForma(null);
			
			
        } catch (final ExcecaoNaoLocal e) {
			// Failures here are recorded as a database-access error rather than the peripherals
			// error used by the other clears, with the transaction number read from
			// componente.getNumeroTransacao().
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
        }

        // Reached after the whole sequence ran, leaving the wedding-list order null so a repeat
        // call returns 0 at the early check.
        return 0;
    }

}
