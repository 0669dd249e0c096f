/*
 * Queues a "TECLA_PFIN_AVULSO_VOLTA" transition, with this micro-operation as its source, and
 * marks the CMOS with the stand-alone return flag. It returns 0 on success and 2 when the CMOS
 * throws ExcecaoNaoLocal.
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


public class MicCriaEventoVoltaPFinAvulso extends MicroOperacao implements GeradorEventoTransicaoEstado {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control;
        GerenciadorCMOS cmos;

        try {
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();

            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(this, "TECLA_PFIN_AVULSO_VOLTA", "");

            cmos.incluiElementoFilaEventos(eventoTransicao);
            // The flag is set only after the event was queued, so a failed enqueue returns 2 and
            // leaves the flag unchanged.
            cmos.setVoltaPFinAvulso(true);
            return 0;
        }
        catch (ExcecaoNaoLocal enl) {
            return 2;
        }

    }

}
