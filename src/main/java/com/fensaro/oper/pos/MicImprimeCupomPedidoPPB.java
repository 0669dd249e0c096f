/*
 * Runs the same Informatica-item printout as its parent, but only when CMOS holds a sale order or
 * an offline order number. That is the exact opposite of the parent's condition, so each sale is
 * printed by at most one of the two classes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;

public class MicImprimeCupomPedidoPPB extends MicImprimeCupomPPB {
    boolean ehPedido = false;
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
	// Recomputed on every call; a sale without either order field returns 0 without printing.
	ehPedido = cmos.getPedidoVenda() != null || cmos.getNumeroPedidoOff()!=null;
	if (ehPedido)
		return ImprimeCupom(componente, evento, macroOperacao);
	else return 0;
	}
}
