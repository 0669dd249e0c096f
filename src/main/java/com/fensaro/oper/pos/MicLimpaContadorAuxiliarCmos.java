/*
 * Sets the CMOS auxiliary counter to zero. A failure is only logged along with its stack trace and
 * no error transaction is built, so processa returns 0 either way and the macro-operation goes on.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicLimpaContadorAuxiliarCmos extends MicroOperacao{
	private static final String DEBUG_TEXTO = "MicLimpaContadorAuxiliarCmos :: ";
	
	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao parametroMacroOperacao){		
		try{			
			// The cast sits inside the try, but only ExcecaoNaoLocal is caught, so a
			// ClassCastException still reaches the caller.
			final GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			CSIDebug.println(DEBUG_TEXTO + "Zerando o contador auxiliar...");			
			cmos.setContadorAuxiliar(0);
		}catch(ExcecaoNaoLocal e){
			CSIDebug.println(new StringBuffer(DEBUG_TEXTO).append("<<ERRO>>: ").append(e.toString()).toString());
			CSIDebug.println(e);
		}
		return 0;
	}
}
