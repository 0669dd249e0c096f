/*
 * Asks the CMOS manager to update the sale's receipts (atualizaRecebimentos) and reports the
 * result as a status code: 0 on success, 2 when the CMOS call fails.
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

public class MicAtualizaRecebimentos extends MicroOperacao{

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao param_macro_oper) {

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		try {
			cmos.atualizaRecebimentos();
		} catch (ExcecaoNaoLocal e) {
			// A CMOS failure is reported as a peripheral error carrying the exception's original
			// cause, and the return of 2 tells the caller that this step failed.
			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		return 0;
	}
}
