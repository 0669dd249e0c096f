/*
 * Reports whether the operation type held by the CMOS manager is a merchandise return. processa
 * returns 0 for a return and 1 for any other operation, so the return value is inverted relative
 * to a yes/no flag.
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

public class MicVerificaOperacaoDevolucao extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicVerificaOperacaoDevolucao :: processa :: INICIO");
		
		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		// The comparison ignores case, so "devolucao_mercadorias" also yields 0. A null operation
		// type is not a return and yields 1.
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))
		{
			CSIDebug.println(new StringBuffer("MicVerificaOperacaoDevolucao :: processa :: cmos.getTipoDeOperacao() ").append(cmos.getTipoDeOperacao()).toString());
			return 0;
		}
		else
		{
			CSIDebug.println(new StringBuffer("MicVerificaOperacaoDevolucao :: processa :: cmos.getTipoDeOperacao() ").append(cmos.getTipoDeOperacao()).toString());
			return 1;
		}
	}
}
