/*
 * Micro-operation that puts a "TECLA_DESCONTO_ANTES" transition event on the event queue of the
 * CMOS manager, which it reaches through the component's peripherals. The event uses this object
 * as its source and has an empty detail. It returns 0 once the event is queued and 2 if queuing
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

public class MicCriaEventoDescontoAntes extends MicroOperacao implements GeradorEventoTransicaoEstado {
    
    /**
	 * Retorna 0 para sucesso e 2 em caso de erro
	 */
    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal {
        try {
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
            // The class implements GeradorEventoTransicaoEstado, so it can be the event source
            // itself. The incoming event and parameter are never read.
            EventoTransicaoEstado	eventoTransicao = new EventoTransicaoEstado(this, "TECLA_DESCONTO_ANTES", "");
            cmos.incluiElementoFilaEventos(eventoTransicao);            
        } catch (ExcecaoNaoLocal enl) {
            return 2;
        }
        return 0;
    }
}
