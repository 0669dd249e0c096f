/*
 * Closes the open non-fiscal receipt on the PDV printer, choosing the printer call from the
 * EMITE_COMPROVANTE general parameter. When the parameter is not "true", finalizaCNF is called.
 * Otherwise finalizaComprovante is called, and the CMOS flags for an open receipt and for TEF
 * cancellation are cleared. Each failure is wrapped in an error transaction that carries the
 * macro-operation state, the transaction number, the component number and the store code. That
 * transaction is handed to trataExcecaoMic with an error code, and the method returns 2; success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Classe MicFinalizaCNF.
 * 
 * <p>
 * Micro-operação responsavel por finalizar cupom não fiscal.
 * 
 */
public class MicFinalizaCNF extends MicroOperacao {

	public final int processa(Componente a_componente,
			EventoTransicaoEstado a_eventoTransicaoEstado,
			ParametroMacroOperacao a_parametroMacroOperacao) {
		// new Boolean(String) gives true only for "true" in any letter case, so a null or any
		// other value selects the finalizaCNF branch.
		boolean emiteComprovante = new Boolean(
				ParametrosGeraisPDV.getDescricao("EMITE_COMPROVANTE"))
				.booleanValue();

		ControladorPerifericos perifericos = a_componente.getPerifericos();
		GerenciadorImpressoraPDV impressoraFiscal = perifericos
				.getGerenciadorImpressora();

		GerenciadorCMOS cmos = (GerenciadorCMOS) perifericos.getCmos();

		if (!emiteComprovante) {
			try {
				impressoraFiscal.finalizaCNF();
				CSIDebug.println("** MicFinalizaCNF >> finalizou CNF");
			} catch (ExcecaoErroFiscal excecao) {
				// The message embeds the printer's fiscal error code, e.g. "Erro Fiscal 12", and
				// is dispatched under ERRO_FINALIZA_CNF rather than the generic ERRO10.
				TransacaoErroPerifericos tran = TransacaoErroPerifericos
						.getTransacao(
								"Erro Fiscal "
										+ excecao.getCodigoErroFiscal(),
								excecao, a_componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								a_componente.getNumeroTransacao(),
								a_componente.getConfiguracao()
										.getNumeroComponente(),
								a_componente.getConfiguracao()
										.getCodigoLoja());
				a_componente.trataExcecaoMic(tran, "ERRO_FINALIZA_CNF");
				return 2;
			} catch (ExcecaoNaoLocal excecao) {
				TransacaoErroPerifericos tran = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido em algum periferico",
								excecao, a_componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								a_componente.getNumeroTransacao(),
								a_componente.getConfiguracao()
										.getNumeroComponente(),
								a_componente.getConfiguracao()
										.getCodigoLoja());
				a_componente.trataExcecaoMic(tran, "ERRO10");
				return 2;
			}
		} else {
			try {
				impressoraFiscal.finalizaComprovante(false, true);
				// The two CMOS flags are reset only after finalizaComprovante returns normally; if
				// it throws, they keep their previous values.
				cmos.setComprovanteAberto(false);
				cmos.setPodeCancelarTEF(false);				
			} catch (ExcecaoCampoNaoEncontrado excecao) {
				// A missing dictionary field is reported as invalid data under ERRO18, not as a
				// peripheral error.
				TransacaoErroDadoInvalido tran = TransacaoErroDadoInvalido
						.getTransacao("Campo do dicionário não encontrado",
								excecao, a_componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								a_componente.getNumeroTransacao(),
								a_componente.getConfiguracao()
										.getNumeroComponente(),
								a_componente.getConfiguracao()
										.getCodigoLoja());
				a_componente.trataExcecaoMic(tran, "ERRO18");
				return 2;
			} catch (ExcecaoNaoLocal excecao) {
				TransacaoErroPerifericos tran = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido em algum periferico",
								excecao, a_componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								a_componente.getNumeroTransacao(),
								a_componente.getConfiguracao()
										.getNumeroComponente(),
								a_componente.getConfiguracao()
										.getCodigoLoja());
				a_componente.trataExcecaoMic(tran, "ERRO10");
				return 2;
			}
		}

		// Reached only when the chosen printer call completed without an exception.
		return 0;
	}
}
