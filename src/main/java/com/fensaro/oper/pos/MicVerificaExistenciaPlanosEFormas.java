package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Checks that at least one payment form and one payment plan are registered. SUCESSO_MICROOPERACAO
 * only when both exist; any missing table or access error shows a message, waits for VOLTA and
 * returns SUCESSO_PARCIAL_MICROOPERACAO.
 */
public class MicVerificaExistenciaPlanosEFormas extends MicroOperacao {

	/* Chave da mensagem de formas de pagamento inexistentes */
	private static final String FORMA_INEXISTENTE = "PDV84";

	/* Chave da mensagem de plano de pagamento inexistente */
	private static final String PLANO_INEXISTENTE = "PDV85";

	/* Chave da mensagem de erro de acesso as formas de recebimento */
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";

	/* Chave da mensagem de erro de acesso ao plano de pagamento*/
	private static final String ERRO_ACESSO_PLANO_PAGAMENTO= "PDV161";


	/**
	 * The counts are read inside a transaction on the product database opened here; every early
	 * return rolls it back first, and only the path that reads both counts commits it.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		/* Sucesso ate que falte algum plano ou forma */
		int retorno = SUCESSO_MICROOPERACAO;

		/*
		 * O retorno vai indicar que nenhum plano ou forma foi econtrado, no
		 * else if e no das respctivas excecoes
		 */
		int quantidadePlanos = 0;
		// Both counts start at zero, so a count that is never read falls into the "not found"
		// branches below.
		int quantidadeFormas = 0;

		ControladorPerifericos controlador = componente.getPerifericos();

		/* Recupera o banco do produtos */
		CADBancoProdutos cadastro;

		try {

			cadastro = componente.getConcentradorCadastros()
					.getCadastroBancoProdutos();

			// Opens the transaction before the counts are read; the rollbacks in the catch blocks
			// below assume it was started.
			cadastro.beginTransaction(6);


			try {

				// If reading the forms fails, the plans are never read and the method leaves here
				// with a partial result.
				quantidadeFormas = componente.getConcentradorCadastros()
						.getCadastroFormasRecebimento().getQuantidadeFormas();

			} catch (ExcecaoNaoLocal excecaoNaoLocal) {

				try {
					// The rollback is tried before the error is reported; a failure here is
					// swallowed so the error for the original exception is still raised.
					cadastro.rollbackTransaction();

				} catch (ExcecaoLocal excecaoLocal1) {
					// falha no rollback eh ignorada
				}

				// recupera a transacao de erro com a excecao original
				TransacaoErroBd transacaoErro = (TransacaoErroBd) TransacaoErroBd
						.getTransacao("Erro no acesso ao banco de produtos",
								excecaoNaoLocal, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());

				// eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErro);

				/*
				 * Informa que nao eh possivel acessar as formas de pagamentos e
				 * volta para a tela inicial
				 */
				try {
					controlador.limpaDisplay("Operador");
					controlador.imprimeDisplayOperador(MensagensPDV
							.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "",
							new String[] { "VOLTA" });
					// Blocks until the operator confirms, so the message stays visible before
					// returning to the initial screen.
					controlador.leDados(new long[] { 1L });

				} catch (ExcecaoNaoLocal excecaoNaoLocal_) {

					TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos) TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									excecaoNaoLocal_, componente
											.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());

					componente
							.trataExcecaoMic(transacaoErroPerifericos);

				}

				// Partial success, not failure, so the flow goes back to the initial screen
				// instead of aborting.
				return SUCESSO_PARCIAL_MICROOPERACAO;

			}

			try {

				// Reached only when the forms were read without error.
				quantidadePlanos = componente.getConcentradorCadastros()
						.getCadastroPlanoPagamento().getQuantidadePlanos();

			} catch (ExcecaoNaoLocal excecaoNaoLocal) {

				try {
					cadastro.rollbackTransaction();

				} catch (ExcecaoLocal excecaoLocal1) {
					// falha no rollback eh ignorada
				}

				// retorna a transacao de erro com a excecao original
				TransacaoErroBd transacaoErro = (TransacaoErroBd) TransacaoErroBd
						.getTransacao("Erro no acesso ao banco de produtos",
								excecaoNaoLocal, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());

				// eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErro);

				/*
				 * Informa que nao eh possivel acessar os planos de pagamentos e
				 * volta para a tela inicial.
				 */
				try {
					controlador.limpaDisplay("Operador");
					controlador.imprimeDisplayOperador(MensagensPDV
							.getDescricao(ERRO_ACESSO_PLANO_PAGAMENTO), "",
							new String[] { "VOLTA" });
					controlador.leDados(new long[] { 1L });

				} catch (ExcecaoNaoLocal excecaoNaoLocal_) {

					TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos) TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									excecaoNaoLocal_, componente
											.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					// eh o MAC que vai ter a tarefa de tratar a excecao
					componente
							.trataExcecaoMic(transacaoErroPerifericos);
				}

				return SUCESSO_PARCIAL_MICROOPERACAO;

			}

			/* Devolve o banco */
			cadastro.commitTransaction();

		} catch (ExcecaoLocal excecaoLocal) {// recupera a transacao de erro com
			// a excecao original

			try {

				// The product database is fetched again because the local variable may not have
				// been assigned if the first fetch threw.
				cadastro = componente.getConcentradorCadastros()
						.getCadastroBancoProdutos();

				cadastro.rollbackTransaction();

			} catch (ExcecaoLocal excecaoLocal1) {
				// falha no rollback eh ignorada
			}
			TransacaoErroBd transacaoErro = (TransacaoErroBd) TransacaoErroBd
					.getTransacao("Erro no acesso ao banco de produtos",
							excecaoLocal, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			// eh o MAC que vai ter a tarefa de tratar a excecao
			componente.trataExcecaoMic(transacaoErro);

			/*
			 * Como ocorreu um erro ao acessar o banco a melhor soluca eh voltar
			 * para a tela inicial.
			 */
			try {
				controlador.limpaDisplay("Operador");
				// This catch also covers failures opening or committing the transaction, yet it
				// shows the plan access message, not the forms one.
				controlador
						.imprimeDisplayOperador(MensagensPDV
								.getDescricao(ERRO_ACESSO_PLANO_PAGAMENTO), "",
								new String[] { "VOLTA" });
				controlador.leDados(new long[] { 1L });

			} catch (ExcecaoNaoLocal excecaoNaoLocal) {

				TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos) TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado",
								excecaoNaoLocal, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				// eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErroPerifericos);
			}

			return SUCESSO_PARCIAL_MICROOPERACAO;

		}

		// Counts above zero mean present; a negative count would fall through to the last branch
		// and be treated as both missing.
		if (quantidadeFormas > 0 && quantidadePlanos > 0) {
			/* Econtrou ambos */
			retorno = SUCESSO_MICROOPERACAO;

		} else if ((quantidadeFormas == 0) && (quantidadePlanos > 0)) {
			try {
				/* Existe planos mas nao existe formas */
				retorno = SUCESSO_PARCIAL_MICROOPERACAO;

				/*
				 * Informa que nao ha formas de pagamento e volta para a tela
				 * inicial
				 */
				controlador.limpaDisplay("Operador");
				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao(FORMA_INEXISTENTE), "", new String[] { "VOLTA" });
				controlador.leDados(new long[] { 1L });

				/*
				 * Em seguida eh mostrado na tela a proxima mensagem do fluxo
				 * padrao
				 */
				controlador.limpaDisplay("Operador");
				// After confirmation the standard next prompt is shown again so the screen is not
				// left blank.
				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV16"), "");

			} catch (ExcecaoNaoLocal excecaoNaoLocal) {

				TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos) TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado",
								excecaoNaoLocal, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				// eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErroPerifericos);

				return SUCESSO_PARCIAL_MICROOPERACAO;
			}

		} else if (quantidadeFormas > 0 && quantidadePlanos == 0) {
			// Mirror of the previous branch, with the plan message instead of the form message.
			try {
				/* Existe formas mas nao existe planos */
				retorno = SUCESSO_PARCIAL_MICROOPERACAO;

				/*
				 * Informa que nao ha planos de pagamento e volta para a tela
				 * inicial.
				 */
				controlador.limpaDisplay("Operador");
				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao(PLANO_INEXISTENTE), "", new String[] { "VOLTA" });
				controlador.leDados(new long[] { 1L });

				/*
				 * Em seguida eh mostrado na tela a proxima mensagem do fluxo
				 * padrao
				 */
				controlador.limpaDisplay("Operador");
				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV16"), "");

			} catch (ExcecaoNaoLocal excecaoNaoLocal) {

				TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos) TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado",
								excecaoNaoLocal, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				// eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErroPerifericos);

				return SUCESSO_PARCIAL_MICROOPERACAO;
			}
		} else {

			/* Econtrou nenhum dos dois */
			try {
				/*
				 * Informa que nao ha formas de pagamento e volta para a tela
				 * inicial
				 */
				controlador.limpaDisplay("Operador");
				// With both missing, two confirmations are asked in turn: forms first, then plans.
				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao(FORMA_INEXISTENTE), "", new String[] { "VOLTA" });
				controlador.leDados(new long[] { 1L });

				/*
				 * Informa que nao ha planos de pagamento e volta para a tela
				 * inicial.
				 */
				controlador.limpaDisplay("Operador");

				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao(PLANO_INEXISTENTE), "", new String[] { "VOLTA" });

				controlador.leDados(new long[] { 1L });

				/*
				 * Em seguida eh mostrado na tela a proxima mensagem do fluxo
				 * padrao
				 */
				controlador.limpaDisplay("Operador");
				controlador.imprimeDisplayOperador(MensagensPDV
						.getDescricao("PDV16"), "");

				// Set only after all messages are shown; a display error returns partial success
				// through the catch anyway.
				retorno = SUCESSO_PARCIAL_MICROOPERACAO;

			} catch (ExcecaoNaoLocal excecaoNaoLocal) {

				TransacaoErroPerifericos transacaoErroPerifericos = (TransacaoErroPerifericos) TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado",
								excecaoNaoLocal, componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				// eh o MAC que vai ter a tarefa de tratar a excecao
				componente.trataExcecaoMic(transacaoErroPerifericos);

				return SUCESSO_PARCIAL_MICROOPERACAO;
			}
		}

		return retorno;
	}
}
