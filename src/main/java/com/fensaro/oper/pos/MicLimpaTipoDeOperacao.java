/*
 * Sets the operation type stored in CMOS to null. An ExcecaoNaoLocal from the setter is swallowed.
 * A CMOS that is not a GerenciadorCMOS is reported as an invalid-data transaction with "ERRO18".
 * Both outcomes still return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLimpaTipoDeOperacao extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        GerenciadorCMOS cmos = null;
        // Called outside the try, so an exception from getPerifericos reaches the caller.
        ControladorPerifericos control = componente.getPerifericos();
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
            try {
                // A failure here is ignored silently, so the previous operation type may remain in
                // CMOS while 0 is returned.
                cmos.setTipoDeOperacao(null);
            } catch (ExcecaoNaoLocal e) {
            }
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            // After reporting the cast error, execution still reaches the return of 0.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }
        return 0;
    }
}
