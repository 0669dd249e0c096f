/*
 * Queues a "VOLTA" transition that keeps the source of the incoming event. A CMOS of the wrong
 * type is reported as ERRO18 and returns 2, and the event is queued only after the cast succeeds.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;


public class MicCriaEventoVoltaDisponivel extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;

        try {
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e) {

            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // The same cast error returns 1 in MicCriaEventoTotalizacaoCartaCredito, so callers
            // cannot treat the two codes alike.
            return 2;
        }
        EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "VOLTA", "");

        // No catch covers this call, so an ExcecaoNaoLocal from the queue goes up to the caller
        // through the declared throws.
        cmos.incluiElementoFilaEventos(eventoTransicao);
        return 0;
    }

}
