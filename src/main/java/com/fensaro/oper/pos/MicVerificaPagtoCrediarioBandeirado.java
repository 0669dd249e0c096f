/*
 * Routes on the CMOS getFlagBandeirado flag: when it is set, card type 1 is stored in the CMOS and
 * 1 is returned; otherwise 0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicVerificaPagtoCrediarioBandeirado extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		componente.getConfiguracao().getParametroInternacionalizacao();

		try
		{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		}
		catch(ClassCastException e)
		{
			// A CMOS that is not a GerenciadorCMOS also yields 0, the same as a cleared flag, and
			// no error transaction is raised.
			return 0;
		}

		if(cmos.getFlagBandeirado())
		{
			cmos.setTipoCartao(1);
			return 1;
		}
		else
		{
			return 0;
		}
	}
}
