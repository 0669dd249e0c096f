/*
 * Queues an "FZ" transition, with this micro-operation as its source, only for the operation types
 * EMISSAO, TROCA and TROCA_SEM_CUPOM_VENDA. It returns 0 when the event is queued, 1 for any other
 * or null type, and 2 on a CMOS exception.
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


public class MicCriaEventoTransicaoTroca extends MicroOperacao implements GeradorEventoTransicaoEstado {

    public MicCriaEventoTransicaoTroca() {
    }

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control;
        GerenciadorCMOS cmos;

        try {
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS) control.getCmos();

            if ((cmos.getTipoDeOperacao() != null) && ((cmos.getTipoDeOperacao().equals("EMISSAO")) || (cmos.getTipoDeOperacao().equals("TROCA")) || (cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")))) {
                // The event uses this object as its source, which is allowed because the class
                // implements GeradorEventoTransicaoEstado, rather than the source of the incoming
                // event.
                EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(this, "FZ", "");

                cmos.incluiElementoFilaEventos(eventoTransicao);
                return 0;
            }
        }
        catch (ExcecaoNaoLocal enl) {
            return 2;
        }

        return 1;
    }

}
