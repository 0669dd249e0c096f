/*
 * Builds a "TAB" transition event that reuses the incoming event's source as its generator and
 * carries an empty value, then appends it to the event queue of the component's AV CMOS.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Description: Enfileira no CMOS um evento "TAB" para a inclusão de item.
 */

public class MicCriaEventoInclusaoItem extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // The cast requires the component's CMOS to be a GerenciadorCMOSAv; any other type raises
        // a ClassCastException out of processa.
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
        try {
            // The source of the incoming event is cast to GeradorEventoTransicaoEstado, so this
            // only works for events raised by such a generator.
            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
                    ((GeradorEventoTransicaoEstado) evento.getSource()), "TAB", "");

            // enfileirando o evento
            cmos.incluiElementoFilaEventos(eventoTransicao);
        } catch (ExcecaoNaoLocal e1) {
        }

        // Returns 0 whether or not the event reached the queue.
        return 0;
    }
}
