/*
 * Shows the operator a quantity prompt based on the quantity held in CMOS, then hands control to
 * the inherited code-waiting step. processa reads the quantity, clears the operator display, and
 * writes either a count-prefixed message or a fixed message. For a quantity above one it also
 * copies the display text into the CMOS power-off message fields. It then stores the quantity as
 * the overlay quantity and returns the superclass result. Every failing step is reported through
 * trataExcecaoMic with an error key, and the method returns 2 without reaching the superclass.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * The display preparation here must finish before the inherited code-reading logic runs.
 */
public class MicPedeProdutoNormal extends MicEsperaCodigoCorreto {
    /**
     * Key looked up in MensagensPDV to get the text that follows the numeric count on the display.
     */
    private static String MENSAGEM_X_CODIGO = "PDV13";


    public final int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {
        // The peripherals controller gives access to the CMOS, the display and its text for the
        // rest of the method.
        ControladorPerifericos controle = componente.getPerifericos();
        GerenciadorCMOS gerenciadorCMOS = null;
        try {
            // The CMOS object must be a GerenciadorCMOS, because the quantity and power-off
            // setters used below exist only on that type.
            gerenciadorCMOS = (GerenciadorCMOS) controle.getCmos();
        } catch (ClassCastException ex) {
            // The cast failure is reported as invalid data carrying this class name, the
            // transaction number, the component number and the store code.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // The quantity is captured before any display work, so the branch below depends on the
        // value stored in CMOS on entry.
        CSIBigDecimal quantidade = gerenciadorCMOS.getQuantidade();
        try {
            // The display is cleared first so the new prompt does not mix with earlier text.
            controle.limpaDisplay("Operador");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }

        // The count-prefixed prompt is shown only when the quantity is strictly greater than
        // CSIBigDecimal.getUm(); a quantity equal to that value takes the else branch.
        if(quantidade.greater(CSIBigDecimal.getUm())){
            // intValue drops any fraction, so a quantity of 3.7 is shown as 3.
            int q = quantidade.intValue();
            try {
                // The text is built as the count, one space, then the description of
                // MENSAGEM_X_CODIGO; a quantity of 3 gives "3 " followed by that description.
                controle.imprimeDisplayOperador(
                    new StringBuffer().append(q).append(" ").append(MensagensPDV.getDescricao(MENSAGEM_X_CODIGO)).toString(),
                    "ZZZZZZZZZZZZZZ");
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos   transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            }
            try {
                // The text just written is read back from the display and stored with the same
                // mask, so CMOS holds exactly what the operator sees. The stored type is null.
                gerenciadorCMOS.setMsgDiplayPowerOff(
                controle.getDisplay().getTexto());
                gerenciadorCMOS.setTipoMsgDiplayPowerOff(null);
                gerenciadorCMOS.setMascaraDiplayPowerOff(
                "ZZZZZZZZZZZZZZ");
            } catch (ExcecaoPerifericos e) {
                // A failure while reading the display text is reported as a display error under
                // ERRO2.
                TransacaoErroPerifericos   transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return 2;
            } catch (ExcecaoNaoLocal ex) {
                // A failure in the CMOS setters is reported as a CMOS error under ERRO3.
                TransacaoErroPerifericos    transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        }else{
            try {
                // Only the fixed PDV07 message is shown here, and the power-off fields in CMOS
                // keep whatever they held before.
                controle.imprimeDisplayOperador(
                    MensagensPDV.getDescricao("PDV07"),
                    "ZZZZZZZZZZZZZZ");
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        }
        try {
            // The quantity is read from CMOS again rather than reusing the local copy, and it is
            // saved as the overlay quantity on both branches.
            gerenciadorCMOS.setQtdeSobreposicao(
                gerenciadorCMOS.getQuantidade());
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
        // The superclass result is returned unchanged, and it is reached only when every display
        // and CMOS step above succeeded.
        return super.processa(componente, evento, macroOperacao);
    }
}
