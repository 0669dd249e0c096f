/*
 * Prepares the POS for exit by clearing the power-off display message, its type and its mask in
 * CMOS, and then setting the exit flag. It returns 0 on every path. A failed CMOS cast is reported
 * as ERRO18 and a CMOS write failure as ERRO3, both through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicInicioSaidaPDV extends MicroOperacao {

    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;

        try {

            cmos = (GerenciadorCMOS) control.getCmos();

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // The cast error is reported, but the return code is still 0, the same as on success.
            return 0;
        }


        try {
            // The message and mask are set to empty strings and the type to null. The exit flag is
            // set last, so if an earlier setter throws, the flag stays unchanged.
            cmos.setMsgDiplayPowerOff("");
            cmos.setTipoMsgDiplayPowerOff(null);
            cmos.setMascaraDiplayPowerOff("");
            cmos.setFlagSaida(true);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                    getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }

        return 0;
    }

}
