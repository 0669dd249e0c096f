/*
 * Always queues a "VOLTA" transition, with this micro-operation as its source, on the CMOS event
 * queue. It returns 0 on success and 2 when the CMOS throws ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;


public class MicCriaEventoVolta extends MicroOperacao implements GeradorEventoTransicaoEstado {

    public MicCriaEventoVolta() {
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control;
        GerenciadorCMOS cmos;

        try {
            control = componente.getPerifericos();
            // The cast is not guarded, so a wrong CMOS type propagates instead of giving 2.
            cmos = (GerenciadorCMOS) control.getCmos();

            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(this, "VOLTA", "");

            cmos.incluiElementoFilaEventos(eventoTransicao);
            return 0;

        }
        catch (ExcecaoNaoLocal enl) {
            return 2;
        }

    }

}
