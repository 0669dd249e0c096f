/*
 * Issues an X reading on the fiscal printer through the printer manager, and skips it entirely
 * when the configured fiscal printer is the virtual implementation.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicImprimeLeituraX extends MicroOperacao {

	/**
	 * Returns 0 when the reading was issued or skipped, and 1 after reporting a printer failure.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();

		// With the virtual printer no command is sent, and the method still returns 0.
		if (!(control.getImpressoraFiscal() instanceof ImpressoraFiscalVirtual)) {

			try {

				GerenciadorImpressoraPDV impFisc = control.getGerenciadorImpressora();
				impFisc.emiteLeituraX();

			} catch (ExcecaoErroFiscal e) {

				// The fiscal error code goes only into the description; both failure kinds use the
				// same ERRO_LEITURA_X message code.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_LEITURA_X");
				return 1;

			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_LEITURA_X");
				return 1;

			}
		}

		return 0;
	}
}
