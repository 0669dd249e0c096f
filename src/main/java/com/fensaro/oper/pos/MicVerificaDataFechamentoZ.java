/*
 * Asks the operator to confirm closing the fiscal day by showing the printer's last opening date
 * and its current date. It returns 0 when the operator confirms with ENTRA and 1 for any other
 * finishing key. Both dates are read from the printer manager and formatted with the configured
 * internationalization parameters. Any failure while getting the peripherals, printer or
 * parameters returns 2 before anything is shown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicVerificaDataFechamentoZ extends MicroOperacao {
    /**
     * Message keys for the two display lines, looked up through MensagensPDV.
     */
    private final String ENCERRAR = "PDV1010";

    private final String DATA_ATUAL = "PDV1011";

    private final String ESPACO = " ";

    private final String INTERROGACAO = "?";

    public MicVerificaDataFechamentoZ() {
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        GerenciadorImpressoraPDV ECF = null;
        ParametrosInternacionalizacao i18n = null;

        // Any exception here, including a CMOS of the wrong type, ends the step with 2.
        try {
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
            ECF = control.getGerenciadorImpressora();
            i18n = componente.getConfiguracao().getParametroInternacionalizacao();
        } catch(Exception e) {
            return 2;
        }

        String dataUltimaAbertura = i18n.dataToString(ECF.getLeituraDataUltimaAbertura());

        String dataMovimento = i18n.dataToString(ECF.getLeituraDataAtual());

        control.limpaDisplay("Ambos");

        // The first line asks about closing the day of the last opening, with the date followed by
        // a question mark.
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(ENCERRAR)+ESPACO+dataUltimaAbertura+INTERROGACAO,
                "ZZZZZZZZZZZZZZ");

        // The second line shows the current date, with ENTRA and VOLTA passed as the key names.
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(DATA_ATUAL)+ESPACO+dataMovimento,"",
                new String[] {"ENTRA", "VOLTA"}, 1, 0);

        EventoTeclado ev = (EventoTeclado)control.leDados(new long[] {
                1L
        });

        // Only ENTRA confirms. For example, pressing VOLTA returns 1 and the day is not confirmed
        // for closing.
        if(ev.getTeclaFinalizadora().equals("ENTRA"))
            return 0;
        else
            return 1;

    }
}
