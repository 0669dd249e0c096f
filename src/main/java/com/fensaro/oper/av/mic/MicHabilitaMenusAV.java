/*
 * Checks that the component is a non-null AssistenteVendas, stores it in the av field and returns
 * 0. A failed check throws ExcecaoNaoLocal with key MSG_ERRO_PARAM_MIC, and any RuntimeException
 * is wrapped in ExcecaoTelaAbend under MSG_ERRO_PROG.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicHabilitaMenusAV extends MicroOperacao {
	
	/**
	 * Holds the component from the latest processa call, so the instance keeps this state from one
	 * call to the next.
	 */
	private AssistenteVendas av;

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		try
		{
			if ((componente == null) || !(componente instanceof AssistenteVendas))
			{
				CSIDebug.println("MicSelecaoPedido:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
		
			this.av = (AssistenteVendas) componente;
			
			return 0;
		}
		catch (RuntimeException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
				"MSG_ERRO_PROG");
		}
	}
}
