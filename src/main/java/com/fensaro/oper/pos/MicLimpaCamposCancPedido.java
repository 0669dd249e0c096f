/*
 * Clears the complementary-warranty lines and zeroes the warranty value, the non-fiscal total and
 * the overall total in the shared CMOS when an order cancellation ends. processa logs its start
 * and end and returns 0 on success. On ExcecaoNaoLocal it hands a TransacaoErroPerifericos to the
 * component under ERRO3 and returns 2 at once.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicLimpaCamposCancPedido extends MicroOperacao
{
	public int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control;
		GerenciadorCMOS cmos;
		int retorno = 0;

		control = componente.getPerifericos();
		cmos    = (GerenciadorCMOS) control.getCmos();

		CSIDebug.println("MicLimpaCamposCancPedido::processa() - INICIO ");
		try
		{
			// The lines are removed before the warranty value is zeroed. A failure here leaves
			// every value below untouched.
			cmos.excluiLinhaGarantiasComplementares();
			cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
			cmos.setTotalNaoFiscal(CSIBigDecimal.ZERO);
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			
			CSIDebug.println("MicLimpaCamposCancPedido::processa() - limpou a cmos ");
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro;

			transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			// This returns before the FIM log line, so that line appears only on success.
			return 2;
		}
		CSIDebug.println("MicLimpaCamposCancPedido::processa() - FIM ");

		return retorno;
	}
}
