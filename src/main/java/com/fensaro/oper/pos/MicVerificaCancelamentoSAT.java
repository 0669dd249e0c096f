/*
 * Routes the SAT cancellation flow by the option number stored in CMOS, with no display or
 * database access.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicVerificaCancelamentoSAT extends MicroOperacao {
	public MicVerificaCancelamentoSAT(){}
	@Override
	public int processa( Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{

		ControladorPerifericos control = componente.getPerifericos();
		// Pega as informacoes da parte retornada pelo metodo getCmos do
		// controlador de perifericos.
		GerenciadorCMOS cmos =  ( GerenciadorCMOS ) control.getCmos();
		
		// Exactly 1000 returns 0; every other option value returns 2.
		if (cmos.getOpcao() == 1000)
			return 0;
		else
			return 2;
	}
	
}
