/*
 * Shows the operator a menu for choosing how a bill payment proceeds and reads a numeric answer
 * until the operator picks option 1 or 2 or presses VOLTA. Both options store the operation type
 * PAGAMENTO_CONTA in the CMOS manager. They differ only in the value returned, 0 for option 1 and
 * 1 for option 2, which lets the caller branch. VOLTA clears the display and gives 2, and any
 * display, keyboard, mask or CMOS failure is reported through trataExcecaoMic and also gives 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicSolicitaOpcaoPagtoTitulos extends MicroOperacao {
    
    /**
     * Message key for the menu text printed on the display; MENU2 is the key for the text handed
     * to the keyboard edit parameters.
     */
    private static final String MENU1 = "PDV305";
    
    private static final String MENU2 = "PDV306";
    
    
    public final int processa(final Componente componente, final EventoTransicaoEstado evento,
            final ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos;
        ParametrosInternacionalizacao inter;
        ControladorPerifericos control;
        PDV pdv = null;
        int retorno = 0;
        boolean continua = true;
        String stringLida = "";
        // Both texts are resolved once, before the loop, so every redraw uses the same strings.
        String msg1 = MensagensPDV.getDescricao(MENU1);
        String msg2 = MensagensPDV.getDescricao(MENU2);
        String[] tFinais = { "ENTRA", "VOLTA" };
        
        // Requires a PDV whose CMOS is a GerenciadorCMOS. Otherwise ERRO18 is reported and 2 is
        // returned before anything is shown.
        try {
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        control = pdv.getPerifericos();
        
        while (continua) {
            EventoTeclado ev = null;
            try {
                // The display is cleared and the keyboard reconfigured on each pass, so every
                // invalid answer leads to a fresh menu and edit setup.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(msg1, "Z");
                ParametrosEdicaoTeclado par = null;
                par = control.getTeclado().getParametros();
                // One less than the display's column count, so 40 columns give 39, used in the
                // edit parameters below.
                int ultimaPos = control.getDisplay().getNumColunas() - 1;
                // msg2 goes in the slot where the correspondent-bank menu passes an empty string.
                par.setParametros(true, false, true, "Z", 1, ultimaPos, inter.getSeparadorDecimal(), inter
                    .getSeparadorGrupo(), false, msg2, 1, 0, null, tFinais, false);
                control.getTeclado().defineParametros(par);
                ev = (EventoTeclado) control.leDados(new long[] { 1L });
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            } catch (ExcecaoMascaraInvalida e1) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            } catch (ExcecaoPerifericos e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 2;
            }
            // VOLTA clears the display and ends the loop with 2, the same value as a failure.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                continua = false;
                retorno = 2;
                try {
                    control.limpaDisplay("Operador");
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 2;
                }
            } else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                stringLida = ev.getStringLida();
                int tipoTitulo = 0;
                // Blank input keeps tipoTitulo at 0.
                if (!stringLida.trim().equals(""))
                    tipoTitulo = Integer.parseInt(stringLida);
                try {
                    // Any number other than 1 or 2, including 0 from blank input, changes nothing
                    // and leaves continua true. The menu is then redrawn without an error message.
                    if (tipoTitulo == 1){
                        cmos.setTipoDeOperacao("PAGAMENTO_CONTA");
                        retorno = 0;
                        continua = false;
                    }else if (tipoTitulo == 2){
                        // This is the same operation type as option 1; only the returned 1 tells
                        // the caller which option was chosen.
                        cmos.setTipoDeOperacao("PAGAMENTO_CONTA");
                        retorno = 1;
                        continua = false;
                    }
                } catch (ExcecaoNaoLocal e) {
                    // A failure writing the operation type to CMOS is reported as ERRO3.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return 2;
                }
            }
        }
        // Holds 0, 1 or 2, set by whichever branch ended the loop.
        return retorno;
    }
}
