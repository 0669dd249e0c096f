/*
 * Returns 0 when the CMOS manager reports a pending payment and 1 otherwise, letting the caller
 * branch on that state.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicVerificaOperacaoPendente extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		// The cast is not guarded here, so a CMOS of another type makes the ClassCastException
		// propagate to the caller.
		cmos = (GerenciadorCMOS) control.getCmos();
		
		if (cmos.emPagtoPendente())
		{
			return 0;
		}
		return 1;
	}
}
