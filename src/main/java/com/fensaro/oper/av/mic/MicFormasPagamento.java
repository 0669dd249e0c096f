/*
 * Activates the payment-methods screen on an AssistenteVendas component and returns 0. Every
 * failure leaves as ExcecaoNaoLocal: a null or wrong-typed component carries MSG_ERRO_PARAM_MIC,
 * an ExcecaoDadoInvalido from screen activation carries MSG_ERRO_MIC_AV, and any RuntimeException
 * is wrapped in ExcecaoTelaAbend with MSG_ERRO_PROG.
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

public class MicFormasPagamento extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal
	{
		try
		{
			CSIDebug.println("MicFormasPagamento:processa:inicio do processamento da mic");
			
			if ((componente == null) || !(componente instanceof AssistenteVendas))
			{
				CSIDebug.println("MicFormasPagamento:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}
		
			AssistenteVendas av = (AssistenteVendas) componente;
		
			try
			{
				// ativaTela takes the screen key as a string, and its checked ExcecaoDadoInvalido
				// is rethrown under the AV-specific message key.
				av.getScreenManager().ativaTela("TELA_FORMAS_PAGAMENTO");
			}
			catch (ExcecaoDadoInvalido ex)
			{
				throw new ExcecaoNaoLocal(ex, "MSG_ERRO_MIC_AV");
			}
			return 0;
		}
		catch (RuntimeException e)
		{
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
				"MSG_ERRO_PROG");
		}
	}
}
