/*
 * Marks the current TEF operation in the POS CMOS manager by casting the peripherals' CMOS to
 * GerenciadorCMOS and storing code "12", then returns 0. Each failure path logs an error
 * transaction through the component and returns 2: a wrong CMOS type is logged as invalid data
 * with ERRO18, a CMOS write failure as a peripheral error with ERRO3.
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

public class MicSelTransCredMagTEF extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao)
	{
		try
		{
			// The cast fails with ClassCastException when the peripherals hold another CMOS type;
			// that case is handled in the first catch.
			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			// The code is stored exactly as written; this is the only line that differs from the
			// debit version, which stores "10".
			cmos.setOperacaoTEF("12");
			return 0;
		}
		catch(ClassCastException e)
		{
			// A cast failure carries no domain exception, so a new ExcecaoObjetoInvalido is passed
			// along with this class name.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// ERRO3 sets the CMOS write failure apart from the cast failure reported with ERRO18.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
	}
}
