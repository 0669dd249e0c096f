/*
 * Reports whether the flow must go back to the standalone pfin step. It returns 1 once for each
 * time the flag in GerenciadorCMOS is set, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicDefineFluxoVoltaPFinAvulso extends MicroOperacao{
	
	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
							ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal {
		
	  
	      /// Obtem componente de controle de perifericos 
	      ControladorPerifericos control = componente.getPerifericos(); 
	  
	      /// Obtem o componente GerenciadorCMOS 
	      GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos(); 
	  
	      // The flag is cleared before returning 1, so a repeat call without a new set returns 0.
	      if (cmos.getVoltaPFinAvulso()) { 
	        
	    	  cmos.setVoltaPFinAvulso(false);
		      return 1;
	      
	  }
	      
		return 0;
	}
}
