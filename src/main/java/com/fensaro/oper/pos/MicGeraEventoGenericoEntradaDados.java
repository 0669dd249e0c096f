/*
 * When the transition event came from the keyboard, re-queues the event manager's current event
 * into data input as a generic event and returns 2. For any other source it does nothing and
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.Teclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;

public class MicGeraEventoGenericoEntradaDados extends MicVendaProduto {

    @Override
    public final int processa(
        Componente componente,
        EventoTransicaoEstado eventoTransicao,
        ParametroMacroOperacao macroOperacao) {

        int proximoPonto = 0;
        ControladorPerifericos control = componente.getPerifericos();
        if (((eventoTransicao.getSource()) instanceof Teclado)) {
            /* Usa-se como conteudo do evento, uma String vazia pois nao é definido neste momento. */
            control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
            proximoPonto = 2;
        }
        return proximoPonto;
    }
}
