/*
 * Drops the campaign coupons held in the CMOS when there are any. processa returns 0
 * unconditionally.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

public class MicLimpaCupomCampanhaCmos extends MicroOperacao
{
	@Override
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMacroOperacao) 
	{
		final ControladorPerifericos control = componente.getPerifericos();
			
		final GerenciadorCMOS cmos =
			(GerenciadorCMOS) control.getCmos();
		
		// When the coupons are already null, nothing is written.
		if(cmos.getCuponsCampanhas()!= null)
		{
			try 
			{
				cmos.setCuponsCampanhas(null);
			} 
			catch (Exception e) 
			{
			}
		}
				
		return 0;
	}
}
