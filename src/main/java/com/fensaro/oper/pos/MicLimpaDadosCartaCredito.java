/*
 * Nulls the InformacoesCartaCredito field of the shared CMOS. A failed cast is reported as a
 * TransacaoErroDadoInvalido under ERRO18 and returns 2; otherwise processa returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLimpaDadosCartaCredito extends MicroOperacao
{

	@Override
	public int processa(final Componente componente,
			final EventoTransicaoEstado eventoTransicao,
			final ParametroMacroOperacao parametroMacroOperacao)
			throws ExcecaoNaoLocal
	{
		final ControladorPerifericos control;
		GerenciadorCMOS cmos;

		control = componente.getPerifericos();

		try
		{
			cmos = ((GerenciadorCMOS) control.getCmos());
		}
		catch (final ClassCastException e)
		{
			final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}
		
		// This call is outside any try, so any ExcecaoNaoLocal it raises goes to the caller of
		// processa without an error transaction.
		cmos.setInformacoesCartaCredito( null );
		
		return 0;
	}
}
