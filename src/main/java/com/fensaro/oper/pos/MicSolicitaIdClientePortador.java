/*
 * Works out the CPF/CGC of the person paying the next receipt and stores it in the CMOS, both as
 * the general identification and as the customer's. The receipt is read from the CMOS. The
 * identification then comes from one of three places: a fixed default, the cheque data already
 * recorded for that receipt, or keypad entry by the operator, repeated until the operator types a
 * valid code or presses VOLTA. Every failure is passed to the component's trataExcecaoMic with a
 * message code, and the method then returns 1. The call needs the component to be a PDV whose
 * peripherals hold a GerenciadorCMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicSolicitaIdClientePortador extends MicSolicitaIdCliente {
	/**
	 * Returns 1 on any reported error or when the operator backs out with VOLTA. Returns 2 when
	 * the parameter shortcut branch is taken. Returns 0 when an identification was set by the
	 * cheque lookup or by typing.
	 */
	public int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao paramMO) {
		PDV pdv = null;
		try {
			// Only a PDV is accepted, because getParcela needs one further down. Any other
			// component type is reported as invalid data under ERRO18.
			pdv = (PDV) comp;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		ControladorPerifericos per = comp.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
		// The receipt being built is the one after the last counted receipt. For example, if
		// getNumRecebimento() is 3, receipt 4 is fetched.
		Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);
		//tratamento da parametrizacao
		String valorParametro = ParametrosGeraisPDV.getDescricao("OBTER_DADOS_CHEQUE_CB");
		// The shortcut applies only when OBTER_DADOS_CHEQUE_CB, trimmed and compared ignoring
		// case, equals "false", and the operation is PAGAMENTO_TITULO or PAGAMENTO_CARTAO_PROPRIO.
		// This branch never prompts the operator and always returns 2 unless a lookup fails.
		if (valorParametro.trim().equalsIgnoreCase("false") && (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_TITULO") || cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))) {
			// Without receipt data the fixed default identification is written. Any exception here
			// is only printed, and the method still returns 2.
			if (!cmos.existeDadosRecebimento()) {
				try {
					cmos.setCpfCgc(new CPF("000000001", "91"));//valor padrao para nao ser pedido o CPF
					cmos.setCpfCgcCliente(null);//fica nulo: o CPF do cliente nao foi informado
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			} else {
				RecebimentoCheque dado = null;
				// For an installment receipt, the cheque is found by the number of the first
				// element of the CMOS installment set, used as a ChaveInteira key. For a cash
				// receipt, the single contained receipt is taken. In both cases the result is cast
				// to RecebimentoCheque.
				if (rec instanceof RecebimentoAPrazo) {
					try {
						Parcela parc = (Parcela) cmos.getConjuntoParcela().elementos().nextElement();
						dado = (RecebimentoCheque) ((RecebimentoAPrazo) rec).getRecebimentos().busca(new ChaveInteira(parc.getNumero()));
					} catch (ExcecaoLocal e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO18");
						return 1;
					}
				} else {
					dado = (RecebimentoCheque) ((RecebimentoAVista) rec).getRecebimento();
				}
				try {
					// The cheque's identification fills both CMOS fields, so the general and the
					// customer identification stay equal.
					cmos.setCpfCgc(dado.getIdentificacaoPessoa());
					cmos.setCpfCgcCliente(dado.getIdentificacaoPessoa());
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}
			}
			// A return of 2 tells the caller that the identification step was skipped by
			// parametrization.
			return 2;
		} else {
			try {
				// The inherited setValorRecebimento runs before any identification is gathered.
				// ExcecaoLocal is reported as an invalid plan under ERRO_RECEBE_PAGAMENTO, and
				// ExcecaoNaoLocal as a CMOS error under ERRO3.
				this.setValorRecebimento(cmos, rec);
			} catch (ExcecaoLocal e1) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Plano Inválido", new ExcecaoObjetoInexistente(), comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
				return 1;
			} catch (ExcecaoNaoLocal exc) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", exc, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
				comp.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}
			// With no recorded receipt data the operator must type the identification; otherwise
			// it is copied from the cheque in the else branch below.
			if (!cmos.existeDadosRecebimento()) {
				String strCpfCgc = null; //somente se nao for nulo eh q pode pegar na CMOS
				if (cmos.getCpfCgc() != null)
					strCpfCgc = cmos.getCpfCgc().getCodigo() + cmos.getCpfCgc().getDigitoVerificador();

				String str;
				try {
					// obtem a descricao da parcela
					str = getParcela(pdv);
				} catch (ExcecaoNaoLocal e1) {
					// Uses the generic error transaction and message code held by the superclass.
					comp.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					return 1;
				}

				boolean numeroInvalido = true;
				// Each pass clears both displays and prompts again. The loop ends only when
				// leCodigoCliente returns a non-null code, or through one of the return 1 exits.
				while (numeroInvalido) {
					try {
						per.limpaDisplay("Ambos");

					} catch (ExcecaoNaoLocal exc) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", exc, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO2");
						return 1;
					}
					EventoTeclado ev;
					try {
						// The prompt combines the installment description with message PDV242, and
						// shows any identification already in the CMOS as the current value.
						per.imprimeDisplayOperador(str + MensagensPDV.getDescricao("PDV242"), "ZZZZZZZZZZZZZZ", strCpfCgc);
						ev = (EventoTeclado) per.leDados(new long[] { 1L });
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO2");
						return 1;
					}
					// VOLTA aborts with 1. It clears the identification, customer code, phone and
					// identity first, even when that clearing fails and is reported.
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						try {
							//reseta dados da cmos para na volta poder renovar soh se informado
							cmos.setCpfCgc(null);
							cmos.setCpfCgcCliente(null);
							cmos.setTelefone(null);
							cmos.setIdentidade(null);
						} catch (ExcecaoNaoLocal exc) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", exc, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO3");
						}
						return 1;
					}
					try {
						// A null result means an empty entry and an ExcecaoLocal means an invalid
						// code. Both keep the loop running after an error message.
						CodigoPessoa cpfCgc = leCodigoCliente(ev);
						if (cpfCgc != null) { //foi digitado corretamente
							numeroInvalido = false;
							try {
								// The typed code is stored in both fields, matching the cheque
								// path.
								cmos.setCpfCgc(cpfCgc);
								cmos.setCpfCgcCliente(cpfCgc);
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
								comp.trataExcecaoMic(transacaoErro, "ERRO3");
								return 1;
							}
						} else { //foi digitado <ENTER> sem nada digitado
							// Message ENOP24 is shown on the customer and operator displays. The
							// key read only pauses the flow until acknowledged, and its value is
							// ignored.
							numeroInvalido = true;
							try {
								per.limpaDisplay("Ambos");
								per.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP24"));
								per.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP24"), "", new String[] { "VOLTA" });
								per.leDados(new long[] { 1L });
							} catch (ExcecaoNaoLocal exc) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
								comp.trataExcecaoMic(transacaoErro, "ERRO9");
								return 1;
							}
						}
					} catch (ExcecaoLocal e) {//codigo digitado invalido
						// Same acknowledge pattern as the empty-entry case, with message ENOP23.
						// Peripheral failures here use ERRO9.
						numeroInvalido = true;
						try {
							per.limpaDisplay("Ambos");
							per.imprimeDisplay("Cliente", MensagensPDV.getDescricao("ENOP23"));
							per.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP23"), "", new String[] { "VOLTA" });
							per.leDados(new long[] { 1L });
						} catch (ExcecaoNaoLocal exc) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
							comp.trataExcecaoMic(transacaoErro, "ERRO9");
							return 1;
						}
					}
				}
			} else {
				// Obtem o codigo do CPF/CGC do recebimento
				RecebimentoCheque dado = null;
				// Same cheque lookup as in the parameter branch: the key is the first installment
				// number for installment receipts, and the single receipt is used for cash ones.
				if (rec instanceof RecebimentoAPrazo) {
					try {
						Parcela parc = (Parcela) cmos.getConjuntoParcela().elementos().nextElement();
						dado = (RecebimentoCheque) ((RecebimentoAPrazo) rec).getRecebimentos().busca(new ChaveInteira(parc.getNumero()));
					} catch (ExcecaoLocal e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
						comp.trataExcecaoMic(transacaoErro, "ERRO18");
						return 1;
					}
				} else {
					dado = (RecebimentoCheque) ((RecebimentoAVista) rec).getRecebimento();
				}
				try {
					cmos.setCpfCgc(dado.getIdentificacaoPessoa());
					cmos.setCpfCgcCliente(dado.getIdentificacaoPessoa());
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
					comp.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}
			}
			// Reached after a valid typed code or after copying the identification from the
			// cheque.
			return 0;
		}
	}
}
