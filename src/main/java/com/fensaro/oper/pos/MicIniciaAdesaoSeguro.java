/*
 * Clears the salesperson, the loss-and-theft insurance payment flag and that insurance's data in
 * the CMOS, then returns 0. A CMOS that is not a GerenciadorCMOS raises ClassCastException to the
 * caller, and any ExcecaoNaoLocal propagates, as the signature declares.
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

public class MicIniciaAdesaoSeguro extends MicroOperacao
{
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicIniciaAdesaoSeguro :: processa :: INÍCIO");
		
		ControladorPerifericos cp = comp.getPerifericos();
		GerenciadorCMOS cmos =(GerenciadorCMOS)cp.getCmos();
		
		cmos.setVendedor(null);
		cmos.setPagarSeguroPerdaRoubo(false);
		cmos.setDadosSeguroPerdaRoubo(null);
		
		CSIDebug.println("MicIniciaAdesaoSeguro :: processa :: FIM");
		
		return 0;
	}
}
