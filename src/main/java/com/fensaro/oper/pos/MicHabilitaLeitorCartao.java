/*
 * Enables the card reader for a TEF payment, setting its payment modality from the triggering
 * event and keeping only track 2 active. The work runs in a loop of up to three attempts. PER86
 * errors disable the reader and retry, other reader errors ask the operator whether to retry, and
 * anything else ends the step. For an item-cancel event, getRecebimento looks up the receipt of
 * the current payment event through the CMOS keys and the transaction logs, and the reader is not
 * enabled. getRecebimento reports failures back to processa through two instance fields. The step
 * returns 0 on success, 1 when that lookup fails and 2 on every other failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicHabilitaLeitorCartao extends MicroOperacao {

	/** essas variaveis eh um forma de retornar mais informacao alem de
	 * sucesso/falha */
	private String codigoMensagemGenerico;
	/**
	 * Filled together with codigoMensagemGenerico by getRecebimento just before it rethrows, then
	 * consumed by the ExcecaoP2k handler in processa; the values stay on the instance until the
	 * next failure overwrites them.
	 */
	private TransacaoErro transacaoErroGenerico;

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Returns 2, like every other failure in this step except a failed receipt lookup,
			// which returns 1.
			return 2;
		}

		// Each pass increments the counter before trying, so after k attempts it equals k; at most
		// three attempts are made.
		int numeroTentativas = 0;
		while (numeroTentativas < 3) {
			numeroTentativas++;
			try {
				// Cleared at the start of every attempt, so it stays false unless the full enable
				// sequence below completes, and also when no reader exists or on the cancel path.
				cmos.setLeitorCartaoHabilitado(false);
				if (control.getLeitorCartao() != null) {
					int payMode = 0;
					// payMode stays 0 for a null event or any event id not listed here;
					// credit-type ids give 1 and debit-type ids give 2.
					if ((evento != null) && (evento.getIdEvento().equals("TEFCREDITO") || evento.getIdEvento().equals("PRE_AUTORIZACAO") || evento.getIdEvento().equals("CONSULTA_TEF_CREDITO"))) {
						payMode = 1;
					} else if ((evento != null) && (evento.getIdEvento().equals("TEFDEBITO") || evento.getIdEvento().equals("CDC") || evento.getIdEvento().equals("CONSULTA_TEF_DEBITO"))) {
						payMode = 2;
					} else if ((evento != null) && evento.getIdEvento().equals("CANCELA_QUALQUER_ITEM")) {
						DadosRecebimento recebimento = null;
						try {
							// On failure getRecebimento has already stored the error transaction
							// and message code in the instance fields, so they are handed on here.
							recebimento = getRecebimento(componente);
						} catch (ExcecaoP2k e) {
							componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
							return 1;
						}
						if (recebimento instanceof RecebimentoTEF) {
							ParamsTransCTF params = ((RecebimentoTEF) recebimento).getParamTrans();
							// The listed TEF operation codes select 1, and any other code or null
							// params select 2; a receipt that is not TEF, or none at all, leaves
							// payMode at 0.
							if ((params != null) && ((params.getOperacao().equals("112")) || (params.getOperacao().equals("114")) || (params.getOperacao().equals("113")) || (params.getOperacao().equals("120"))
									|| (params.getOperacao().equals("122")) || (params.getOperacao().equals("7D")) || (params.getOperacao().equals("5F")) || (params.getOperacao().equals("121"))
									|| (params.getOperacao().equals("5A")))) {
								payMode = 1;
							} else {
								payMode = 2;
							}
						}
						// no cancelamento o leitor nao e habilitado
						return 0;
					}
					// The modality is set before habilita, then tracks 1 and 3 are switched off
					// and track 2 on, and the CMOS flag is set last so it reflects a completed
					// sequence.
					control.getLeitorCartao().setModalidadePagamento(payMode);
					control.getLeitorCartao().habilita();
					control.getLeitorCartao().desabilitaTrilha(1);
					control.getLeitorCartao().desabilitaTrilha(3);
					control.getLeitorCartao().habilitaTrilha(2);
					cmos.setLeitorCartaoHabilitado(true);
				}
				// Reached on success or when no reader is configured; either way the loop ends
				// with the current counter value.
				break;

			} catch (ExcecaoPerifericos e) {
				// desabilita o leitor e tenta de novo
				if (e.getCodigo().equals("PER86")) {
					// For error PER86 the reader is disabled, ignoring any failure while
					// disabling, and the loop retries while attempts remain.
					try {
						control.getLeitorCartao().desabilita();
					} catch (ExcecaoPerifericos ep) { /* nao faz nada */
					}
					continue;
				} else {
					// display operador e teclado
					EventoTeclado eventoTeclado = null;
					try {
						// For any other peripheral error the operator display shows message PDV418
						// with keys ENTRA and VOLTA, and the keyboard is read for the answer.
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[] { "ENTRA", "VOLTA" });
						eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
																	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;

					}
					// ENTRA retries on the next pass, and any other finalizing key ends the step
					// with 2.
					if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
						continue;
					} else {
						return 2; // Operador
						// arrependeu
					}
				}
			} catch (ExcecaoInteiroInvalido e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2; // dado invalido

		} catch (ExcecaoNaoLocal e) {
			// ExcecaoNaoLocal from any call in the attempt is reported as a card reader error
			// under ERRO6.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		componente.trataExcecaoMic(transacaoErro, "ERRO6");
		return 2;

	} catch (java.lang.Throwable t) {

							// Any other throwable, including runtime exceptions, is wrapped as
							// local error PER105 inside an ExcecaoNaoLocal and reported under
							// ERRO6 like the handler above.
							CSIDebug.println("MicHabilitaLeitorCartao:: Erro conectando pinpad.");
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", new ExcecaoNaoLocal(new ExcecaoLocal("PER105", t)), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO6");
							return 2;
		}

		}
		// The result depends only on the counter. Success on the first attempt leaves it at 1 and
		// returns 0, while three PER86 failures leave it at 3 and return 2.
		if (numeroTentativas == 3) {
			return 2;
		} else {
			return 0;
		}

	}

	/**
	 * The CMOS event counter gives the event key, and the CMOS transaction key selects the sale or
	 * payment log. The payment item stored under the event key supplies the receipt. Returns null
	 * when no event key is found, when the transaction key matches neither the last sale nor the
	 * last payment, or when the item holds no receipt.
	 */
	private DadosRecebimento getRecebimento(Componente componente) throws ExcecaoP2k {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		DadosRecebimento dadoRec = null;
		// procura a chave do evento transacao
		Chave chaveRec = null;
		try {
			// A failure reading the key is swallowed, so the method returns null instead of
			// throwing.
			chaveRec = cmos.getChaveEventoTransacao(cmos.getContadorEventoTransacao());
		} catch (ExcecaoNaoLocal e) {
			/* vai retornar null */
		}
		if (chaveRec != null) {
			CADBancoTransacoes cadBanco = null;
			TransacaoVenda transVenda = null;
			TransacaoPagamento transPagamento = null;
			Recebimento rec = null;
			try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// The lookups run inside a database transaction that is committed on success and
				// rolled back when an ExcecaoP2k is caught.
				cadBanco.beginTransaction(6);
				ChaveTransacao chaveTrans = cmos.getChave();
				String chave = chaveTrans.toString();
				// tentar primeiro na transacao de venda
				if (cmos.getChaveUltimaTransacaoVenda() != null && chave.equals(cmos.getChaveUltimaTransacaoVenda().toString())) {
					TLogVenda tlogVenda = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
					transVenda = (TransacaoVenda) tlogVenda.busca(chaveTrans);
					ItemPagamento itemPagto = (ItemPagamento) transVenda.getConjuntoEventoTransacoes().busca(chaveRec);
					rec = itemPagto.getRecebimento();
				} else if (cmos.getChaveUltimaTransacaoPagamento() != null && chave.equals(cmos.getChaveUltimaTransacaoPagamento().toString())) {
					TLog tlogPagto = componente.getConcentradorCadastros().getCadastroTransacoes();
					transPagamento = (TransacaoPagamento) tlogPagto.busca(chaveTrans);
					ItemPagamento itemPagto = (ItemPagamento) transPagamento.getConjuntoEventoTransacoes().busca(chaveRec);
					rec = itemPagto.getRecebimento();
				}
				// Also reached when neither branch matched, committing a transaction that read
				// nothing, so rec stays null.
				cadBanco.commitTransaction();
			} catch (ExcecaoObjetoInexistente e) {
				try {
					// A rollback failure is ignored, so the original error is the one stored and
					// rethrown.
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {
					/* nada */
				}
				// Stored before rethrowing because processa reads these fields, not the exception,
				// to report the failure.
				this.transacaoErroGenerico =
					TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
															this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO18";
				throw e;
			} catch (ExcecaoP2k e) {
				try {
					cadBanco.rollbackTransaction();
				} catch (Exception ex) {
					/* nada */
				}
				this.transacaoErroGenerico =
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
													this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja());
				this.codigoMensagemGenerico = "ERRO13";
				throw e;
			}
			if (rec instanceof RecebimentoAVista) {
				dadoRec = ((RecebimentoAVista) rec).getRecebimento();
			} else if (rec != null) {
				// Any other non-null receipt is treated as deferred, and only the first element of
				// its receipt collection is used.
				dadoRec = (DadosRecebimento) ((RecebimentoAPrazo) rec).getRecebimentos().elementos().nextElement();
			}
		}
		return dadoRec;
	}

}
