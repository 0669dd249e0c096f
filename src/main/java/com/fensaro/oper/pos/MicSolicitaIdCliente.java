/*
 * Records the customer's identification code in the CMOS state for the next receipt of a
 * point-of-sale macro-operation. processa first stores the receipt value through
 * setValorRecebimento. When the CMOS holds no receipt data yet, it loops over display prompts and
 * keyboard reads until leCodigoCliente yields a code; otherwise it copies the identification from
 * the cheque receipt already stored. Failures are wrapped in an error transaction, passed to
 * trataExcecaoMic, and end with return 1. separaDigitos is a self-contained string helper.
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
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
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
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

/**
 * Classe responsável por solicitar os dados de identificação do cliente ao operador, quando 
 * esses forem necessários para a realização de validações ou para identificação do cliente.
 */

public class MicSolicitaIdCliente extends MicDadosCheque {

    /**
     * Message keys looked up through MensagensPDV.getDescricao, not texts shown directly.
     */
    protected static final String VALOR = "ENOP21";
    /**
     * In expression context the simple name CPF resolves to this constant, while in "new CPF(...)"
     * it resolves to the imported CPF class, so both uses below compile side by side.
     */
    protected static final String CPF = "PDV242";
    protected static final String DIGITO_INVALIDO = "ENOP23";
    /**
     * DIGITO_INVALIDO is shown when validation throws ExcecaoLocal; FORMATO_INVALIDO when
     * leCodigoCliente returns null.
     */
    protected static final String FORMATO_INVALIDO = "ENOP24";

    /**
     * Solicita dados de identificação do cliente.
     *
     * @param componente Interface das classes PDV e GerenciadorOperacao
     * @param transicao transição recebida pelo estado
     * @param op informações sobre a macro-operação em andamento
     */
    public int processa(Componente componente, EventoTransicaoEstado transicao,
    ParametroMacroOperacao op) {
    
        // Only a PDV can supply the message prefix from getParcela, so a wrong component type
        // aborts before any CMOS or peripheral access.
        PDV pdv;
         try {
             pdv = (PDV) componente;
         } catch (ClassCastException e) {
             TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                               "Cast inv\u00e1lido",
                               new ExcecaoObjetoInvalido(),
                               componente.getEstadoMacroOperacao(),
                               new String[] {this.getClass().getName()},
                               getNumeroTransacao(componente),
                               componente.getConfiguracao().getNumeroComponente(),
                               componente.getConfiguracao().getCodigoLoja()
                                                                             );

             componente.trataExcecaoMic(transacaoErro,"ERRO18");
             return 1;
         }

        ControladorPerifericos per = componente.getPerifericos();
        // Every later read and write of receipt state goes through this CMOS manager.
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
                                                  
         // Obtém o objeto Recebimento
         Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento() + 1);

        // The value must be in the CMOS before either branch below; a failure here aborts the
        // whole step.
        try {
            // Grava na CMOS o valor do recebimento
            setValorRecebimento(cmos,rec);
        } catch(ExcecaoLocal e) {            
            // ExcecaoLocal comes from setValorRecebimento when a deferred receipt has no parcels,
            // hence the invalid-plan error.
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                                                        "Plano Inv\u00e1lido",
                                                        new ExcecaoObjetoInexistente(),
                                                        componente.getEstadoMacroOperacao(),
                                                        new String[] {this.getClass().getName()},
                                                        getNumeroTransacao(componente),
                                                        componente.getConfiguracao().getNumeroComponente(),
                                                        componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
            return 1;
        }catch(ExcecaoNaoLocal e) {            
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                                         "Erro ocorrido na CMOS",
                                                         e,
                                                         componente.getEstadoMacroOperacao(),
                                                         new String[] {this.getClass().getName()},
                                                         getNumeroTransacao(componente),
                                                         componente.getConfiguracao().getNumeroComponente(),
                                                         componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
		
		// Without stored receipt data the operator must type the identification; with it, the code
		// is taken from the stored cheque receipt.
		if (!cmos.existeDadosRecebimento()) {
			String strMensagem;
			// Built from the stored code plus check digit, but reset to an empty string before it
			// is displayed.
			String strId = null;
			if ((cmos.getCpfCgc() != null)) {
				strId = cmos.getCpfCgc().getCodigo()
						+ cmos.getCpfCgc().getDigitoVerificador();
			}
			try {
				strMensagem = getParcela(pdv);
			} catch (ExcecaoNaoLocal e) {
				// These generic error fields are inherited, not built here.
				componente.trataExcecaoMic(transacaoErroGenerico,
						codigoMensagemGenerico);
				return 1;
			}

			// Repeats until a code passes validation, or until cancel, a peripheral error or the
			// default-code shortcut returns.
			boolean numeroInvalido = true;
			while (numeroInvalido) {
				try {
					// Both displays are cleared on every pass so an earlier error message does not
					// stay on screen.
					per.limpaDisplay("Ambos");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 1;
				}

				String controlador = "true";
				EventoTeclado te;

				// Com o parâmetro desligado, pagamentos de título ou de cartão
				// próprio usam um CPF padrão sem solicitar a identificação.
				controlador = ParametrosGeraisPDV
						.getDescricao("OBTER_DADOS_CHEQUE_CB");

				// Only the literal "false" (any case, spaces trimmed) disables the prompt, and
				// only for the two payment operation types; any other value falls through to the
				// prompt.
				if (controlador.trim().equalsIgnoreCase("false")
						&& (cmos.getTipoDeOperacao().equalsIgnoreCase(
								"PAGAMENTO_TITULO") || cmos
								.getTipoDeOperacao()
								.equalsIgnoreCase(
										"PAGAMENTO_CARTAO_PROPRIO"))) {
					try {
						// Stores a fixed code and clears the customer code, returning 2, a value
						// no other path returns.
						CPF cpf = new CPF("000000001", "91");
						cmos.setCpfCgc(cpf);
						cmos.setCpfCgcCliente(null);
						return 2;
					} catch (Exception e) {
						// If building the fixed code fails, the error is only logged and the loop
						// goes on to prompt the operator.
						CSIDebug.println(e);
					}
				}

				try {
					strId = "";
					// The prompt text is the parcel message from getParcela followed by the text
					// for the CPF key.
					per.imprimeDisplayOperador(strMensagem + MensagensPDV.getDescricao(CPF),
							"ZZZZZZZZZZZZZZ", strId);
					// Blocks until the operator finishes input; the returned event carries the
					// typed text and the key that ended it.
					te = (EventoTeclado) per.leDados(new long[] { 1 });
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e, componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,
							"ERRO2");
					return 1;
				}

				// Cancel clears the code, phone and identity from the CMOS; it returns 1 even when
				// clearing fails, after reporting that error.
				if (te.getTeclaFinalizadora().equals("VOLTA")) {
					try {
						cmos.setCpfCgc(null);
						cmos.setTelefone(null);
						cmos.setIdentidade(null);
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido na CMOS", e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass()
												.getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
												.getNumeroComponente(),
										componente.getConfiguracao()
												.getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,
								"ERRO3");
					}
					return 1;
				}

				try {
					// A non-null result leaves the loop; null means the input was empty, all zeros
					// or non-numeric.
					CodigoPessoa idCliente = this.leCodigoCliente(te);
					if (idCliente != null) {
						numeroInvalido = false;
						try {
							cmos.setCpfCgc(idCliente);
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao(
											"Erro ocorrido na CMOS",
											e,
											componente
													.getEstadoMacroOperacao(),
											new String[] { this.getClass()
													.getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,
									"ERRO3");
							return 1;
						}
					} else {
						try {
							per.limpaDisplay("Ambos");
							per.imprimeDisplay("Cliente",
									MensagensPDV.getDescricao(FORMATO_INVALIDO));
							per.imprimeDisplayOperador(MensagensPDV
									.getDescricao(FORMATO_INVALIDO), "",
									new String[] { "VOLTA" });
							per.leDados(new long[] { 1 });
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente
													.getEstadoMacroOperacao(),
											new String[] { this.getClass()
													.getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao()
													.getNumeroComponente(),
											componente.getConfiguracao()
													.getCodigoLoja());
							componente
									.trataExcecaoMic(transacaoErro, "ERRO9");
							return 1;
						}
					}
				} catch (ExcecaoLocal e) {
					// Validation threw, so the code is rejected as an invalid check digit and the
					// prompt repeats.
					numeroInvalido = true;
					try {
						per.limpaDisplay("Ambos");
						per.imprimeDisplay("Cliente",
								MensagensPDV.getDescricao(DIGITO_INVALIDO));
						per.imprimeDisplayOperador(MensagensPDV
								.getDescricao(DIGITO_INVALIDO), "",
								new String[] { "VOLTA" });
						per.leDados(new long[] { 1 });
					} catch (ExcecaoNaoLocal exc) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										exc,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass()
												.getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
												.getNumeroComponente(),
										componente.getConfiguracao()
												.getCodigoLoja());
						componente
								.trataExcecaoMic(transacaoErro, "ERRO9");
						return 1;
					}
				}
			}
		} else {
			RecebimentoCheque dado;
			if (rec instanceof RecebimentoAPrazo) {
				try {
					// Only the first parcel is used: its number is the key for finding the cheque
					// receipt in the deferred receipt's collection.
					Parcela parc = (Parcela) cmos.getConjuntoParcela()
							.elementos().nextElement();
					dado = (RecebimentoCheque) ((RecebimentoAPrazo) rec)
							.getRecebimentos().busca(
									new ChaveInteira(parc.getNumero()));
				} catch (ExcecaoLocal e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
							.getTransacao(
									"Dado inv\u00e1lido", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro,
							"ERRO18");
					return 1;
				}
			} else {
				// Any receipt that is not deferred is cast as a cash receipt; the inner receipt is
				// expected to be a cheque.
				dado = (RecebimentoCheque) ((RecebimentoAVista) rec)
						.getRecebimento();
			}
			try {
				// The existing identification overwrites whatever code the CMOS held.
				cmos.setCpfCgc(dado.getIdentificacaoPessoa());
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 1;
			}
		}
		// Reached after a valid typed code or after copying the stored identification.
		return 0;
	}

    /**
     * Retorna uma string onde o primeiro elemento possui os valores inteiros, e o segundo as duas
     * últimas casas do mesmo.
     * @param valor - String destinada a separação
     * @return string com valores separados
     */
     public final String [] separaDigitos(String valor)
      {
        // A null input yields an array with both elements null.
        String [] aux = new String[2];
        if (valor == null)
         return aux;

        int tamanho = valor.length();

        // Shorter than two characters: the whole input goes to the first element, e.g. "7" gives
        // ["7", ""].
        if (tamanho < 2) {
          aux[0] = valor;
          aux[1] = "";
        } else {
          // The last two characters go to the second element, e.g. "12345" gives ["123", "45"] and
          // "45" gives ["", "45"].
          aux[0] = valor.substring(0, tamanho - 2);
          aux[1] = valor.substring(tamanho - 2);
        }
        return aux;
      }
    /**
     * Efetua a leitura  do teclado para obtenção dos dados referentes ao cliente
     * @param te Evento de teclado
     * @return Código do cliente
     * @exception ExcecaoLocal
     */
   public CodigoPessoa leCodigoCliente(EventoTeclado te)
   throws ExcecaoLocal
   {
        // Stays null, and is returned as such, when the typed text fails the checks below.
        CodigoPessoa codigoCliente = null;
        int numDig = te.getNumCaracteresDigitados();
        // Only the last numDig characters of the read string count as the operator's input, e.g.
        // 11 typed characters keep the last 11.
        String entrada = te.getStringLida().substring(te.getStringLida().length() - numDig);
        boolean numeroValido = true;
        // Replacing zeros with spaces and trimming gives "" both for empty input and for input
        // made only of zeros, e.g. "000" becomes "   " and then "", so both are rejected.
        if ((!numeroValido) || (entrada.replace('0', ' ').trim().equals("") ) )
                numeroValido = false;
        else {
                // A single non-digit character, e.g. in "12a", makes the whole input invalid and
                // the method returns null.
                for (int i = 0; i < entrada.length(); i++) {
                        if ((entrada.charAt(i) < '0') || (entrada.charAt(i) > '9'))
                        numeroValido = false;
                }
        }

        if (numeroValido){
            // Input is zero-filled on the left before validation; an ExcecaoLocal thrown here
            // passes to processa as a check-digit error.
            codigoCliente = CpfCnpjUtil.validaCpfCgc(StringUtil.zerosEsquerda(entrada));
        }
       return codigoCliente;
   }

        /**
     * Método utilizado para setar o valor do recebimento no gerenciador cmos
     * @param gcmos Gerenciador CMOS
     * @param rec Recebimento
     * @exception ExcecaoLocal
     * @exception ExcecaoNaoLocal
     */
    public void setValorRecebimento(GerenciadorCMOS gcmos, Recebimento rec)
     throws ExcecaoLocal, ExcecaoNaoLocal {
        // Stays zero for a receipt that is neither deferred nor cash, including null.
        CSIBigDecimal valor = CSIBigDecimal.getZero();
        // For a deferred receipt the value is the first parcel's value, and a null or empty parcel
        // set throws ExcecaoLocal instead.
        if (rec instanceof RecebimentoAPrazo) {
            ConjuntoParcela parc = gcmos.getConjuntoParcela();
            if ( (parc != null) && (!(parc.vazio()))) {
                    Parcela primParc = (Parcela) parc.elementos().nextElement();
                    valor = primParc.getValor();
                }
            else throw new ExcecaoLocal("");
        }
         else {
            // A cash receipt contributes its gross value.
            if (rec instanceof RecebimentoAVista)
                valor = rec.getValorBruto();
         }

         // Written on every normal exit; when the exception is thrown, the CMOS value is left
         // unchanged.
         gcmos.setValor(valor);
         return;
   }
}
