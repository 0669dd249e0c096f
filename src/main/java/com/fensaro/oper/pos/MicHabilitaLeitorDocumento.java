/*
 * Enables the document reader when the peripheral controller has one and records that in the CMOS.
 * The CMOS manager is fetched and cast first, so a wrong type ends the step before any device
 * call. The device is enabled before the CMOS flag is set, so the flag is written only after
 * habilita returns. Every failure is passed to trataExcecaoMic and returns 2; 0 covers both a
 * completed enable and an absent reader.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicHabilitaLeitorDocumento  extends MicroOperacao {
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// A CMOS object of another type is reported as invalid data under ERRO18.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try {

			// With no reader the CMOS flag is not touched and the step still returns 0.
			if (control.getLeitorDocumento() != null) {
				System.out.println("MicHabilitaLeitorDocumento :: Habilita Periferico");
				control.getLeitorDocumento().habilita();
				System.out.println("MicHabilitaLeitorDocumento :: Habilita na CMOS");
				cmos.setLeitorDocumentoHabilitado(true);
			}
			return 0;

		} catch (ExcecaoPerifericos e) {
			// Device errors are reported under ERRO31, while ExcecaoNaoLocal from the calls in the
			// try is reported as a CMOS error under ERRO3.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de Documento", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO31");
			return 2;

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		
	}

}
