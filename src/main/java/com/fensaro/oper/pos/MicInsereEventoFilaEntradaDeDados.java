/*
 * When the triggering event comes from the keyboard, re-queues the event manager's current event
 * as a generic event in the data-input queue with an empty string and returns 1; events from any
 * other source are left alone and return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.Teclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicInsereEventoFilaEntradaDeDados extends MicroOperacao
{
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();
        if(evento.getSource() instanceof Teclado )
        {
            control.getEntradaDeDados().insereEventoComoGenerico(
                control.getGerenciadorEventos().getEvento(),
                "");
            return 1;
        }
		return 0;
    }
}
