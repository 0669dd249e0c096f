/*
 * Returns ALTERNATIVA_UM when the CMOS manager holds an offline order number with non-blank
 * content, and DEFAULT otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoPedido extends MicroOperacao {

	@Override
	public int processa( Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control 	= componente.getPerifericos();
		GerenciadorCMOS cmos	= null;
		cmos = (GerenciadorCMOS) control.getCmos();
		
		CSIDebug.println("MicDefineFluxoPedido :: processa -> INICIO");
		// trim() makes a whitespace-only number count as absent, so "   " routes to DEFAULT just
		// like null.
		if (cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().trim().equals("")) {
			CSIDebug.println("MicDefineFluxoPedido :: processa -> não imprime cupom de dav");
			return ALTERNATIVA_UM;
		}
		CSIDebug.println("MicDefineFluxoPedido :: processa -> imprime cupom de dav");
		return DEFAULT; 
	}

}
