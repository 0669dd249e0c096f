/*
 * Decides whether an item cancellation may go ahead by replaying the current transaction's events
 * held in CMOS and netting read items against cancelled ones. When exactly one sold item remains,
 * or CMOS reports that an order cancellation is in progress, it shows a warning on the operator
 * display and keeps it there until the VOLTA key is read, then returns 1. Otherwise it returns 0.
 * A CMOS cast failure or a failed event read is passed to the component's error handler and
 * returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Arquivo: MicVerificaPodeCancelarItem.java<br>
 * <br>
 * Descrição: Conta os itens vendidos da transação em curso; se houver um único<br>
 * item vendido ou se estiver cancelando um pedido, exibe o aviso e aguarda VOLTA<br>
 */
public class MicVerificaPodeCancelarItem extends MicroOperacao {

    /**
     * Both the event count and the order-cancellation flag come from the CMOS manager, so it is
     * obtained first, and each failure path reports through trataExcecaoMic before returning.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {        

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            // A CMOS that is not a GerenciadorCMOS cannot be used here, so a failed cast ends
            // processing with code 2 under ERRO18.
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException cce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        cmos.getNumItensVendidos();
        cmos.getContadorEventoTransacao();

        int contItensVendidos = 0;

        // Events are read by index from 0 up to this counter, so each stored event of the current
        // transaction is visited once.
        int numTrans = cmos.getContadorEventoTransacao();
        EventoTransacao evt;

        for (int cont = 0; cont < numTrans; cont++) {
            try {
                evt = cmos.getEventoTransacao(cont);
            } catch (ExcecaoNaoLocal en) {
                // A failed read of any one event aborts the whole count with code 2 under ERRO3,
                // because the net total would be incomplete.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }

            //Se for um Item Lido que não seja um item de garantia complementar, conta como vendido.
            if (evt instanceof ItemLido && !(evt instanceof ItemGarantiaComplementar)) {
                contItensVendidos++;
            }
            //Se for um ItemCancelado, decresce o número de itens vendidos.
            else if (evt instanceof ItemCancelado) {
                // The else-if keeps an event already counted as a read item from also being
                // subtracted; for example, three read items and two cancellations give 3 - 2 = 1,
                // which triggers the warning below.
                contItensVendidos--;
            }
        	
        }
 
        ControladorPerifericos per = componente.getPerifericos();
        int retorno = 0;

        CSIDebug.println("MicVerificaPodeCancelarItem::processa->contItensVendidos: " + contItensVendidos);

        // A net count of 0 or 2 with no order cancellation skips the warning and returns 0.
        if (contItensVendidos == 1 || cmos.getEmCancPedido()) {
            EventoTeclado ev;
            // Repete o aviso até o operador pressionar VOLTA
            do {
                try {
                    // The display is cleared on every pass, so any key other than VOLTA just
                    // redraws the same warning.
                    per.limpaDisplay("Operador");
                } catch (ExcecaoNaoLocal en) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", en, componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 1;
                }

                try {
                    per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV394"), "");
                    // The read is cast to EventoTeclado because only its finalizing key is
                    // checked; a display or keyboard error returns 1 under ERRO2.
                    ev = (EventoTeclado) per.leDados(new long[]{1L});
                } catch (ExcecaoNaoLocal en) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", en, componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 1;
                }
            } while (!ev.getTeclaFinalizadora().equals("VOLTA"));
            // This point is reached only after the operator has pressed VOLTA.
            retorno = 1;
        }
        return retorno;
    }
}
