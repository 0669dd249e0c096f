/*
 * Returns 0 only when a payment is pending and the CMOS state name is RECEBIMENTO_PAGTO_PENDENTE
 * (case-insensitive); every other combination returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicVerificaOperacaoRecPendente extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;
		cmos = (GerenciadorCMOS) control.getCmos();
		
		// The null checks come before equalsIgnoreCase in the && chain, so a missing state or
		// state name short-circuits to 1 instead of throwing.
		if(cmos.emPagtoPendente() && cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE"))
		{
			return 0;
		}
		return 1;
	}
}
