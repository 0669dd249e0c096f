/*
 * Builds a "TOTAL" transition event that reuses the incoming event's source as its generator and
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
 * Description: Enfileira no CMOS um evento "TOTAL" para totalizar o pedido.
 */

public class MicCriaEventoTotalizacaoPedido extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // The cast requires the CMOS to be a GerenciadorCMOSAv; any other type raises a
        // ClassCastException out of processa.
        GerenciadorCMOSAv cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();

        try {
            // The incoming event's source must be a GeradorEventoTransicaoEstado for this cast to
            // succeed.
            EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
                    ((GeradorEventoTransicaoEstado) evento.getSource()), "TOTAL", "");

            // enfileirando evento para totalizar o pedido.
            cmos.incluiElementoFilaEventos(eventoTransicao);
        } catch (ExcecaoNaoLocal e1) {
        }

        // Returns 0 whether or not the event was queued.
        return 0;
    }
}
