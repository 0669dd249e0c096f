/*
 * Micro-operation that queues a "TECLA_SEGURO_PAGTO_CREDIARIO" transition event on the CMOS
 * manager, reusing the source of the event that triggered it. It logs the start and the end
 * through CSIDebug. It returns 0 once the event is queued and 2 if anything in the block fails.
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

public class MicCriaEventoPagtoCrediario extends MicroOperacao {
    
	/**
	 * Retorna 0 para sucesso e 2 em caso de erro
	 */
    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal {
		CSIDebug.println("MicCriaEventoPagtoCrediario :: processa :: INÍCIO");    	
    	try {
	        ControladorPerifericos control = componente.getPerifericos();
	        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	        // The incoming event's source must be a GeradorEventoTransicaoEstado. If that cast
	        // fails, control lands in the catch below.
	        EventoTransicaoEstado	eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)ev.getSource(), "TECLA_SEGURO_PAGTO_CREDIARIO", "");
	        cmos.incluiElementoFilaEventos(eventoTransicao);         
			CSIDebug.println("MicCriaEventoPagtoCrediario :: processa :: FIM");    		    		                	    	
	        return 0; 
        } catch (Exception e) {               
	        CSIDebug.println(e);
	        return 2;
        }
        
    }
}
