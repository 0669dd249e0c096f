/*
 * Micro-operation whose event keeps the incoming event's source and carries an empty detail.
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
import com.fensaro.util.CSIDebug;

/**
 *  Redireciona o Evento "TOTAL" para o CMOS.
 */          
public class MicCriaEventoTotalizacao  extends MicroOperacao {
    public MicCriaEventoTotalizacao() {
    }
    
	/**
	 * Retorna sempre 0
	 */
    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro) {
		ControladorPerifericos controlador = componente.getPerifericos(); 
		
		// The cast is outside the try, so a CMOS object of another type raises a
		// ClassCastException to the caller instead of being logged.
		GerenciadorCMOS cmos = (GerenciadorCMOS)controlador.getCmos();
        try {        
            // The incoming event's source must implement GeradorEventoTransicaoEstado for this
            // cast to succeed.
            EventoTransicaoEstado eventoTransicao = new  EventoTransicaoEstado((GeradorEventoTransicaoEstado) ev.getSource(), "TOTAL", "");
            cmos.incluiElementoFilaEventos(eventoTransicao);
        }catch(ExcecaoNaoLocal enl){
			// The failure is only logged, so a caller receiving 0 cannot tell whether a TOTAL
			// event was actually queued.
			CSIDebug.println(enl);
        }
        return 0;
    }
}
