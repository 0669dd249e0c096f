/*
 * Runs one step of a macro operation on an AV component. It first hands a fixed EX41 invalid-state
 * error to trataExcecaoMic. It then reads the AV CMOS manager from the component's peripherals and
 * asks the printer manager to release the printer with the CMOS's valid taxation. Failures become
 * error transactions reported through the component, and the result is 0 when the printer was
 * released and 2 when the CMOS cast or the printer call failed.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Classe que implementa a micro operação que libera a impressora
 * usando a tributação válida do CMOS.
 * 
 */
public class MicLiberaImpressoraAbertura extends MicroOperacao {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		int codRet = 0;
		GerenciadorCMOSAv cmos = null;

		AV av = (AV) componente;

		TransacaoErroRN transacaoErro = null;

		// The EX41 transaction is built and handed over on every call, before the CMOS or printer
		// is touched, so it does not depend on the outcome of the steps below.
		transacaoErro =
			TransacaoErroRN.getTransacao(
				"Estado impressora inválido",
				new ExcecaoEstadoInvalido("EX41"),
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

		av.trataExcecaoMic(transacaoErro);

		try {
			// The narrowing cast is why ClassCastException is caught: a CMOS of another type ends
			// the step with 2 before the printer is called.
			cmos = (GerenciadorCMOSAv)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErroCast =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			av.trataExcecaoMic(transacaoErroCast, "ERRO_DADO_INVALIDO");
			return 2;
		}

		try {
			control.getGerenciadorImpressora().liberaImpressora(
				cmos.getTributacaoValida());
		} 
                
                catch (ExcecaoP2k e) {
			String codigoErro = "";
			try {
				// Only fiscal printer exceptions carry a code; for any other ExcecaoP2k this cast
				// fails and codigoErro stays empty. With code 7 the message becomes Erro ocorrido
				// na Impressora Fiscal7, with no separator in between.
				codigoErro = ((ExcecaoErroFiscal) e).getCodigoErroFiscal() + "";
			} catch (ClassCastException ex) {
				;
			}
			TransacaoErroPerifericos transacaoErroImpressora =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal" + codigoErro,
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			av.trataExcecaoMic(transacaoErroImpressora, "ERRO_LIBERACAO_IMPR");
			codRet = 2;
		}
		return codRet;
	}
}
