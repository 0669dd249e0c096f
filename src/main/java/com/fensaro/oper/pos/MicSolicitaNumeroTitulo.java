/*
 * Prompts the operator for a bill number on the operator display, then loops reading keyboard
 * input until it gets a usable result. An ENTRA entry with at least one digit other than zero is
 * saved in the CMOS manager as the payment document number and copied into the transition event
 * parameter, giving 0. TOTAL gives 1 only when the CMOS payment information set already holds
 * entries. Any other finalizing key gives 2, and so does every display, keyboard or CMOS failure,
 * after it is reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicSolicitaNumeroTitulo extends MicroOperacao {
    
    private String NUMERO_TITULO;
    
    /**
     * Returns 0 after a number is captured, 1 to go on to totalling, and 2 to leave or on error;
     * input that matches none of these repeats the read while the prompt stays on the display.
     */
    public final int processa(final Componente componente, final EventoTransicaoEstado evento,
            final ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control;

        GerenciadorCMOS cmos;

        String titulo;
        EventoTeclado ev;
        ConjuntoInformacoesPagamento conjTitulos;

        control = componente.getPerifericos();
        cmos = (GerenciadorCMOS) control.getCmos();
        titulo = "";
        ev = null;

        try {

            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV308"), "ZZZZZZZZZZ", new String[] { "ENTRA",
                "VOLTA", "TOTAL" });

        } catch (ExcecaoNaoLocal e) {

            // Each failure point passes its own code to trataExcecaoMic: ERRO2 for the prompt,
            // ERRO8 for the read and ERRO3 for the CMOS write.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");

            return 2;
        }

        // This set is read once, before the loop, so every TOTAL press checks the same set
        // obtained here rather than a refreshed one.
        conjTitulos = cmos.getInformacoesPagamento();
        while (true) {

            try {
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {

                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");

                return 2;
            }

            if (ev.getTeclaFinalizadora().equals("ENTRA")) {

                titulo = ev.getStringLida();

                // Zeros become spaces only for this test. "000" becomes blank and is rejected, so
                // the loop reads again, while "0012" passes and is stored unchanged as "0012".
                if (titulo != null && titulo.replace('0', ' ').trim().length() > 0) {

                    CSIDebug.println("titulo = " + titulo);

                    if (titulo.trim().length() > 0) {

                        try {

                            cmos.setNumDoctoPagamento(titulo);

                            CSIDebug.println("MicSolicitaNumeroPrePedido :: processa = eventoTransicao :"
                                    + ((String) evento.getParam()));
                            // The number also reaches the next state through the event parameter,
                            // replacing whatever it held before.
                            evento.setParam(titulo);

                            CSIDebug.println("MicSolicitaNumeroPrePedido :: processa = eventoTransicao(apos) :"
                                    + ((String) evento.getParam()));

                        } catch (ExcecaoNaoLocal e) {

                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO3");

                            return 2;

                        }

                    }

                    return 0;

                }

            } else if (ev.getTeclaFinalizadora().equals("TOTAL")) {

                // With a null or empty set, TOTAL is ignored and the loop reads again. Every
                // finalizing key other than ENTRA and TOTAL falls to the else branch and ends with
                // 2.
                if ((conjTitulos != null) && (conjTitulos.tamanho() > 0))
                    return 1;

            } else
                return 2;

        }
    }

}
