/*
 * Reads the client identification from the CMOS manager reached through the component's
 * peripherals. It returns 1 only when that identification is null or blank and no credit-client
 * data is stored either, and 0 in every other case.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicVerificaIdClienteAutorizacaoExterna extends MicroOperacao {
	    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
	        CSIDebug.println("MicVerificaIdClienteAutorizacaoExterna :: processa :: INICIO");
	        int retorno = 0;
	        
			ControladorPerifericos control = componente.getPerifericos();	        
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			
			CSIDebug.println("MicVerificaIdClienteAutorizacaoExterna :: processa :: idCliente = "+cmos.getIdentificacaoCliente());
			
			// The trim makes an identification of only spaces count as blank, so "   " with no
			// credit-client data still gives 1.
			if (cmos.getIdentificacaoCliente()==null || cmos.getIdentificacaoCliente().trim().equals("")){
				if (cmos.getDadosClienteCrediario()==null){
					retorno = 1;	
				}
			} 
			
	        return retorno;
	    }
}
