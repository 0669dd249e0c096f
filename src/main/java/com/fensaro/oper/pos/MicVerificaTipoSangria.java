/*
 * Reads the withdrawal type stored in CMOS, clears it to 0 and maps the old value to a result: 0
 * when it was 2, and 1 for any other value. It returns 2 when the CMOS cannot be cast or cleared,
 * reported as ERRO18 and ERRO3.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;


public class MicVerificaTipoSangria extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado
		eventoTransicaoEstado, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos;

		try
		{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException ce)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// The type is read before it is cleared, so the decision uses the old value. Because of
		// the clear, the next run sees 0 unless something sets the type again.
		int tipoSangria = cmos.getTipoSangria();
		try
		{
			cmos.setTipoSangria(0);
		} catch (ExcecaoNaoLocal excecaoNaoLocal)
		{
			TransacaoErroPerifericos TransacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
											  excecaoNaoLocal, componente.getEstadoMacroOperacao(),
											  new String[]{getClass().getName()}, getNumeroTransacao(
											  componente), componente.getConfiguracao().getNumeroComponente(),
											  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(TransacaoErro, "ERRO3");
			return 2;
		}

		int retorno;
		// For example, a stored type of 2 yields 0, while 0 or 1 yields 1.
		if (tipoSangria == 2)
		{
			retorno = 0;
		}
		else
		{
			retorno = 1;
		}
		return retorno;
	}
}
