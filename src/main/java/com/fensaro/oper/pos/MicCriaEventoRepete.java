/*
 * Micro-operation that queues a "REPETE" transition event, with itself as source and an empty
 * detail, on the CMOS manager's event queue. It returns 0 once queued and 2 when queuing throws
 * ExcecaoNaoLocal.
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

public class MicCriaEventoRepete extends MicroOperacao implements GeradorEventoTransicaoEstado {
    
	/**
	 * Retorna 0 para sucesso e 2 em caso de erro
	 */
    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro) {
        try {
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
            // Unlike forwarding micro-operations, this one uses this object as the source. The
            // incoming event is not read.
            EventoTransicaoEstado	eventoTransicao = new EventoTransicaoEstado(this, "REPETE", "");
            cmos.incluiElementoFilaEventos(eventoTransicao);            
        } catch (ExcecaoNaoLocal enl) {
            return 2;
        }
        return 0;
    }
}
