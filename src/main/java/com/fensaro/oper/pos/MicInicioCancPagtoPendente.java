/*
 * Checks that the external authorizer answers and then prepares the CMOS for cancelling a pending
 * payment ("CANC_PAGAMENTO_PENDENTE"). processa first calls verificaConexaoAutorizador, which
 * shows a waiting message, opens a TCP/IP connection, pings the authorizer and closes it. Only
 * after a 0 from the check does processa cast the component and CMOS and clear the transaction,
 * payment and receipt state. Failures return 2, either after an operator message that waits for
 * acknowledgement or after passing an error transaction and code to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The connector, the ping and getNumeroTransacao come from MicConsultaAutorizadorExterno or its
 * ancestors.
 */
public class MicInicioCancPagtoPendente
	extends MicConsultaAutorizadorExterno {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		int retorno = 0;

		try {

			// This runs before the casts, so a component that is not a PDV still gets the display
			// message and a network ping before ClassCastException is raised.
			retorno = this.verificaConexaoAutorizador(componente);

			if (retorno != 0)
				return retorno;

			// This cast is there only to fail with ClassCastException (ERRO18) when the component
			// is not a PDV.
			PDV pdv = (PDV) componente;

			GerenciadorCMOS cmos =
				(GerenciadorCMOS) control.getCmos();

			// The operation type is set before the clearing steps. If a later setter throws
			// ExcecaoNaoLocal, the type is kept while the rest stays only partly reset.
			cmos.setTipoDeOperacao("CANC_PAGAMENTO_PENDENTE");

			// Sale, payment and original-transaction keys, the event counter and the loyalty card
			// are cleared so that no link to an earlier transaction remains.
			cmos.setMapOperacaoValor(null);
			cmos.setContadorEventoTransacao(0);
			cmos.setChaveUltimaTransacaoVenda(null);
			cmos.setChave(null);
			cmos.setChaveUltimaTransacaoPagamento(null);
			cmos.setCartaoFidelizacao(null);
			cmos.setValorTemporario(CSIBigDecimal.ZERO);

			cmos.setChaveTransOri(null);
			cmos.setChaveTransacao(null);

			cmos.setQuantidadeRecCartaoProprio(0);

			cmos.setHashContratosDadosSeguro(null);

			// The event-transaction key and the recorded receipts are cleared through CMOS methods
			// rather than setters, so their effect depends on GerenciadorCMOS.
			cmos.limpaChaveEventoTransacao();

			cmos.removeRecebimentos();

			cmos.setListaRespCTF(null);

			// Amounts are set to CSIBigDecimal.ZERO, and the CTF response and parameter lists
			// become null.
			cmos.setValorPagamento(CSIBigDecimal.ZERO);

			cmos.setListaParamsCTF(null);

			cmos.setInformacoesPagamento(null);
			cmos.setVoltaNoCancelamentoTef(false);

			cmos.setCartaoFacilita(false);
			// The three add-on amounts start at zero, and the facilita-card flag starts false.
			cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
			cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
			cmos.setValorInstalaBem(CSIBigDecimal.ZERO);

		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					(getNumeroTransacao(componente)),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A non-PDV component, or a CMOS that is not a GerenciadorCMOS, ends with ERRO18.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErroUm2 =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					(getNumeroTransacao(componente)),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// Any CMOS failure during the clearing steps is reported as ERRO3.
			componente.trataExcecaoMic(transacaoErroUm2, "ERRO3");
			return 2;
		}

		// This is reached only when the check returned 0 and every reset succeeded.
		return retorno;

	}

	//---------------------------------------------------------------------

	private int verificaConexaoAutorizador(Componente componente) {

		ControladorPerifericos control = componente.getPerifericos();

		TransacaoErroPerifericos transacaoErroUm;
		TransacaoErroComunicacao transacaoErroDois;

		try {
			// PDV83 stays on the operator display during the connection and ping below.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("PDV83"),
				"");

		}
		catch (ExcecaoNaoLocal ex) {
			transacaoErroUm =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					(getNumeroTransacao(componente)),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// If the display fails, the check stops here with ERRO9 and no network work is done.
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		InputStream entrada = null;
		OutputStream saida = null;

		// A null connector gets the same unavailable message as a failed open or a failed ping.
		ConectorTCPIP conexao = inicializaConexao(componente);
		try {
			if (conexao == null) {
				control.limpaDisplay("Operador");
				// TEF11 is fitted to 20 characters with spaces, and PDV216 is appended with no
				// separator. esperaVolta waits for the operator's acknowledgement.
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("TEF11"),
						20,
						' ',
						false);
				msg = msg + MensagensPDV.getDescricao("PDV216");
				control.esperaVolta(msg, "", "");
				return 2;
			}

			try {
				// 5000 is the open timeout, and both streams are taken only after the open
				// succeeds.
				conexao.abreConexao(5000);
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {
				// The close is best-effort, and any Throwable it throws is ignored so the operator
				// message still appears.
				try {
					conexao.fechaConexao();
				}
				catch (Throwable e1) {
				} // do nothing();

				control.limpaDisplay("Operador");
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("TEF11"),
						20,
						' ',
						false);
				msg = msg + MensagensPDV.getDescricao("PDV216");
				control.esperaVolta(msg, "", "");
				return 2;
			}
			catch (Exception e) {
				// Any other exception while opening gets the same message and result, 2.
				control.limpaDisplay("Operador");
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("TEF11"),
						20,
						' ',
						false);
				msg = msg + MensagensPDV.getDescricao("PDV216");
				control.esperaVolta(msg, "", "");
				return 2;
			}

			try {
				// If the ping raises ExcecaoAutorizadorExternoOff, the authorizer is offline.
				this.enviaMensagemPing(componente, entrada, saida);
			}
			catch (ExcecaoAutorizadorExternoOff e) {
				control.limpaDisplay("Operador");
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("TEF11"),
						20,
						' ',
						false);
				msg = msg + MensagensPDV.getDescricao("PDV216");
				control.esperaVolta(msg, "", "");
				return 2;
			}

			try {
				// A successful ping closes the link if it is still up, and this is the only path
				// that returns 0.
				if (conexao.estabelecida())
					conexao.fechaConexao();

				return 0;
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {
				transacaoErroDois =
					TransacaoErroComunicacao
						.getTransacao(
						"Erro de comunicação",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						(getNumeroTransacao(componente)),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// If the close fails after a good ping, the result is ERRO28 rather than 0.
				componente.trataExcecaoMic(transacaoErroDois, "ERRO28");
				return 2;
			}
		}
		catch (ExcecaoNaoLocal ex) {
			transacaoErroUm =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					(getNumeroTransacao(componente)),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

	}

}
