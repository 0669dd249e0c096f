/*
 * Releases the receipt printer for an AV component and records in the CMOS that the receipt is no
 * longer open. The result follows the printer manager's answer. When liberaImpressoraComprovante
 * returns true, the CMOS flag is cleared, a fixed EX41 invalid-state error is handed to
 * trataExcecaoMic and 1 is returned. When it returns false, the flag is cleared and 0 is returned.
 * A printer exception or a failed CMOS lookup is reported as an error transaction and gives 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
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
 * Classe que implementa a micro operação que libera a impressora do
 * comprovante e marca o comprovante como fechado no CMOS.
 * 
 */
public class MicLiberaImpressoraComprovante extends MicroOperacao {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSComponente cmos = null;
		int codRet = 0;

		AV av = (AV) componente;

		try {
			// No cast is applied to the result here, so the ClassCastException branch runs only if
			// getCmos itself raises it; that branch stops the step with 2 before the printer is
			// touched.
			cmos = control.getCmos();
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
                    
                    // Both outcomes clear the comprovanteAberto flag; only the true outcome is
                    // reported as an invalid printer state and signalled with 1.
                    if (control.getGerenciadorImpressora().liberaImpressoraComprovante()) {
                    cmos.setComprovanteAberto(false);
                    TransacaoErroRN transacaoErro =
                            TransacaoErroRN.getTransacao(
                            "Estado impressora inválido",
                            new ExcecaoEstadoInvalido("EX41"),
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                    
                    av.trataExcecaoMic(transacaoErro);
                    codRet = 1;
                    } else {
                        cmos.setComprovanteAberto(false);
                        codRet = 0;
                    }

		} catch (ExcecaoP2k e) {
			// If liberaImpressoraComprovante throws, setComprovanteAberto is never reached, so the
			// CMOS keeps whatever receipt state it had. When the exception is an
			// ExcecaoErroFiscal, its fiscal code is appended directly to the message.
			String codigoErro = "";
			try {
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
