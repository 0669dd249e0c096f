/*
 * Reads the issue date and access key of an NF-e from the operator when the CMOS records a goods
 * return or an NF-e exchange in progress, and stores them in the CMOS; in every other case it
 * clears the CMOS product and exchange data instead. processa is the entry point: it casts the
 * component and CMOS, checks the operation type and calls recuperaDadosTrocaDevolucao. That method
 * runs a step loop that calls the le* readers in order: date, then the first, second and third key
 * blocks. The static isScanner flag is set by the first-block reader and read by the step loop.
 * The instance fields sair and isTeclaVoltaNaLoja carry the operator's VOLTA choice back to
 * processa.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Date;

public class MicLeituraDadosResgateNFe extends MicroOperacao {

	/**
	 * Message key used as the prompt for all three key blocks; the second and third prompts append
	 * the previous block to it.
	 */
	private final static String CHAVE_NFE = "MSG_NUMERO_NFE";

	private final static String MSG_DATA_EMISSAO_NFE = "MSG_DATA_EMISSAO_NFE";

	private final static String MSG_CHAVE_NFE_MAIOR_16 = "MSG_CHAVE_NFE_MAIOR_16";

	private final static String MSG_CHAVE_NFE_MENOR_12 = "MSG_CHAVE_NFE_MENOR_12";

	private final static String MSG_CHAVE_NFE_MENOR_16 = "MSG_CHAVE_NFE_MENOR_16";

	/**
	 * Static, so it is shared by every instance; it records whether the last first-block input
	 * came from the scanner (true) or the keyboard (false), and the step loop uses it to choose
	 * between the 44-character path and the 16+16+12 path.
	 */
	private static boolean isScanner = false;

	/**
	 * Set only when the operator presses VOLTA at the date prompt; it makes the step loop break
	 * before reaching step 5. processa resets it before each read.
	 */
	boolean sair = false;

	/**
	 * When true, processa returns 1 instead of 0 on the path that clears the CMOS.
	 */
	private boolean isTeclaVoltaNaLoja = false;

	/**
	 * Returns 2 when a cast or CMOS access fails, after reporting an error transaction. Returns 1
	 * when the operator backs out at the date prompt, or when payments are printed with no
	 * operation type. Otherwise it returns 0, both after storing the key and after clearing the
	 * CMOS.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {
		CSIDebug.println("MicLeituraDadosResgateNFe :: processa :: INICIO");

		// The field outlives each call, so it is reset here; otherwise a VOLTA from an earlier run
		// would still produce return code 1.
		isTeclaVoltaNaLoja = false;

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;

		PDV pdv = null;

		String[] chaveTransacaoNFe;

		try {
			// Both casts can throw ClassCastException: if the component is not a PDV, or if the
			// CMOS is not a GerenciadorCMOS. The catch below turns that into an ERRO18 error and
			// returns 2.
			pdv = (PDV) componente;
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			cmos.setOperacaoOff(true);
			chaveTransacaoNFe = null;

		} catch (ClassCastException e) {

			CSIDebug.println("MicLeituraDadosResgateNFe :: processa :: ClassCastException(1)");
			CSIDebug.println(e);

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		try {
			// Only the DEVOLUCAO_MERCADORIAS and TROCA_NFE operation types, compared without case,
			// start the key reading; for any other type, or a null type, chaveTransacaoNFe stays
			// null.
			if (cmos.getTipoDeOperacao() != null
					&& (cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")
					|| (cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_NFE")))) {
				// Cleared before the loop so that a VOLTA left over from an earlier call does not
				// end the new reading at once.
				sair = false;
				chaveTransacaoNFe = recuperaDadosTrocaDevolucao(pdv, control);
			}
		} catch (ExcecaoNaoLocal e) {
			// An ExcecaoNaoLocal thrown while prompting or reading devices ends the operation with
			// ERRO18 and code 2.
			CSIDebug.println("MicLeituraDadosResgateNFe :: processa :: ExcecaoNaoLocal(1)");
			CSIDebug.println(e);

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// impressao de pagamentos sem operacao de troca/devolucao em andamento
		if ((evento.getIdEvento().equalsIgnoreCase("IMPRESSAO_PAGAMENTOS")) && (cmos.getTipoDeOperacao() == null))
			isTeclaVoltaNaLoja = true;

		// caso seja nulo significa que a operacao nao segue o fluxo
		// de devolucao/trocas nfe
		if (chaveTransacaoNFe == null) {

			// Reached both when no return or exchange is in progress and when the operator chose
			// VOLTA at the date prompt, since recuperaDadosTrocaDevolucao then returns null.
			limparCmos(componente, cmos);

			return (isTeclaVoltaNaLoja ? 1 : 0);
		}

		try {
			if (chaveTransacaoNFe != null) {
				// Stores the two-element array built by recuperaDadosTrocaDevolucao: the issue
				// date at index 0 and the 44-character key at index 1.
				cmos.setChaveTransacaoNFe(chaveTransacaoNFe);
			}

		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicLeituraDadosResgateNFe :: processa :: ExcecaoNaoLocal(2)");
			CSIDebug.println(e);

			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			// A CMOS write failure is reported as ERRO9 rather than ERRO18, and the key is not
			// kept.
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 2;
		}
		CSIDebug.println("MicLeituraDadosResgateNFe :: processa :: FIM");

		return 0;
	}

	/*
	 * LE A DATA DE EMISSAO DA NOTA FISCAL DO CONSUMIDOR ELETRONICA PARA A
	 * DEVOLUCAO/TROCA NFE
	 */
	protected String leDataEmissaoNFe(Componente componente, ControladorPerifericos control) throws ExcecaoNaoLocal {

		String dataEmissao = "";

		EventoDispositivoEntrada ev = null;

		while (true) {
			// Each pass redraws the prompt on both displays, so a rejected or empty entry simply
			// shows the same screen again.
			control.limpaDisplay("Ambos");

			control.imprimeDisplay("Cliente",
					MensagensPDV.getDescricao(MSG_DATA_EMISSAO_NFE));

			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_DATA_EMISSAO_NFE), "99//99//9999",
					new String[] { "ENTRA", "VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);
			// Only ENTRA with at least one typed character, or VOLTA, leaves the loop; any other
			// event keeps dataEmissao empty and repeats the prompt.
			ev = control.leDados(new long[] { 1L });

			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
					if (numDigitados == 0)
						continue;
					dataEmissao = ((EventoTeclado) ev).getStringLida();

					// Keeps only the trailing characters that were actually typed; for example, a
					// 10-character read string with 8 typed characters keeps its last 8.
					dataEmissao = dataEmissao.substring(dataEmissao.length() - numDigitados);
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
					// Returns the literal string "VOLTA" in place of a date;
					// recuperaDadosTrocaDevolucao compares against that string to detect the
					// operator backing out.
					return ((EventoTeclado) ev).getTeclaFinalizadora(); // opcao
																		// de
																		// voltar
				}
			}

			if ((dataEmissao != null) && (dataEmissao.trim().length() > 0))
				break;
		}

		return dataEmissao;

	}

	/* LE O PRIMEIRO BLOCO DA CHAVE DA NOTA FISCAL DO CONSUMIDOR ELETRONICA */
	protected String lePrimeiroBlocoChaveNFe(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {

		String chaveNFe = "";

		EventoDispositivoEntrada ev = null;

		while (true) {
			control.limpaDisplay("Ambos");

			control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHAVE_NFE));

			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CHAVE_NFE),
					"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",
					new String[] { "ENTRA", "VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);
			// Unlike the other readers, this one passes two sources, so a scanned code is accepted
			// here as well as typed digits.
			ev = control.leDados(new long[] { 1L, 2L });

			if (ev instanceof EventoTeclado) {
				// A keyboard entry clears the scanner flag, so a scan that was rejected earlier
				// does not send typed digits down the scanner path.
				isScanner = false;
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
					if (numDigitados == 0)
						continue;
					chaveNFe = ((EventoTeclado) ev).getStringLida();
					chaveNFe = chaveNFe.substring(chaveNFe.length() - numDigitados);
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
					// opcao de voltar
					return ((EventoTeclado) ev).getTeclaFinalizadora();

				}

			} else if (ev instanceof EventoScanner) {
				// A scan is kept only when the code has exactly 44 characters; any other scan
				// leaves chaveNFe unchanged, so the loop prompts again while isScanner stays true.
				if ((((EventoScanner) ev).getCodigo() != null) && (((EventoScanner) ev).getCodigo().length() == 44))
					chaveNFe = ((EventoScanner) ev).getCodigo();

				isScanner = true;
			}

			if ((chaveNFe != null) && (chaveNFe.trim().length() > 0))
				break;
		}

		return chaveNFe;

	}

	/* INFORMA O SEGUNDO BLOCO DA CHAVE DA NOTA FISCAL DO CONSUMIDOR ELETRONICA */
	protected String leSegundoBlocoChaveNFe(PDV pdv, ControladorPerifericos control, String blocoAnterior) throws ExcecaoNaoLocal {
		String chaveNFe = "";

		EventoDispositivoEntrada ev = null;

		while (true) {
			control.limpaDisplay("Ambos");

			control.imprimeDisplay("Cliente",
					MensagensPDV.getDescricao(CHAVE_NFE) + blocoAnterior);

			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CHAVE_NFE) + blocoAnterior,
					"ZZZZZZZZZZZZZZZZ", new String[] { "ENTRA", "VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);

			ev = control.leDados(new long[] { 1L });

			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
					if (numDigitados == 0)
						continue;
					chaveNFe = ((EventoTeclado) ev).getStringLida();

					chaveNFe = chaveNFe.substring(chaveNFe.length() - numDigitados);
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
					// opcao de voltar
					chaveNFe = null;
					// Unlike the first block, VOLTA is signalled by returning null here, and the
					// step loop then goes back one step.
					return chaveNFe;
				}
			}

			if ((chaveNFe != null) && (chaveNFe.trim().length() > 0))
				break;
		}

		return chaveNFe;

	}

	/* INFORMA O TERCEIRO BLOCO DA CHAVE DA NOTA FISCAL DO CONSUMIDOR ELETRONICA */
	protected String leTerceiroBlocoChaveNFe(PDV pdv, ControladorPerifericos control, String blocoAnterior) throws ExcecaoNaoLocal {
		String terceiroBlocoChaveNFe = "";
		EventoDispositivoEntrada ev = null;

		while (true) {
			control.limpaDisplay("Ambos");

			control.imprimeDisplay("Cliente",
					MensagensPDV.getDescricao(CHAVE_NFE) + blocoAnterior);

			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CHAVE_NFE) + blocoAnterior,
					"ZZZZZZZZZZZZ", new String[] { "ENTRA", "VOLTA" });

			control.posicionaCursorDisplay("Ambos", 1, 0);

			ev = control.leDados(new long[] { 1L });

			if (ev instanceof EventoTeclado) {
				if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) {
					int numDigitados = ((EventoTeclado) ev).getNumCaracteresDigitados();
					if (numDigitados == 0)
						continue;
					terceiroBlocoChaveNFe = ((EventoTeclado) ev).getStringLida();

					terceiroBlocoChaveNFe = terceiroBlocoChaveNFe.substring(terceiroBlocoChaveNFe.length() - numDigitados);
				} else if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) { // opcao
																							// de
																							// voltar
					terceiroBlocoChaveNFe = null;
					// Null tells the step loop to go back to the second block.
					return terceiroBlocoChaveNFe;
				}

			}

			if ((terceiroBlocoChaveNFe != null) && (terceiroBlocoChaveNFe.trim().length() > 0))
				break;
		}

		return terceiroBlocoChaveNFe;

	}

	private String[] recuperaDadosTrocaDevolucao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
		// Steps: 1 date, 2 first block, 3 second block, 4 third block, 5 done. The steps are
		// tested in order within one pass, so moving passo forward lets the next step run in the
		// same iteration.
		int passo = 1;
		String primeiroBlocoChaveNFe = null;
		String segundoBlocoChaveNFe = null;
		String terceiroBlocoChaveNFe = null;
		String dataEmissao = null;
		String[] dadosNFe = null;
		EventoDispositivoEntrada ev = null;
		while (passo < 5) {

			if (passo == 1) {
				dataEmissao = leDataEmissaoNFe(pdv, control);
				CSIDebug.println("MicLeituraDadosResgateNFe :: recuperaDadosTrocaDevolucao :: Dada emissao NF-e "
						+ dataEmissao);

				// An all-zero date leaves passo at 1, so the date is asked again.
				if ((dataEmissao != null) && (!dataEmissao.equals("00000000"))) {
					// operador optou por voltar: encerra a leitura
					if (dataEmissao.equals("VOLTA")) {
						// Backing out here leaves dataEmissao null, so the method returns null no
						// matter what the key blocks hold.
						isTeclaVoltaNaLoja = true;
						sair = true;
						dataEmissao = null;

					} else {
						if ((dataEmissao != null) && (!dataEmissao.equals("00000000"))) {
							// valida a data da emissao da nf-e
							if (validaData(dataEmissao) == false) {
								dataEmissao = null;

								control.limpaDisplay("Ambos");

								control.esperaVolta(MensagensPDV.getDescricao("MSG_DATA_INVALIDA"),
										MensagensPDV.getDescricao("MSG_DATA_INVALIDA"), "");

								control.limpaDisplay("Ambos");

								passo = 1;
							} else {
								passo = 2;
							}
						}
					}
				}
			}

			if (passo == 2) {
				primeiroBlocoChaveNFe = lePrimeiroBlocoChaveNFe(pdv, control);

				CSIDebug.println(
						"MicLeituraDadosResgateNFe :: recuperaDadosTrocaDevolucao :: primeiroBlocoChaveNFe "
								+ primeiroBlocoChaveNFe);

				// Sixteen typed zeros, or a null, repeat the first-block prompt without changing
				// passo.
				if ((primeiroBlocoChaveNFe == null) || (primeiroBlocoChaveNFe.equals("0000000000000000") && !isScanner))
					continue;

				// VOLTA on the first block goes back to the date prompt and discards the block.
				if (primeiroBlocoChaveNFe.equals("VOLTA")) {
					passo = 1;
					primeiroBlocoChaveNFe = null;
				} else if ((primeiroBlocoChaveNFe != null) && (!primeiroBlocoChaveNFe.equals("0000000000000000"))
						&& !isScanner) {
					// A typed first block must be exactly 16 characters. Longer or shorter input
					// shows a warning and leaves passo at 2, so the block is asked again.
					if ((primeiroBlocoChaveNFe != null) && (primeiroBlocoChaveNFe.length() > 16)) {

						control.limpaDisplay("Operador");

						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_CHAVE_NFE_MAIOR_16),
								"", new String[] { "VOLTA" });

						ev = (EventoTeclado) control.leDados(new long[] { 1L });

						if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {

							control.limpaDisplay("Operador");

							passo = 2;
						}
					} else {
						if ((primeiroBlocoChaveNFe != null) && (primeiroBlocoChaveNFe.length() < 16)) {
							control.limpaDisplay("Operador");

							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_CHAVE_NFE_MENOR_16),
									"", new String[] { "VOLTA" });

							ev = (EventoTeclado) control.leDados(new long[] { 1L });

							if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {

								control.limpaDisplay("Operador");

								passo = 2;
							}
						}

						else
							passo = 3;
					}
				}

				else if (isScanner) {

					if ((primeiroBlocoChaveNFe == null) || primeiroBlocoChaveNFe.equals("0000000000000000")
							|| (primeiroBlocoChaveNFe.length() == 0)
							|| ((primeiroBlocoChaveNFe != null) && (primeiroBlocoChaveNFe.length() > 44))
							|| ((primeiroBlocoChaveNFe != null) && (primeiroBlocoChaveNFe.length() > 44))) {
						continue;
					}
					// A scanned key already holds all 44 characters, so steps 3 and 4 are skipped
					// and the loop ends.
					passo = 5;
				}
			}

			if (passo == 3) {
				segundoBlocoChaveNFe = leSegundoBlocoChaveNFe(pdv, control, primeiroBlocoChaveNFe);

				CSIDebug.println(
						"MicLeituraDadosResgateNFe :: recuperaDadosTrocaDevolucao :: segundoBlocoChaveNFe"
								+ segundoBlocoChaveNFe);

				// VOLTA (null) or sixteen zeros on the second block returns to the first block,
				// which is asked again.
				if ((segundoBlocoChaveNFe == null) || segundoBlocoChaveNFe.equals("0000000000000000")) {
					passo = 2;
				} else {
					if ((segundoBlocoChaveNFe != null) && (!segundoBlocoChaveNFe.equals("0000000000000000"))) {

						// A second block shorter than 16 characters shows a warning and repeats
						// step 3; any other length moves on to step 4.
						if ((segundoBlocoChaveNFe != null) && (segundoBlocoChaveNFe.length() < 16)) {

							control.limpaDisplay("Operador");

							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_CHAVE_NFE_MENOR_16),
									"", new String[] { "VOLTA" });

							ev = (EventoTeclado) control.leDados(new long[] { 1L });

							if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {

								control.limpaDisplay("Operador");

								passo = 3;
							}

							control.limpaDisplay("Ambos");

						} else {
							passo = 4;
						}
					}
				}
			}

			if (passo == 4) {
				terceiroBlocoChaveNFe = leTerceiroBlocoChaveNFe(pdv, control, segundoBlocoChaveNFe);

				CSIDebug.println(
						"MicLeituraDadosResgateNFe :: recuperaDadosTrocaDevolucao :: terceiroBlocoChaveNFe"
								+ terceiroBlocoChaveNFe);
				// VOLTA on the third block returns to the second block.
				if (terceiroBlocoChaveNFe == null) {
					passo = 3;
				} else {
					if ((terceiroBlocoChaveNFe != null) && (terceiroBlocoChaveNFe.trim().length() > 0)) {

						// The third block needs at least 12 characters; a shorter one shows
						// MSG_CHAVE_NFE_MENOR_12 and repeats step 4.
						if ((terceiroBlocoChaveNFe != null) && (terceiroBlocoChaveNFe.length() < 12)) {

							control.limpaDisplay("Operador");

							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_CHAVE_NFE_MENOR_12),
									"", new String[] { "VOLTA" });

							ev = (EventoTeclado) control.leDados(new long[] { 1L });

							if (((EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {

								control.limpaDisplay("Operador");

								passo = 4;

							}

							control.limpaDisplay("Ambos");

						} else {
							passo = 5;
						}
					}
				}
			}

			// Only the date step sets sair; without this break the loop would prompt for the date
			// again.
			if (sair) {
				break;
			}
		}

		// A chave da nf-e pode vir com somente 1 BLOCO X 44 digitos nesse caso
		// nao deve somar os 3 blocos somente o primeiro bloco
		// se a chave da nota possuir 2 blocos de 16 + 1 de 12 digitos
		// nessa situacao somar os 3 blocos
		String chaveNFe = "";

		// A 44-character first block comes from the scanner and is used alone; otherwise the three
		// typed blocks are joined, for example 16 + 16 + 12 characters giving 44.
		if ((primeiroBlocoChaveNFe != null) && (primeiroBlocoChaveNFe.length() == 44))
			chaveNFe = primeiroBlocoChaveNFe;
		else if ((primeiroBlocoChaveNFe != null) && (segundoBlocoChaveNFe != null) && (terceiroBlocoChaveNFe != null))
			chaveNFe = primeiroBlocoChaveNFe + segundoBlocoChaveNFe + terceiroBlocoChaveNFe;

		CSIDebug.println("MicLeituraDadosResgateNFe :: recuperaDadosTrocaDevolucao :: chaveNFE" + chaveNFe);

		// Returns null unless both a date and a non-empty key were collected, which makes processa
		// take the path that clears the CMOS.
		if ((dataEmissao != null) && (chaveNFe.length() > 0))
			dadosNFe = new String[] { dataEmissao, chaveNFe };

		return dadosNFe;
	}

	/**
	 * Expects ddMMyyyy digits with no separators. For example, "15032020" gives day 15, month 3
	 * and year 2020, and is valid because 2020 is at least 1900 and the date is not after the
	 * current time.
	 */
	public static boolean validaData(String data) {
		boolean dataValida = false;

		try {
			int dia = Integer.parseInt(data.substring(0, 2));
			int mes = Integer.parseInt(data.substring(2, 4));
			// The year is everything after the fourth character, so its length is not fixed;
			// "0101189" parses the year as 189, which is below 1900 and is rejected.
			int ano = Integer.parseInt(data.substring(4));

			Data dt = new Data(dia, mes, ano);

			// Set to true only after the Data object has been built, so any exception thrown while
			// parsing or building it leaves the result false.
			dataValida = true;

			Date dateAtual = new Date();

			if ((String.valueOf(ano).trim().equals("")) || (ano < 1900))
				dataValida = false;

			// data posterior a atual e invalida
			if (dateAtual.before(dt.toDate()))
				dataValida = false;

		} catch (Exception e) {

			// A string shorter than four characters or with non-numeric parts reaches this point
			// and is rejected instead of being thrown to the caller.
			CSIDebug.println("MicLeituraDadosResgateNFe :: validaData :: Data Inválida!");
			CSIDebug.println(e);

			dataValida = false;
		}

		return dataValida;
	}

	private void limparCmos(Componente componente, GerenciadorCMOS cmos) {
		try {
			CSIDebug.println("MicLeituraDadosResgateNFe :: Limpando a CMOS...");

			// limpar dados das operacoes NF-e (TROCA NFE E DEVOLUCAO)
			cmos.setProdutosTrocados(null);
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);

			// limpar dados das operacoes em outras lojas (Devolucao e Troca
			// Extensivel)
			cmos.setClienteTrocaExtensivel(null);
			// Clears the transaction key, which is a different field from the NF-e key that
			// processa stores with setChaveTransacaoNFe.
			cmos.setChaveTransacao(null);

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			// The failure is reported as ERRO3 but not returned, so processa still returns 0 or 1
			// after a failed clear.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
		}
	}
}
