/*
 * Asks which kind of credit-plan payment to take, records it in a new DadosPagamentoCrediario and
 * resets the CMOS payment fields, then returns a code that steers the macro operation. If the
 * event carries a non-empty option, that option is used. Otherwise two messages are shown on the
 * operator display and a keyboard entry is read, and this repeats until 1, 2, 3, 01, 02 or 03 is
 * entered or VOLTA is pressed. Display, keyboard and CMOS failures are reported through
 * trataExcecaoMic, each with its own error code, and end the step with 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * @see com.fensaro.oper.MicroOperacao
 *
 */
public class MicSolicitaTipoCrediario extends MicroOperacao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
	 *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
	 *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransacao,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = null;
		GerenciadorCMOS cmos = null;
		String mensagem1 = "";
		String mensagem2 = "";
		int retorno = 0;

		control = componente.getPerifericos();

		inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try {
			// The payment setters used below belong to GerenciadorCMOS, so any other CMOS type is
			// reported as ERRO18.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException ex) {
			/* gera uma transacao de erro e envia para o controlador */
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Leaves before anything is read from the operator or written to the CMOS.
			return (0);
		}

		// Descrições já devidamente internacionalizadas.
		mensagem1 = MensagensPDV.getDescricao("PDV577");
		mensagem2 = MensagensPDV.getDescricao("PDV578");

		// A non-empty option carried by the event skips the prompt; null or empty makes the loop
		// ask the operator.
		String opcao = (String) eventoTransacao.getParam();

		// Left only by a return: a valid option, VOLTA, or a display, keyboard or CMOS error.
		while (true) {
			if (opcao == null || opcao.length() == 0) {
				try {

					// Imprime Mensagens
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(mensagem1, "", 0, 0);

					// The prompt line shows mensagem2 with the configured decimal and group
					// separators and offers ENTRA and VOLTA as finishing keys.
					control.imprimeDisplayOperador(false, false, true,
							"Z", 1,
							19, inter.getSeparadorDecimal(), inter
									.getSeparadorGrupo(), false, mensagem2,
							1, 0, null, new String[] {
									"ENTRA",
									"VOLTA" },
							false);

				} catch (ExcecaoNaoLocal ex) {

					/* gera uma transacao de erro e envia para o controlador */
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display", ex,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,
							"ERRO2");
					return (0);
				}
				/* Capturar opcao do operador */
				try {

					// Both the typed text and the key that ended the entry are taken from the
					// returned event.
					EventoTeclado ev = (EventoTeclado) control
							.leDados(new long[] { 1L });

					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						CSIDebug.println("Digitei volta");
						// VOLTA leaves with 2 without writing anything to the CMOS.
						return (2);
					}

					opcao = ev.getStringLida();

				} catch (ExcecaoNaoLocal ex) {

					/* gera uma transacao de erro e envia para o controlador */
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display", ex,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,
							"ERRO8");
					return (0);
				}
			}
			CSIDebug.println("opcao = " + opcao);
			try {

				DadosPagamentoCrediario dados = new DadosPagamentoCrediario();

				retorno = -1;

				// Each option maps to a payment type and a return code: 1 gives type 1 and returns
				// 0, 2 gives type 3 and returns 1, 3 gives type 2 and returns 2. For example, "02"
				// sets type 3 and returns 1.
				if ((opcao.equals("1")) || (opcao.equals("01"))) {

					dados
							.setTipoPagamento(1);
					retorno = 0;

				} else if ((opcao.equals("2")) || (opcao.equals("02"))) {

					dados
							.setTipoPagamento(3);
					retorno = 1;

				} else if ((opcao.equals("3")) || (opcao.equals("03"))) {

					dados
							.setTipoPagamento(2);
					retorno = 2;
				} else {
					// opcao invalida: solicita novamente ao operador
					opcao = "";
					// Clearing opcao makes the next pass prompt the operator, even when the
					// rejected value came from the event; without it the same value would be
					// tested again on every pass.
					continue;
				}

				// Reached only after one of the three matches, so retorno is 0, 1 or 2 here.
				if (retorno >= 0) {
					// The operation type is set, and the document number, value, customer,
					// transaction key and receipt flag are reset, so nothing from an earlier
					// payment is carried into this one.
					cmos.setTipoDeOperacao("PAGAMENTO_CREDIARIO");
					cmos.setNumDoctoPagamento("");
					cmos.setValorPagamento(CSIBigDecimal.getZero());
					cmos.setNumeroCliente("");
					cmos.setChaveTransacao(null);
					cmos.setComprovanteAberto(false);
					// Stored after the resets, carrying the chosen payment type.
					cmos.setDadosPagamentoCrediario(dados);
					return (retorno);
				}

			} catch (ExcecaoNaoLocal ex) {

				/* gera uma transacao de erro e envia para o controlador */
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", ex, componente
								.getEstadoMacroOperacao(), new String[] { getClass()
								.getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				// A CMOS failure ends the step with 0, and some of the fields above may already
				// have been written.
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return (0);
			}
		}
	}
}
