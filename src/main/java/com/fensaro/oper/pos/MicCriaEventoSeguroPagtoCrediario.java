/*
 * Micro-operation that queues a "FINANCIAMENTO" transition event only while the CMOS state is
 * "REC_PAGTO_CREDIARIO". The event reuses the incoming event's source. In any other state, or with
 * a null state, it queues nothing and still returns 0. Any Exception in the block is logged and
 * returned as 2.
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

public class MicCriaEventoSeguroPagtoCrediario extends MicroOperacao {
    
	/**
	 * Retorna 0 para sucesso e 2 em caso de erro
	 */
    public int processa(Componente componente, EventoTransicaoEstado ev, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal {
		CSIDebug.println("MicCriaEventoSeguroPagtoCrediario :: processa :: INÍCIO");    	
    	try {
	        ControladorPerifericos control = componente.getPerifericos();
	        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	        
	        // Both null checks guard the equals call. A missing state object or a missing state
	        // name counts as not matching.
	        if((cmos.getEstado() != null) && (cmos.getEstado().getEstado() != null)){
	        	if (cmos.getEstado().getEstado().equals("REC_PAGTO_CREDIARIO")) {
	        		// A source that is not a GeradorEventoTransicaoEstado fails this cast and ends
	        		// in the catch, returning 2.
	        		EventoTransicaoEstado	eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)ev.getSource(), "FINANCIAMENTO", "");
	        		cmos.incluiElementoFilaEventos(eventoTransicao);
	        	}
	        } 
	        
			CSIDebug.println("MicCriaEventoSeguroPagtoCrediario :: processa :: FIM");    		    		                	    	
	        return 0; 
        } catch (Exception e) {               
	        CSIDebug.println(e);
	        return 2;
        }
        
    }
}
