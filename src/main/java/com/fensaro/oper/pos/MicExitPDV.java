/*
 * Asks the operator to confirm leaving the PDV, and ends the process when the reply is ENTRA.
 * Nothing happens unless the CMOS exit flag is set, in which case the method returns 0 at once.
 * Otherwise the exit message goes to the operator display with the ENTRA and VOLTA keys, and the
 * method waits for a keyboard event. On ENTRA it clears the stored transition and flow element
 * inside a CMOS transaction, shuts down the MID-e client if it is running, and calls System.exit.
 * Any other key redraws the current state's display and returns 1. Display or read failures are
 * passed to trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * MicroOperacao de saida do PDV<br>
 * - Pede confirmacao ao operador e, se confirmada, encerra a aplicacao<br>
 */
public class MicExitPDV extends MicroOperacao {

    /**
     * Message code that MensagensPDV.getDescricao turns into the text of the exit prompt.
     */
    private static final String SAIR_PDV = "PDV226"; 

    public final int processa(Componente comp,
            EventoTransicaoEstado eventoT,
            ParametroMacroOperacao pmo) {

        ControladorPerifericos cp = comp.getPerifericos();
        GerenciadorCMOS gcmos = (GerenciadorCMOS) cp.getCmos();
        EventoTeclado eventoTeclado = null;

        // With the flag off the operator is never prompted and the flow carries on with 0.
        if(gcmos.getFlagSaida() == false) {
           return 0;
        }
        /***************************************** mostrando mensagem ************************************************/
        try {
            // configurando o display para mostrar a mensagem de saida do PDV
            cp.limpaDisplay("Operador");
            // Only ENTRA and VOLTA are offered, so the keyboard event read next is expected to end
            // with one of them.
            cp.imprimeDisplayOperador(MensagensPDV.getDescricao(SAIR_PDV),"",new String[]{"ENTRA","VOLTA"});
        } catch (ExcecaoNaoLocal enl) {
            TransacaoErroPerifericos terro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", enl,comp .getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(comp), 
                    comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
            comp.trataExcecaoMic(terro, "ERRO2");
            return 2;
        }
        
        /******************** aguardando resposta do usuario ***************************/
        try {
            // Blocks until a keyboard event arrives. The cast assumes leDados returns an
            // EventoTeclado for this request.
            eventoTeclado = (EventoTeclado)cp.leDados(new long[]{1L});
        } catch (ExcecaoNaoLocal enl) {
            TransacaoErroPerifericos terro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", enl,comp .getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(comp), 
                    comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
        comp.trataExcecaoMic(terro, "ERRO8");
        return 2;
        }

        // Only an exact ENTRA match exits. VOLTA or any other finalizing key falls through to
        // restoring the display.
        if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
            try {
                cp.limpaDisplay("Operador");
                // The two null writes sit between begin and commit so the CMOS is not left holding
                // a pending transition or flow element when the process ends. A CMOS error is
                // ignored, so the exit still goes ahead.
                gcmos.beginTransaction();
                gcmos.setEventoTransicaoEstado(null);
                gcmos.setElementoFluxo(null);
                gcmos.commitTransaction();
            } catch (ExcecaoNaoLocal enl) {
            }

            // The MID-e client is shut down only when it reports itself active, before the JVM
            // stops.
            if (AnalisadorDANFCeEcologica.isMIDClientActive()) {
                CSIDebug.println("PDV:saidaPDV:: --> MID-e Client finalizado.");
                AnalisadorDANFCeEcologica.getMyInstance().finalizaClient();
            }
            System.runFinalization();
            // System.exit does not return normally, so the following return 0 is not reached in
            // practice.
            System.exit(0);
            return 0;
        }
        // caso contrario restaura o display do estado atual e continua o fluxo
        try {
            EstadoMacroOperacao emo = comp.getEstadoMacroOperacao();
            // With no macro-operation state there is nothing to redraw, and the method still
            // returns 1.
            if (emo != null) {
                EstadoPDV est = (EstadoPDV) comp.getEstadoMacroOperacao().getEstadoAtual();
                String msg = est.getMensagemDisplay();
                String mascara = est.getMascaraDisplay();
                cp.limpaDisplay("Operador");
                // Restores the current state's message and mask, with every key enabled again in
                // place of just ENTRA and VOLTA.
                cp.imprimeDisplayOperador(msg, mascara, ConstantesComponentes.TODAS_TECLAS);
            }
            return 1;
        } catch (ExcecaoNaoLocal enl) {
                TransacaoErroPerifericos terro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", enl,comp .getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        getNumeroTransacao(comp), 
                        comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
                comp.trataExcecaoMic(terro, "ERRO2");
                return 2;
        }
    }
}
