/*
 * Shows the unused-campaign confirmation screen, built with the component's main frame and
 * internationalization parameters, and maps the operator's answer to a conditional branch: 0 when
 * the screen returns type 0, and 2 for any other return.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConfirmaCampanhaNaoUltilizada;
import com.fensaro.components.pointOfSale.screens.TelaConfirmaCampanhaNaoUtilizada;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicExibeTelaCampanhaNaoUtilizada extends MicroOperacao
{
	private static final String DEBUG_TEXTO = "MicExibeTelaCampanhaNaoUtilizada :: ";

	@Override
	public int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		TelaConfirmaCampanhaNaoUtilizada confirmacao = new TelaConfirmaCampanhaNaoUtilizada(componente.getGerenciadorFrames().getFrame(),inter);
		RetornoTelaConfirmaCampanhaNaoUltilizada retornoConfirmacao = confirmacao.play();
		CSIDebug.println(DEBUG_TEXTO+"Tela de confirmação");
		// The debug line is written only after play() has returned, so it marks the answer rather
		// than the display; only a return type of 0 takes branch 0.
		if (retornoConfirmacao.getTipoRetorno() == 0)
		{
			return 0;
		}

		return 2;
	}

}
