/*
 * Closes the day on the fiscal printer through the GerenciadorImpressoraPDV of the component's
 * ControladorPerifericos. With a non-virtual printer it first reads the fiscal state and, when the
 * two low bits are clear, releases the printer for sales using the CMOS manager's valid taxation.
 * An ImpressoraFiscalVirtual skips that step. It then calls encerraDia. Each failure is reported
 * as a TransacaoErroPerifericos passed to the AV's trataExcecaoMic, and the return code tells the
 * phase: 2 for the release step, 1 for closing the day, 0 for success.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.virtual.ImpressoraFiscalVirtual;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicImpReducao extends MicroOperacao {

	/**
	 * Encerra o dia na impressora fiscal. Quando a impressora nao e virtual,
	 * antes libera a impressora para venda conforme o estado fiscal.
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @return 0 em sucesso, 2 em erro tratavel, 1 em erro ao encerrar o dia
	 */

	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control =
			componente.getPerifericos();

		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora();
		// The AV view is used only to call trataExcecaoMic in the error branches.
		AV av = (AV) componente;

		if (!(control.getImpressoraFiscal()
			instanceof ImpressoraFiscalVirtual)) {
			CSIDebug.println(
				"MicImpReducao -> processa: nao é impressora virtual");

			// Libera a impressora para venda se os bits 1 e 2 do estado
			// fiscal estiverem zerados

			try {
				long estado = ger.getEstadoFiscal();
				CSIDebug.println(
					"MicImpReducao -> processa: estado impressora = "
						+ estado);
				// Both masks must give zero. For example, a state of 4 releases the printer, while
				// 1, 2 or 3 skip the release and go straight to encerraDia.
				if (((estado & 2L)
					== 0)
					&& ((estado
                            & 1L)
						== 0)) {
					CSIDebug.println(
						"MicImpReducao -> processa: vai liberar impressora");
				    // The CMOS manager is fetched again through componente.getPerifericos(), and
				    // its valid taxation is the argument to liberaImpressoraVenda.
				    GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos(); 
					control.getGerenciadorImpressora().liberaImpressoraVenda(
                        cmos.getTributacaoValida());
				}
			} catch (ExcecaoLocal e) {
				CSIDebug.println("MicImpReducao -> processa: erro ExcecaoLocal");
				// An ExcecaoLocal from reading the state or from releasing ends the method with 2
				// before encerraDia runs. This branch takes the number from
				// getNumeroTransacao(componente), while the encerraDia branches use
				// componente.getNumeroTransacao().
				TransacaoErroPerifericos rep =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {
							getClass().getName()},
						getNumeroTransacao(componente),
						componente
							.getConfiguracao()
							.getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				av.trataExcecaoMic(rep, "ERRO_IMPRESSORA");
				return 2;

			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(
					"MicImpReducao -> processa: erro ExcecaoNaoLocal");
				// Handled like the ExcecaoLocal case, with the same message text, error key and
				// return code.
				TransacaoErroPerifericos rep =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {
							getClass().getName()},
						getNumeroTransacao(componente),
						componente
							.getConfiguracao()
							.getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				av.trataExcecaoMic(rep, "ERRO_IMPRESSORA");
				return 2;
			}

		}
		try {

			CSIDebug.println(
				"MicImpReducao -> processa: encerra o dia");
			// Reached directly for virtual printers, and for real printers after the release step
			// finished without an exception.
			control.getGerenciadorImpressora().encerraDia();
		} catch (ExcecaoErroFiscal e1) {
			CSIDebug.println("MicImpReducao -> processa: ExcecaoErroFiscal");

			// The fiscal error code is appended to the message text, so the transaction records
			// which fiscal error occurred.
			TransacaoErroPerifericos rep =
				TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e1.getCodigoErroFiscal(),
					e1,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente
						.getConfiguracao()
						.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(rep, "ERRO_ENCERRA_DIA");
			// Return 1 separates a failed day close from the release-step failures, which return
			// 2.
			return 1;

		} catch (ExcecaoNaoLocal e) {
			
		CSIDebug.println("MicImpReducao -> processa: ExcecaoNaoLocal");

			TransacaoErroPerifericos rep =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente
						.getConfiguracao()
						.getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			av.trataExcecaoMic(rep, "ERRO_ENCERRA_DIA");
			return 1;

		}
		// 0 is returned only when encerraDia completed without an exception.
		return 0;

	}
}
