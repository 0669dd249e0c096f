/*
 * Prompts the operator, through the peripheral controller, for the fields that identify an earlier
 * transaction: store, date, POS number and transaction number. It then stores the resulting
 * ChaveTransacao in the CMOS manager. processa picks one reader routine from the event id and the
 * CMOS operation type. Each recuperaDados* routine runs a numbered step loop (passo) over the le*
 * prompt readers and moves back a step when a reader returns null, zero or a finalizer name. The
 * fields sair, isTeclaVoltaNaLoja and operacao live on the instance and are shared between
 * processa and those routines. When no key and no client id is obtained, the CMOS exchange and
 * product fields are cleared instead.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * A micro-operation whose entry point is processa. Every other method is a helper called from
 * there, directly or through a recuperaDados* routine.
 */
public class MicLeituraDadosResgateCupom extends MicroOperacao {

	/**
	 * Message key shown by leComponenteTransacao on both displays.
	 */
	private static final String NUMERO_PDV = "PDV368";
	/**
	 * Message key shown by leNumeroTransacao.
	 */
	private static final String NUMERO_TRANSACAO = "PDV234";
	/**
	 * Message key shown by leLoja.
	 */
	private static final String LOJA = "PDV188";
	/**
	 * Message key shown by leData.
	 */
	private static final String DATA = "PDV228";

	/**
	 * Variável que indica se a leitura dos dados foi encerrada pela tecla
	 * VOLTA na loja
	 */
	boolean sair = false;

	/**
	 * Variável que indica se, sem chave de transação lida, a operação deve
	 * retornar erro
	 */
	private boolean isTeclaVoltaNaLoja = false;

	/**
	 * Copy of the CMOS operation type, taken at the start of processa before any branch can
	 * rewrite it. recuperaDadosTrocaDevolucao reads it to decide whether a TROCA key marks a
	 * devolution.
	 */
	private String operacao = "";
	
	/**
	 * Error code passed to trataExcecaoMic when the store lookup in validaLoja fails with
	 * ExcecaoCADFatal.
	 */
	private final static String ERRO_BD_LOJAS = "ERRO_BD_LOJAS";
	/**
	 * Message key shown through esperaVolta when validaLoja rejects the typed store.
	 */
	private final static String ERRO_LOJA_INEXISTENTE = "PDV218";
	
	/**
	 * Returns 2 when a cast fails, when reading or writing the CMOS throws ExcecaoNaoLocal, or
	 * when nothing was read and isTeclaVoltaNaLoja is set. Returns 1 for TROCA_SEM_CUPOM_VENDA.
	 * Returns 0 otherwise, which covers both success and an abandoned read without the flag.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: INICIO");

		// The flag is an instance field, so it must be reset on each call; otherwise a value set
		// by an earlier run would change this run's return code.
		this.isTeclaVoltaNaLoja = false;

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		PDV pdv = null;

		// The casts need a PDV component and a GerenciadorCMOS. On failure the error is reported
		// as ERRO18 and nothing is prompted.
		try {
			pdv = (PDV) componente;
			control = (ControladorPerifericos) componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			CSIDebug
					.println("MicLeituraDadosResgateCupom :: processa :: ClassCastException(1)");
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		ChaveTransacao chaveTransacao = null;
		String validaEmissao = "";
		// Snapshot used later by recuperaDadosTrocaDevolucao. A
		// TECLA_LISTA_CASAMENTO_ANULA_CREDITO event rewrites the CMOS type further down, but not
		// this copy.
		this.operacao = cmos.getTipoDeOperacao();

		try {
			// The branches are tested in order, and only the first match runs. An
			// IMPRESSAO_PAGAMENTOS event therefore takes this branch whatever the CMOS type is.
			// The branch reads only POS and transaction number, and the key is tied to the current
			// movement date and this PDV's store.
			if (evento.getIdEvento().equalsIgnoreCase("IMPRESSAO_PAGAMENTOS")
					|| ((cmos.getTipoDeOperacao() != null)
							&& (cmos.getTipoDeOperacao().equalsIgnoreCase(
									"ANULACAO_VENDA")
										|| cmos.getTipoDeOperacao()
												.equalsIgnoreCase(
														"ESTORNO_CREDITO_PESSOAL")
											|| cmos.getTipoDeOperacao()
													.equalsIgnoreCase(
															"PAGAMENTO_CREDIARIO") || cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")))) {

				chaveTransacao = recuperaDadosAnulacaoVenda(pdv, control);

			} else if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao().equalsIgnoreCase(
							"GARANTIA_COMPLEMENTAR_AVULSA")
							|| cmos.getTipoDeOperacao().equalsIgnoreCase(
									"ASSISTENCIA_COMPUTADOR_AVULSO"))) {
				chaveTransacao = this.recuperaDadosGarantiaComplementarAvulsa(
						pdv, control, componente);

			} else if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO") || cmos
							.getTipoDeOperacao().equals("ESTORNO_CONTRATO_AVULSO"))) {

				// For contract operations the key also goes to setChave, and this call happens
				// even when the read returned null. setChaveTransacao is applied later only for a
				// non-null key.
				chaveTransacao = recuperaDadosAnulacaoVenda(pdv, control);
				cmos.setChave(chaveTransacao);

			} else if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao()
							.equalsIgnoreCase("CANCELAMENTO_NOVO_CARTAO_PRESENTE"))) {

				// Only a transaction number is asked for. Setting the flag afterwards makes an
				// abandoned read return 2 instead of 0.
				chaveTransacao = recuperaDadosCancCartaoPresente(pdv, control, componente);

				isTeclaVoltaNaLoja = true;
			} else if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao().equals("CANC_PAGAMENTO_PENDENTE"))) {
				// When an automatic pending-payment cancellation already holds a key in the CMOS,
				// that key is reused and the operator is not prompted.
				if (cmos.getChaveTransacaoCancelamentoPendente() != null
						&& cmos.emCancelamentoPagtoPendenteAutomatica()) {
					chaveTransacao = cmos
							.getChaveTransacaoCancelamentoPendente();
				} else {
					chaveTransacao = recuperaDadosAnulacaoVenda(pdv, control);
				}

				/*
				 * Tratamento para anulação do crédito do cartão de presente
				 */
			} else if (evento.getIdEvento().equalsIgnoreCase("TECLA_LISTA_CASAMENTO_ANULA_CREDITO")) {
				// The event rewrites the CMOS operation type before reading, so everything
				// downstream treats it as a gift-card cancellation.
				cmos.setTipoDeOperacao("CANCELAMENTO_NOVO_CARTAO_PRESENTE");

				isTeclaVoltaNaLoja = true;

				chaveTransacao = recuperaDadosAnulacaoVenda(pdv, control);
			} else if (evento.getIdEvento().equalsIgnoreCase("TECLA_LISTA_CASAMENTO_CANC_CREDITO")) {
				chaveTransacao = recuperaDadosAnulacaoVenda(pdv, control);
			} else if (evento.getIdEvento().equalsIgnoreCase("TECLA_CANCELAMENTO_CORRESPONDENTE_BANCARIO")) {
				// recuperaDadosCancelamentoCCB itself forces the CMOS type to
				// CANCELAMENTO_CORRESP_BANCARIO before prompting.
				isTeclaVoltaNaLoja = true;
				chaveTransacao = recuperaDadosCancelamentoCCB(pdv, control, componente);

			} else if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
							|| cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS") 
							|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE")
							|| cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))) {
				// Clears sair, which the exchange reader sets when VOLTA is pressed at the store
				// prompt. Otherwise its step loop would stop at the first iteration.
				this.sair = false;

				// An exchange without a sale receipt needs no key. The key is cleared and 1 is
				// returned at once, skipping limparCmos and the final CMOS write.
				if (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")) {
					CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: TROCA SEM CUPOM DE VENDA");
					cmos.setChaveTransacao(null);
					return 1;
				}
				
				chaveTransacao = recuperaDadosTrocaDevolucao(pdv, control);
			} else if (cmos.getTipoDeOperacao().equals("EMISSAO")) {
				this.sair = false;
				if (cmos.getClienteTrocaExtensivel() != null) {
					validaEmissao = cmos.getClienteTrocaExtensivel().getCpfCnpjCliente().toString();
				} else {
					validaEmissao = "";
				}
				
				CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Emissao CPF => "+validaEmissao);
			} 
		} catch (ExcecaoNaoLocal e) {
			CSIDebug
					.println("MicLeituraDadosResgateCupom :: processa :: ExcecaoNaoLocal(1)");
			CSIDebug.println(e);
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// An ASSISTENCIA_COMPUTADOR_AVULSO operation whose CMOS state is DISPONIVEL turns an empty
		// read into a return of 2.
		if (cmos.getTipoDeOperacao() != null
				&& cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
			if (cmos.getEstado() != null
					&& cmos.getEstado().getEstado() != null
					&& cmos.getEstado().getEstado().equals("DISPONIVEL")) {
				isTeclaVoltaNaLoja = true;
			}
		}

		// A payment-printing event with no operation type in the CMOS also returns 2 on an empty
		// read.
		if(evento.getIdEvento().equalsIgnoreCase("IMPRESSAO_PAGAMENTOS"))
		{
			if(cmos.getTipoDeOperacao() == null)
			{
				this.isTeclaVoltaNaLoja = true;
			}
		}

		/*
		 * Caso na leitura dos dados seja apertado a tecla de Volta, o método
		 * retornará nulo e a operação não será completada.
		 */
		if (chaveTransacao == null && validaEmissao.equals("")) {
			
			// This runs both after VOLTA and when a devolution ends without a key. It clears the
			// exchange, product and key fields so that stale data from an aborted read is not
			// carried forward.
			limparCmos(componente, cmos);
			
			// Example: when VOLTA is pressed at the gift-card transaction prompt, the flag was set
			// to true, so the method returns 2. When VOLTA is pressed at the POS prompt of a sale
			// annulment, the flag stays false and it returns 0.
			if (isTeclaVoltaNaLoja) {
				return 2;
			} else {
				return 0;
			}
		}

		try {
			// A key takes precedence over an emission id. Only one of the two is written.
			if(chaveTransacao != null)
			{
				cmos.setChaveTransacao(chaveTransacao);
			}else if(!validaEmissao.equals("")){
				cmos.setIdentificacaoCliente(validaEmissao);
			}
		} catch (ExcecaoNaoLocal e) {
			CSIDebug
					.println("MicLeituraDadosResgateCupom :: processa :: ExcecaoNaoLocal(2)");
			CSIDebug.println(e);

			// A failed CMOS write is reported as ERRO9, and the operation returns 2.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}

		CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: FIM");
		return 0;
	}

	/**
	 * Loops until a non-blank POS number is typed. ENTRA keeps only the last
	 * getNumCaracteresDigitados characters of the read string. Example: with 3 digits typed, only
	 * the last 3 characters are kept, and the result is then zero-padded by
	 * StringUtil.zerosEsquerda.
	 */
	protected String leComponenteTransacao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {

		String codigoPDV = "";
		EventoDispositivoEntrada ev = null;
		int numDigitados;

		do {
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(NUMERO_PDV));
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_PDV), "@@@@@@@@@@@@@@@@@@", new String[] { "ENTRA", "VOLTA", "TROCA" });
			control.posicionaCursorDisplay("Ambos", 1, 0);

			ev = control.leDados(new long[] { 1L });

			// Any event other than a keyboard event reprompts without changing codigoPDV.
			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
					codigoPDV = ((EventoTeclado) ev).getStringLida();
					codigoPDV = codigoPDV.substring(codigoPDV.length() - numDigitados);
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("TROCA")) {
					if (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA") 
							|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
						return "TROCA";
					}
					continue;
				} else {
					// Any other finalizer, such as VOLTA, returns null. The callers treat this as
					// going back a step or aborting.
					return null;
				}
			} else {
				continue;
			}
		} while ((codigoPDV == null) || (codigoPDV.trim().length() <= 0));

		codigoPDV = StringUtil.zerosEsquerda(codigoPDV);

		return codigoPDV;
	}

	/**
	 * Returns the typed number when it is positive. It returns -1 when TROCA is pressed during
	 * DEVOLUCAO_MERCADORIAS and 0 for any other finalizer. Example: "000123" parses to 123.
	 * Non-numeric text, zero or a negative number leaves valor at or below 0, so the prompt
	 * repeats.
	 */
	protected int leNumeroTransacao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {

		int valor = 0;
		EventoDispositivoEntrada ev = null;
		String stringLida;
		do {
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(NUMERO_TRANSACAO));
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_TRANSACAO), "ZZZZZZ",
					new String[] { "ENTRA", "VOLTA", "TROCA" });
			control.posicionaCursorDisplay("Ambos", 1, 0);
			ev = control.leDados(new long[] { 1L });
			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					stringLida = ((EventoTeclado) ev).getStringLida();
					// A NumberFormatException is ignored. valor keeps its previous value, which is
					// at most 0 inside the loop, so the loop condition reprompts.
					try {
						valor = Integer.valueOf(stringLida).intValue();
					} catch (NumberFormatException e) {
					}
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("TROCA")) {
					if (control.getCmos().getTipoDeOperacao() != null
							&& control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
						return -1;
					}
					continue;
				} else {
					return 0;
				}
			} else {
				continue;
			}
		} while (valor <= 0);
		return valor;
	}

	/**
	 * Returns a store code, the name of the finalizer key, or null. Only the typed digits are kept
	 * and then passed to StringUtil.completaString with width 4 and a '0' fill. Callers compare
	 * the result with "0000".
	 */
	protected String leLoja(Componente componente,	ControladorPerifericos control) throws ExcecaoNaoLocal {
		String loja = "";
		EventoDispositivoEntrada ev = null;
		int numDigitados;

		do {
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(LOJA));
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(LOJA), "ZZZZ", new String[] { "ENTRA", "VOLTA", "TROCA" });
			control.posicionaCursorDisplay("Ambos", 1, 0);

			ev = control.leDados(new long[] { 1L });

			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
					// ENTRA with nothing typed reprompts instead of accepting an empty store.
					if (numDigitados == 0) {
						continue;
					}
					loja = ((EventoTeclado) ev).getStringLida();
					loja = loja.substring(loja.length() - numDigitados);
					loja = StringUtil.completaString(loja, 4, '0', true);
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA") ||
							((EventoTeclado) ev).getTeclaFinalizadora().equals("TROCA")) {
					// For the exchange, devolution and bank-correspondent types, VOLTA and TROCA
					// come back as the strings "VOLTA" and "TROCA", so callers can tell them
					// apart. For other types both return null.
					if (control.getCmos().getTipoDeOperacao() != null 
							&& (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA")
							|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE")
							|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA")
							|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_CORRESP_BANCARIO")
							|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))) {
						return ((EventoTeclado) ev).getTeclaFinalizadora();
					}
					return null;
				} else {
					return null;
				}
			}
			else {
				continue;
			}
		} while ((loja == null) || (loja.trim().length() <= 0));

		return loja;
	}

	/**
	 * Display and input go through pdv.getPerifericos(), while the operation type comes from
	 * control's CMOS. The value returned is the raw string read, which callers parse as ddMMyyyy.
	 * Example: "15032020" gives day 15, month 3, year 2020. VOLTA returns null, and other
	 * finalizers reprompt.
	 */
	protected String leData(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {

		ControladorPerifericos per = pdv.getPerifericos();
		String resposta = null;
		EventoDispositivoEntrada evTemp = null;
		EventoTeclado evTeclado = null;

		try {
			do {

				per.limpaDisplay("Ambos");
				per.imprimeDisplayOperador(MensagensPDV.getDescricao(DATA), "99//99//9999");
				evTemp = per.leDados(new long[] { 1L });

				if (evTemp instanceof EventoTeclado) {

					evTeclado = (EventoTeclado) evTemp;

					if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) {
						resposta = evTeclado.getStringLida();

						if (!this.validaData(resposta)) {

							resposta = null;
							per.limpaDisplay("Ambos");
							per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
							per.limpaDisplay("Ambos");

							continue;
						}
						
						// For exchange and devolution, a date for which verificaData returns true
						// is refused. Message PDV43 is shown, and the date is asked for again.
						if (control.getCmos().getTipoDeOperacao() != null
								&& (control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA") 
										|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))
								&& this.verificaData(resposta)) {

							resposta = null;
							per.limpaDisplay("Ambos");
							per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
							per.limpaDisplay("Ambos");
							continue;
						}

						resposta = evTeclado.getStringLida();
						break;
					} else if (evTeclado.getTeclaFinalizadora().equals("TROCA")) {
						if (control.getCmos().getTipoDeOperacao() != null
								&& control.getCmos().getTipoDeOperacao().equalsIgnoreCase("TROCA") 
								|| control.getCmos().getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
							return "TROCA";
						}
					} else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")) {
						// VOLTA leaves the loop with resposta set to null.
						resposta = null;
						break;
					}
				}
			} while (true);

		} catch (ExcecaoNaoLocal e) {
			// A peripheral exception ends the prompt without rethrowing. The method then returns
			// whatever resposta holds at that moment, which is null unless it was set before the
			// failure.
			CSIDebug.println(e);
		}

		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::solicitaDataNascimento::Retorno - " + resposta);
		return resposta;
	}

	protected boolean validaData(String data) {

		boolean dataValida = false;
		try {
			dataValida = true;
		} catch (Exception e) {
			CSIDebug.println("MicLeituraIdClienteAutorizadorExterno::validaData::Data Inválida!");
			CSIDebug.println(e);
			dataValida = false;
		}

		return dataValida;
	}

	/**
	 * Splits the string into ddMMyyyy fields and builds a Data from them. It compares that Data
	 * with a new Data() through depois(dt, false, false) and returns true only when that call
	 * returns true. Any parse or Data-construction exception yields false.
	 */
	protected boolean verificaData(String data) {

		boolean dataValida = false;
		try {

			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			int ano = Integer.parseInt(data.substring(4));

			Data dt = new Data(dia, mes, ano);
			Data d = new Data();

			if (!d.depois(dt, false, false)) {

			} else {

				CSIDebug
						.println("MicLeituraIdClienteAutorizadorExterno::validaData::Data informada é menor do que a atual.");
				return true;
			}
		} catch (Exception e) {
			CSIDebug.println("MicLeituraIdClienteAutorizadorExterno::validaData::Data Inválida!");
			CSIDebug.println(e);
			dataValida = false;
		}

		return dataValida;
	}

	/**
	 * Step 1 reads the POS number, and a null or empty value aborts with null. Step 2 reads the
	 * transaction number; VOLTA, or TROCA during a devolution, returns to step 1. The loop ends
	 * only when a positive number is read.
	 */
	private ChaveTransacao recuperaDadosAnulacaoVenda(PDV pdv,
			ControladorPerifericos control) throws ExcecaoNaoLocal {
		int passo = 1;
		String numeroPDV = null;
		int numeroTransacao = 0;
		while (passo < 3) {
			if (passo == 1) {
				numeroPDV = this.leComponenteTransacao(pdv, control);
				if (numeroPDV == null || numeroPDV.equals("")) {
					return null;
				} else {

					passo = 2;
					continue;
				}
			}
			if (passo == 2) {
				numeroTransacao = this.leNumeroTransacao(pdv, control);
				if (numeroTransacao > 0) {
					passo = 3;
				} else {
					passo = 1;
				}

				continue;
			}
		}

		// The key uses this PDV's movement date and store code, so only the POS and transaction
		// number come from the operator.
		ChaveTransacao chaveTransacao = new ChaveTransacao(
				pdv.getDataMovimento(), numeroPDV, numeroTransacao, pdv
						.getConfiguracao().getCodigoLoja());
		return chaveTransacao;
	}
	
	/**
	 * Steps: 1 store, 2 transaction number, 3 POS, 4 date. A non-positive result at any step moves
	 * back one step. Leaving step 1 with null or "0000" aborts the whole read with null.
	 */
	private ChaveTransacao recuperaDadosGarantiaComplementarAvulsa(PDV pdv, ControladorPerifericos control, Componente componente) throws ExcecaoNaoLocal {

		int passo = 1; // Leitura do Loja
		String numeroPDV = null; // Leitura do PDV
		int numeroTransacao = 0; 
		String data = ""; // Leitura da Data
		String loja = null; // Leitura da Loja
		ControladorPerifericos per = pdv.getPerifericos();
		
		while (passo < 5) {
			
			if (passo == 1) {

				loja = this.leLoja(pdv, control);
				// A store that validaLoja does not find shows its message and repeats step 1. A
				// database failure inside validaLoja also returns false, so it follows the same
				// path after being reported.
				if (loja == null || loja.equals("0000")) {
					return null;
				} else if(!this.validaLoja(componente, loja)) {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao(ERRO_LOJA_INEXISTENTE), MensagensPDV.getDescricao(ERRO_LOJA_INEXISTENTE), "");
					control.limpaDisplay("Ambos");
					passo = 1;
				} else{
					passo = 2;
				}
			}

			if (passo == 2) {
				numeroTransacao = this.leNumeroTransacao(pdv, control);
				if (numeroTransacao > 0) {
					passo = 3;
				} else {
					passo = 1;
				}

				continue;
			}

			if (passo == 3) {
				numeroPDV = this.leComponenteTransacao(pdv, control);
				if (numeroPDV == null || numeroPDV.trim().length() <= 0) {
					passo = 2;
					continue;
				}else{
					passo = 4;
				}
			}

			if (passo == 4) {
				
				data = this.leData(pdv, control);
				CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data ::" + data);
				// A null or blank date, as from VOLTA, returns to the POS prompt.
				if (data == null || data.trim().length() <= 0) {
					passo = 3;
					continue;
				}
				
				// The Data is built here only to check the date. An invalid day, month or year
				// shows PDV43 and repeats step 4, while a NullPointerException returns to step 3.
				try {

					int dia = Integer.parseInt(data.substring(0, 2));
					int mes = Integer.parseInt(data.substring(2, 4));
					int ano = Integer.parseInt(data.substring(4));

					new Data(dia, mes, ano);
					passo = 5;
					control.limpaDisplay("Ambos");

				} catch (ExcecaoDiaInvalido e) {
					CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data Não valida ::" + data);
					per.limpaDisplay("Ambos");
					per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
					per.limpaDisplay("Ambos");
				} catch (ExcecaoMesInvalido e) {
					CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data Não valida ::" + data);
					per.limpaDisplay("Ambos");
					per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
					per.limpaDisplay("Ambos");
				} catch (ExcecaoAnoInvalido e) {
					CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data Não valida ::" + data);
					per.limpaDisplay("Ambos");
					per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
					per.limpaDisplay("Ambos");
				}catch(NullPointerException e){
					per.limpaDisplay("Ambos");
					per.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao("PDV43"), "");
					per.limpaDisplay("Ambos");
					passo = 3;
					continue;
				}

				continue;
			}
		}
		
		// The date is parsed again to build the key. Any exception here leaves the key null.
		ChaveTransacao chaveTransacao = null;
		
		try {

			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			int ano = Integer.parseInt(data.substring(4));

			Data dt = new Data(dia, mes, ano);

			chaveTransacao = new ChaveTransacao(dt, numeroPDV, numeroTransacao, loja);

		} catch (Exception e) {
			
		}


		return chaveTransacao;
	}
	
	/**
	 * Steps: 1 store, 2 date, 3 POS, 4 transaction number. The loop stops when all four are read,
	 * when VOLTA at the store prompt sets sair, or when a TROCA key during DEVOLUCAO_MERCADORIAS
	 * sets devolucao. The devolution exit returns a null key, so processa clears the CMOS.
	 */
	private ChaveTransacao recuperaDadosTrocaDevolucao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {

		int passo = 1; // Leitura do Loja
		String numeroPDV = null; // Leitura do PDV
		int numeroTransacao = 0; // Leitura da Transação
		String data = ""; // Leitura da Data
		String loja = null; // Leitura da Loja
		boolean devolucao = false;
		Data dt = null;

		while (passo < 5) {

			if (passo == 1) {
				loja = this.leLoja(pdv, control);
				CSIDebug.println("MicLeituraDadosResgateCupom :: Loja digitada " + loja);
				// null and "0000" both repeat the store prompt. Under these operation types,
				// leLoja returns the string "VOLTA" instead of null when VOLTA is pressed.
				if (loja == null || loja.equals("0000")) {
					continue;
				} else if (loja.equals("VOLTA")) {
					isTeclaVoltaNaLoja = true;
					this.sair = true;
				} else if (loja.equals("TROCA")) { // TECLA TROCA
					if (this.operacao.equals("DEVOLUCAO_MERCADORIAS")) {
						devolucao = true;
					}
				} else if (loja != null) {
					if (!loja.equals("0000"))
						passo = 2;
				}
			}

			// Keeps the date prompt in a loop until a valid Data is built, a TROCA key is pressed,
			// or VOLTA returns to the store step.
			boolean validaData = true;
			if (passo == 2) {

				while (validaData) {
					data = this.leData(pdv, control);
					CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data ::" + data);
					if (data == null) {
						validaData = false;
						passo = 1;
						break;
					} else if (data.equals("TROCA")) { // TECLA TROCA
						if (this.operacao.equals("DEVOLUCAO_MERCADORIAS")) {
							devolucao = true;
						}
						validaData = false;
						continue;
					} else if (data != null && data.trim().length() > 0) {
						passo = 3;
						control.limpaDisplay("Ambos");
					}

					// The string read is split into ddMMyyyy fields. If new Data rejects them,
					// PDV43 is shown and the date is asked for again.
					int dia = Integer.parseInt(data.substring(0, 2));
					int mes = Integer.parseInt(data.substring(2, 4));
					int ano = Integer.parseInt(data.substring(4));

					try {

						dt = new Data(dia, mes, ano);
						validaData = false;
					} catch (Exception e) {
						CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data Invalida ::" + e);
						ControladorPerifericos per = pdv.getPerifericos();
						per.limpaDisplay("Ambos");
						per.esperaVolta(MensagensPDV.getDescricao("PDV43"), "", "");
						validaData = true;
					}
				}
			}

			// A null POS, as from VOLTA, returns to the date step. TROCA during a devolution sets
			// devolucao.
			if (passo == 3) {
				numeroPDV = this.leComponenteTransacao(pdv, control);
				if (numeroPDV == null) {
					passo = 2;
					continue;
				} else if (numeroPDV.equals("TROCA")) {
					if (this.operacao.equals("DEVOLUCAO_MERCADORIAS")) {
						devolucao = true;
					}
				} else if (numeroPDV == null || numeroPDV.trim().length() <= 0) {
					continue;
				} else {
					passo = 4;
				}
			}

			// A result of -1 from the TROCA key marks a devolution. A result of 0 from VOLTA
			// returns to the POS prompt.
			if (passo == 4) {
				numeroTransacao = this.leNumeroTransacao(pdv, control);
				if (numeroTransacao > 0) {
					passo = 5;
				} else if (numeroTransacao < 0) {
					devolucao = true;
				} else {
					passo = 3;
					continue;
				}
			}

			// Checked on every pass, so a devolution or VOLTA ends the loop even if passo has not
			// reached 5.
			if (devolucao || this.sair) {
				break;
			}
		}

		ChaveTransacao chaveTransacao = null;

		// A key is built only when the date, POS, store and a positive number are all present.
		// Otherwise null is returned.
		if (!devolucao) {
			try {

				if (dt == null || numeroPDV == null || numeroTransacao <= 0 || loja == null) {
					return null;
				}

				chaveTransacao = new ChaveTransacao(dt, numeroPDV, numeroTransacao, loja);

			} catch (Exception e) {

			}
		}

		return chaveTransacao;
	}

	/**
	 * Steps: 1 store (checked by validaLoja), 2 date, 3 POS, 4 transaction number. VOLTA at the
	 * store prompt sets sair and ends the loop. The date then stays "", so substring throws, the
	 * exception is caught, and null is returned.
	 */
	private ChaveTransacao recuperaDadosCancelamentoCCB(PDV pdv, ControladorPerifericos control, Componente componente) throws ExcecaoNaoLocal {

		int passo = 1; // Leitura do Loja
		String numeroPDV = null; // Leitura do PDV
		int numeroTransacao = 0; // Leitura da Transação
		String data = ""; // Leitura da Data
		String loja = null; // Leitura da Loja

		// Forcing this type makes leLoja return "VOLTA" instead of null, which is what lets step 1
		// recognise it. The received change is also reset to zero before reading.
		String tipoDeOperacao = control.getCmos().getTipoDeOperacao();
		tipoDeOperacao = "CANCELAMENTO_CORRESP_BANCARIO";
		control.getCmos().setTipoDeOperacao(tipoDeOperacao);
		control.getCmos().setTrocoRecebimento(CSIBigDecimal.ZERO);

		while (passo < 5) {

			if (passo == 1) {
				loja = this.leLoja(pdv, control);
				CSIDebug.println("MicLeituraDadosResgateCupom :: Loja digitada " + loja);
				// null and "0000" repeat the store prompt.
				if (loja == null || loja.equals("0000")) {
					continue;
				} else if (loja.equals("VOLTA")) {
					this.sair = true;
				} else if (loja != null) {
					if (!loja.equals("0000"))
						if(!this.validaLoja(componente, loja)) {
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao(ERRO_LOJA_INEXISTENTE), MensagensPDV.getDescricao(ERRO_LOJA_INEXISTENTE), "");
							control.limpaDisplay("Ambos");
							passo = 1;
						} else {
							passo = 2;
						}
				}
			}

			// A null date, as from VOLTA, returns to the store step. Any other non-blank string
			// moves on to the POS prompt without further checking here.
			if (passo == 2) {
				data = this.leData(pdv, control);
				CSIDebug.println("MicLeituraDadosResgateCupom :: processa :: Data ::" + data);
				if (data == null) {
					passo = 1;
					continue;
				} else if (data == null || data.trim().length() <= 0) {
					continue;
				} else {
					passo = 3;
					control.limpaDisplay("Ambos");
				}
			}
			
			// A null POS returns to the date step.
			if (passo == 3) {
				numeroPDV = this.leComponenteTransacao(pdv, control);
				if (numeroPDV == null) {
					passo = 2;
					continue;
				} else if (numeroPDV == null || numeroPDV.trim().length() <= 0) {
					continue;
				} else {
					passo = 4;
				}
			}
			
			// VOLTA (0), or TROCA during a devolution (-1), returns to the POS prompt.
			if (passo == 4) {
				numeroTransacao = this.leNumeroTransacao(pdv, control);
				if (numeroTransacao > 0) {
					passo = 5;
				} else {
					passo = 3;
					continue;
				}
			}

			if (this.sair) {
				break;
			}
		}

		ChaveTransacao chaveTransacao = null;
		// The ddMMyyyy date is parsed into a Data, and the key is stored both as the current key
		// and as the last payment key. Any failure is only logged, and null is returned.
		try {
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			int ano = Integer.parseInt(data.substring(4));

			Data dt = new Data(dia, mes, ano);

			chaveTransacao = new ChaveTransacao(dt, numeroPDV, numeroTransacao, loja);
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			cmos.setChave(chaveTransacao);
			cmos.setChaveUltimaTransacaoPagamento(chaveTransacao);
		} catch (Exception e) {
			CSIDebug.println(e);
		}

		return chaveTransacao;
	}
	
	/**
	 * Método para validar se a Loja digitada pelo operador é válida (existe no cadastro).
	 * @param componente
	 * @param loja
	 * @return boolean
	 */
	private boolean validaLoja(Componente componente, String loja) {
		// The store table is reached through CADBancoLojas, and a transaction is opened on it. The
		// existence check itself is done with getCadastroLoja().consulta on a ChaveString of the
		// code. Every failure is reported through trataExcecaoMic and returns false, so a database
		// error cannot be told apart from an unknown store.
		CSIDebug.println("MicLeituraDadosResgateCupom:: recuperaLoja - INICIO");
		
		CADBancoLojas cadLoja = null;
		ChaveString chaveLoja = null;
		boolean retorno = false;

		try {
			cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
		} catch (ExcecaoLocal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return retorno;
		}

		try {

			// Opens the transaction before the query. Every failure path below first attempts
			// rollbackTransaction and ignores any error from that rollback.
			cadLoja.beginTransaction(6);

			chaveLoja = new ChaveString(loja);

			try {
				// ExcecaoCADFatal is reported with the ERRO_BD_LOJAS code, while the other
				// database failures use ERRO17.
				retorno = componente.getConcentradorCadastros().getCadastroLoja().consulta(chaveLoja);
			} catch (ExcecaoCADFatal e) {
				try {
					cadLoja.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, ERRO_BD_LOJAS);
				return retorno;
			}
			
			cadLoja.commitTransaction();

		} catch (ExcecaoP2k e) {
			try {
				cadLoja.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos",
					e, componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO17");
			return retorno;
		}

		CSIDebug.println("MicLeituraDadosResgateCupom:: recuperaLoja - FIM");

		return retorno;
	}
	
	/**
	 * Resets the exchanged products, product information, product, product code, exchange client
	 * and transaction key to null. A CMOS failure is reported as ERRO3 and not rethrown, so
	 * processa still returns its code.
	 */
	private void limparCmos(Componente componente, GerenciadorCMOS cmos) {
		
		try {
			CSIDebug.println("MicLeituraDadosResgateCupom :: Limpando a CMOS...");
			cmos.setProdutosTrocados(null);
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
			cmos.setClienteTrocaExtensivel(null);
			cmos.setChaveTransacao(null);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e, componente
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
		}
	}
	
	/**
	 * Reads only a transaction number. A non-positive result, from VOLTA or from TROCA during a
	 * devolution, returns null.
	 */
	private ChaveTransacao recuperaDadosCancCartaoPresente(PDV pdv, ControladorPerifericos control, Componente componente) throws ExcecaoNaoLocal {

		int passo = 1;
		int numeroTransacao = 0;
		boolean devolucao = false;

			while (passo < 2) {

				if (passo == 1) {

					numeroTransacao = this.leNumeroTransacao(pdv, control);
					if (numeroTransacao > 0) {
						passo = 2;
						
					} else {
						devolucao = true;
						break;
					}					
					
				}
				
			}

			ChaveTransacao chaveTransacao = null;

			if(!devolucao){
				// The key combines this PDV's movement date, this component's own number used as
				// the POS, the typed number and this store. Example: typing 57 builds a key with
				// 57 as the transaction number and the other three parts taken from this PDV.
				chaveTransacao = new ChaveTransacao(pdv.getDataMovimento(),	componente.getConfiguracao().getNumeroComponente(),	numeroTransacao, pdv.getConfiguracao().getCodigoLoja());
			}

		return chaveTransacao;
	}

}
