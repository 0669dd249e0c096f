/*
 * Checks that the external authorizer answers before a credit payment ("PAGAMENTO_CREDIARIO")
 * starts, then resets the payment fields kept in the CMOS. processa casts the component and CMOS
 * first, then calls verificaConexaoAutorizador. That method shows a waiting message, opens a
 * TCP/IP connection, pings the authorizer and closes the connection. Only a 0 from the check lets
 * processa touch the CMOS. Every failure returns 2, after either an operator message the operator
 * must acknowledge or an error transaction passed to trataExcecaoMic with an error code.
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
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * inicializaConexao, enviaMensagemPing and getNumeroTransacao are called here but not declared, so
 * they come from MicConsultaAutorizadorExterno or its ancestors.
 */
public class MicInicioCancPagtoCrediario extends MicConsultaAutorizadorExterno {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		int retorno = 0;

		try {

			// If the component is not a PDV, this cast throws ClassCastException, which is
			// reported as ERRO18 before any display or network activity.
			PDV pdv = (PDV) componente;

			GerenciadorCMOS cmos =
				(GerenciadorCMOS) control.getCmos();

			// The check runs before any CMOS write, so a failed check leaves the previous payment
			// state as it was and passes its 2 straight back.
			retorno = this.verificaConexaoAutorizador(componente);
			if (retorno != 0)
				return retorno;

			// Each payment field is reset so nothing from an earlier payment carries over: strings
			// become empty, the amount becomes zero, references become null and flags become
			// false.
			cmos.setTipoDeOperacao("PAGAMENTO_CREDIARIO");
			cmos.setNumDoctoPagamento("");
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setNumeroCliente("");
			cmos.setChaveTransacao(null);
			cmos.setComprovanteAberto(false);
			cmos.setInformacoesPagamento(null);
			cmos.setInformacoesPagamentoMT(null);
			cmos.setListaPagamentos(null);
			cmos.setFlagBandeirado(false);
			cmos.setCodCartaoBand(null);

		}
		catch (ClassCastException e) {
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					(getNumeroTransacao(componente)),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// ERRO18 marks a bad cast, and 2 tells the caller to stop.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			TransacaoErroPerifericos transacaoErroUm2 =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					(getNumeroTransacao(componente)),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// CMOS setter failures are reported as ERRO3.
			componente.trataExcecaoMic(transacaoErroUm2, "ERRO3");
			return 2;
		}

		// This is reached only when the authorizer check returned 0.
		return retorno;
	}

	//--------------------------------------------------------------------

	private int verificaConexaoAutorizador(Componente componente) {

		ControladorPerifericos control = componente.getPerifericos();

		TransacaoErroPerifericos transacaoErroUm;
		TransacaoErroComunicacao transacaoErroDois;

		try {
			// The PDV83 message stays on the operator display while the connection and ping below
			// may block.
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
			// If the display fails, no connection is attempted.
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		InputStream entrada = null;
		OutputStream saida = null;

		// A null connector is treated like an unreachable authorizer and gets the same operator
		// message.
		ConectorTCPIP conexao = inicializaConexao(componente);
		try {
			if (conexao == null) {
				control.limpaDisplay("Operador");
				// ENOP04 is fitted to 20 characters with spaces, then a space and TEF11 are
				// appended. esperaVolta holds until the operator acknowledges.
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("ENOP04"),
						20,
						' ',
						false);
				msg = msg + " " + MensagensPDV.getDescricao("TEF11");
				control.esperaVolta(msg, "", "");
				return 2;
			}

			try {
				// 5000 is passed as the open timeout, and the streams are read only after a
				// successful open.
				conexao.abreConexao(5000);
				entrada = conexao.getFluxoEntrada();
				saida = conexao.getFluxoSaida();
			}
			catch (ExcecaoConexaoNaoEstabelecida e) {
				// The close is best-effort, and any Throwable is swallowed so it cannot replace
				// the operator message below.
				try {
					conexao.fechaConexao();
				}
				catch (Throwable e1) {
				} // do nothing();

				control.limpaDisplay("Operador");
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("ENOP04"),
						20,
						' ',
						false);
				msg = msg + " " + MensagensPDV.getDescricao("TEF11");
				control.esperaVolta(msg, "", "");
				return 2;
			}
			catch (Exception e) {
				control.limpaDisplay("Operador");
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("ENOP04"),
						20,
						' ',
						false);
				msg = msg + " " + MensagensPDV.getDescricao("TEF11");
				control.esperaVolta(msg, "", "");
				return 2;
			}

			try {
				// If the ping fails with ExcecaoAutorizadorExternoOff, the authorizer counts as
				// offline.
				this.enviaMensagemPing(componente, entrada, saida);

			}
			catch (ExcecaoAutorizadorExternoOff e) {
				control.limpaDisplay("Operador");
				String msg =
					StringUtil.completaString(
						MensagensPDV.getDescricao("ENOP04"),
						20,
						' ',
						false);
				msg = msg + " " + MensagensPDV.getDescricao("TEF11");
				control.esperaVolta(msg, "", "");
				return 2;
			}

			try {
				// This is the only path that returns 0: the ping succeeded, and the close is
				// skipped if the link already dropped.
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
				// A failed close after a good ping is reported as a communication error, ERRO28.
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

	//--------------------------------------------------------------------

}
