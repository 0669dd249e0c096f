/*
 * Closes the fiscal printer's operations: the end-of-day command, non-fiscal receipts (CNF), CNV
 * receipts, sales receipts and daylight saving time. Each receipt-closing method runs as numbered
 * steps. When the resend flag is set, it resumes from the position stored in cmos and skips the
 * steps already recorded. Each finished step records its position with gravarPosCmd, and the last
 * step resets the position to 0. The CNV closings work out the amount still due by asking the
 * printer for every item subtotal and every payment. Every path ends by clearing tipoCupomAberto
 * and calling verificarPapel(true).
 */
package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.math.BigDecimal;
import java.util.Vector;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {


	/**
	 * Used only to pull field 3 (the amount) out of each payment query response in the CNV
	 * closings.
	 */
	private ProtocoloEpsonTM protocolo;

	/**
	 * This is null, not an empty array, and is passed wherever a command takes no parameters.
	 */
	private static final String SEM_PARAMETROS[] = null;

	/**
	 * Holds the sale's vectors of payment codes and values. They are always rewritten between
	 * beginTransaction and commitTransaction, and any ExcecaoLocal from this store is rethrown as
	 * a PER730 printer error that is neither accepted nor resendable.
	 */
	private CMOSEpsonTM cmosImp;


	/**
	 * Only the array's length of 20 is read here, and it caps the payment query loops at index 19.
	 */
	private FormaRecebimento tabPagtos[] = new FormaRecebimento[20];

	/**
	 * Every closing path and encerraDia set this back to 0 once the printer has closed the
	 * receipt.
	 */
	private long tipoCupomAberto = 0;

	/**
	 * Starts at -1 and is set to 1 once encerraDia has sent its closing command.
	 */
	private long estadoImpressora = -1;


	/**
	 * Because this is static, the value is shared by every instance, and each finaliza method
	 * resets it to 10.
	 */
	private static int atributoEstilo = 10;



	/**
	 * Sends the end-of-day command with the current date and time, then polls the printer's date
	 * until it answers again, and finally checks the paper.
	 */
	public void encerraDia() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::encerraDia() -> ";
		CSIDebug.println(msgDbg);
		setFlagReenvio(false);

		Data hoje = getLeituraDataAtual();

		String strData = "", strHora = "";

		strData = StringUtil.sprintf(
				"%02d%02d%04d",
				new Object[] { new Integer(hoje.getDia()),
						new Integer(hoje.getMes()), new Integer(hoje.getAno()) });

		// Seconds are always sent as zero, so 14:07 becomes "140700".
		strHora = StringUtil.sprintf(
				"%02d%02d%02d",
				new Object[] { new Integer(hoje.getHora().getHoras()),
						new Integer(hoje.getHora().getMinutos()),
						new Integer(0) });

		CSIDebug.println(msgDbg
				+ " Verificando se devera habilitar a trava LMF ... ");
		CSIDebug.println(msgDbg + " Ultimo dia do Mes?  "
				+ isUltimoDiaDoMes());
		CSIDebug.println(msgDbg + " Horario de Verao?  "
				+ getHorarioVeraoAtivo());

		// The last argument is true only when it is the last day of the month and daylight saving
		// time is active.
		enviarCmd(0x08010000, new String[] { strData, strHora }, false, 0, -1,
				3600000, (isUltimoDiaDoMes() && getHorarioVeraoAtivo()));

		tipoCupomAberto = 0;

		// Waits 5 seconds before the first poll. The loop counter below starts at 5000 to count
		// this wait.
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}

		estadoImpressora = 1;

		int count = 0;
		Data dataRecuperada = null;
		byte rdata[] = null;

		// Consulta a data ate a impressora voltar a responder apos o encerramento
		for (int n = 5000; n < 3600000;) {
			try {
				count++;
				CSIDebug.println("ImpressoraFiscalEpsonTM :: encerraDia :: contador de tentativas :: "
						+ count);

				rdata = enviarCmd(0x05020000, SEM_PARAMETROS, true, 1, 2,
						5000, 3);

				dataRecuperada = ByteUtil.byteArrayToData(rdata);

				CSIDebug.println("ImpressoraFiscalEpsonTM :: encerraDia :: contador de tentativas :: "
						+ count
						+ " :: dataRecuperada :: "
						+ dataRecuperada);

				break;

			} catch (Throwable e) {
				CSIDebug.println("ImpressoraFiscalEpsonTM :: encerraDia :: ERRO na tentativa "
						+ count + " :: " + e);

				// Only a loss of communication, or fiscal error 0x0330, counts as "still busy" and
				// leads to a sleep and a retry.
				if (e instanceof ExcecaoErroImpressoraSemComunicacao
						|| (e instanceof ExcecaoErroFiscal && ((ExcecaoErroFiscal)e).getCodigoErroFiscal() == 0x0330)) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException ex) {
					}

					n += 2000;

					continue;

				}

				// Any other error ends polling without being rethrown, so the method still goes on
				// to the paper check.
				CSIDebug.println(e);
				break;
			}
		}

		verificarPapel(true);
	}

	/**
	 * Closes a non-fiscal receipt in two steps: first it prints the buffered text, then it sends
	 * the closing command.
	 */
	public void finalizaCNF() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNF() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		// On a resend, the stored position makes the method skip the text step if it was already
		// recorded.
		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}

		if (posicao == 0) {

			try {
				imprimirTextoCMOS();
			} catch (ExcecaoErroImpressora e) {
				// If the printer accepted the text before failing, position 1 is recorded so that
				// a resend does not print it again. The exception is then rethrown marked as not
				// accepted.
				if (e.getComandoAceito()) {
					gravarPosCmd(posicao + 1, false);
				}

				e.setComandoAceito(false);
				throw e;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);
		tipoCupomAberto = 0;

		// Resetting the position to 0 marks the whole sequence as complete for the next call.
		gravarPosCmd(0, true);

		verificarPapel(true);
	}

	/**
	 * Works out the amount still due, sends it as a single payment in the CNV's form, appends that
	 * payment to the cmosImp tables, and then closes the receipt.
	 */
	public void finalizaCNV() throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNV() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}


		// The code is read before any command is sent, so the table entry uses the form as it was
		// when the method started.
		String codPagamento = cmos.getFormaPagamentoDoCNV();

		Vector tabCod, tabVal;

		try {
			tabCod = cmosImp.getTabCodRecVenda();
			tabVal = cmosImp.getTabValRecVenda();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			throw ei;
		}

		// Each count is read as an integer that spans the whole response.
		byte[] resp = enviarCmd(0x09030000, SEM_PARAMETROS, true, 1, 1, 5000, 3);

		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;
		CSIBigDecimal vlrSub;


		resp = enviarCmd(0x09010000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal recebido = CSIBigDecimal.ZERO;

		if (tamanho > 0) {
			// Reads payments 1 through tamanho, but never goes past index 19.
			for (int i = 1; (i <= tamanho) && (i < tabPagtos.length); i++) {
				resp = enviarCmd(0x09020000, new String[] { i + "" }, true, 0,
						4, 5000, 3);
				// Amounts come in cents, so a field of "1250" adds 12.50.
				recebido = recebido.add((new CSIBigDecimal(new String(protocolo
						.recuperaCampoResposta(3, resp)))).movePointLeft(2));
			}
		}

		for (int i = 1; i <= qtdItens; i++) {
			try {
				resp = enviarCmd(0x09040000, new String[] { i + "" }, true, 6,
						8, 5000, 3);
			} catch (ExcecaoErroFiscal e) {
				// Fiscal error 0x0702 on an item query skips that item; any other fiscal error
				// aborts the method.
				if ((e.getCodigoErroFiscal() & 0xffff) == 0x0702) {
					continue;
				} else {
					throw e;
				}
			}
			vlrSub = new CSIBigDecimal(new String(resp));

			valorAReceber = valorAReceber.add(vlrSub.movePointLeft(2));
		}

		// For example, subtotals of 12.50 and 7.50 with 5.00 already received leave 15.00 due.
		valorAReceber = valorAReceber.subtract(recebido);

		if (posicao == 0) {

			// A payment is sent only when something is still due. The amount is converted to whole
			// cents by rounding down, so 15.00 becomes "1500".
			if (valorAReceber.greater(CSIBigDecimal.ZERO)) {
				String strValor = valorAReceber.multiply(CSIBigDecimal.CEM, 0,
						BigDecimal.ROUND_DOWN).toString();

				String forma = cmos.getFormaPagamentoDoCNV();

				try {
					this.enviarCmd(0x0E1A0000, new String[] {
							forma,
							strValor,
							"",
							"" },
							false, 1, 2, 10000);
				} catch (ExcecaoErroFiscal e) {
					// Fiscal error 0x0e19 is swallowed so that the sequence goes on to the next
					// step.
					if ((e.getCodigoErroFiscal() & 0xffff) != 0x0e19) {
						throw e;
					}
				}
			}
			posicao++;
			gravarPosCmd(posicao, false);
		}

		// The appended value is the amount computed above, even when it was zero or below and no
		// payment command was sent.
		if (posicao == 1) {
			try {
				tabCod.add(codPagamento);
				tabVal.add(valorAReceber);

				cmosImp.beginTransaction();
				cmosImp.setTabCodRecVenda(tabCod);
				cmosImp.setTabValRecVenda(tabVal);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);

		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);
	}

	/**
	 * The attribute array is passed on to nobody; this overload simply calls the one that takes
	 * only messages.
	 */
	public void finalizaCNV(String[] mensagem, int[] atributo)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

		finalizaCNV(mensagem);
	}

	/**
	 * Works like the no-argument version, but adds a message step at position 1 and moves the
	 * table update to position 2.
	 */
	public void finalizaCNV(String[] mensagem) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNV() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}


		String codPagamento = cmos.getFormaPagamentoDoCNV();

		Vector tabCod, tabVal;

		try {
			tabCod = cmosImp.getTabCodRecVenda();
			tabVal = cmosImp.getTabValRecVenda();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			throw ei;
		}

		byte[] resp = enviarCmd(0x09030000, SEM_PARAMETROS, true, 1, 1, 5000, 3);

		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;


		resp = enviarCmd(0x09010000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal recebido = CSIBigDecimal.ZERO;

		if (tamanho > 0) {
			for (int i = 1; (i <= tamanho) && (i < tabPagtos.length); i++) {
				resp = enviarCmd(0x09020000, new String[] { i + "" }, true, 0,
						4, 5000, 3);
				recebido = recebido.add((new CSIBigDecimal(new String(protocolo
						.recuperaCampoResposta(3, resp)))).movePointLeft(2));
			}
		}

		for (int i = 1; i <= qtdItens; i++) {
			try {
				resp = enviarCmd(0x09040000, new String[] { i + "" }, true, 6,
						8, 5000, 3);
			} catch (ExcecaoErroFiscal e) {
				if ((e.getCodigoErroFiscal() & 0xffff) == 0x0702) {
					continue;
				} else {
					throw e;
				}
			}

			// Here retornaSubTotal converts each item response into its amount.
			valorAReceber = valorAReceber.add(retornaSubTotal(resp));
		}

		valorAReceber = valorAReceber.subtract(recebido);


		CSIDebug.println(msgDbg + " :: valorAReceber " + valorAReceber);

		if (posicao == 0) {

			if (valorAReceber.greater(CSIBigDecimal.ZERO)) {
				String strValor = valorAReceber.multiply(CSIBigDecimal.CEM, 0,
						BigDecimal.ROUND_DOWN).toString();

				String forma = cmos.getFormaPagamentoDoCNV();

				try {
					this.enviarCmd(0x0E1A0000, new String[] {
							forma,
							strValor,
							"",
							"" },
							false, 1, 2, 10000);
				} catch (ExcecaoErroFiscal e) {
					if ((e.getCodigoErroFiscal() & 0xffff) != 0x0e19) {
						throw e;
					}
				}
			}
			posicao++;
			gravarPosCmd(posicao, false);
		}

		if (posicao == 1) {
			if (mensagem != null && mensagem.length > 0) {
				// The message is always sent as exactly 8 lines. With 3 messages, 5 empty lines
				// are added, and with 10 messages only the first 8 are sent. Null entries become
				// empty strings.
				String[] linhas = new String[8];

				for (int i = 0; i < linhas.length; i++) {
					if (i < mensagem.length && mensagem[i] != null) {
						linhas[i] = mensagem[i];
					} else {
						linhas[i] = "";
					}
				}

				enviarCmd(0x0A220000, linhas, false, 0, -1, 10000);
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		if (posicao == 2) {
			try {
				tabCod.add(codPagamento);
				tabVal.add(valorAReceber);
				cmosImp.beginTransaction();
				cmosImp.setTabCodRecVenda(tabCod);
				cmosImp.setTabValRecVenda(tabVal);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);

		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);

	}


	/**
	 * Sends one payment for each entry in formas, with its value and an optional message, and then
	 * closes the receipt. The tables are committed to cmosImp before each payment command is sent.
	 */
	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCNV() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}

		Vector tabCod, tabVal;

		try {
			tabCod = cmosImp.getTabCodRecVenda();
			tabVal = cmosImp.getTabValRecVenda();
		} catch (ExcecaoLocal e) {
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			throw ei;
		}

		byte resp[] = enviarCmd(0x09030000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int qtdItens = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal valorAReceber = CSIBigDecimal.ZERO;

		resp = enviarCmd(0x09010000, SEM_PARAMETROS, true, 1, 1, 5000, 3);
		int tamanho = ByteUtil.byteArrayToInt(resp, 0, resp.length);

		CSIBigDecimal recebido = CSIBigDecimal.ZERO;

		if (tamanho > 0) {
			for (int i = 1; (i <= tamanho) && (i < tabPagtos.length); i++) {
				resp = enviarCmd(0x09020000, new String[] { i + "" }, true, 0, 4, 5000, 3);
				recebido = recebido.add((new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(3, resp)))).movePointLeft(2));
			}
		}

		for (int i = 1; i <= qtdItens; i++) {
			try {
				resp = enviarCmd(0x09040000, new String[] { i + "" }, true, 6, 8, 5000, 3);
			} catch (ExcecaoErroFiscal e) {
				if ((e.getCodigoErroFiscal() & 0xffff) == 0x0702) {
					continue;
				} else {
					throw e;
				}
			}
			valorAReceber = valorAReceber.add(retornaSubTotal(resp));
		}

		valorAReceber = valorAReceber.subtract(recebido);


		CSIDebug.println(msgDbg + " :: valorAReceber " + valorAReceber);

		if (posicao == 0) {

			try {

				// When formas is null or empty, no payment is sent, but the step is still recorded
				// as done.
				if (formas != null && formas.length > 0) {
					for (int i = 0; i < formas.length; i++) {
						String forma = formas[i];
						// valores, and mensagens when it is non-null, must have at least as many
						// entries as formas.
						String strValor = valores[i].multiply(CSIBigDecimal.CEM, 0, BigDecimal.ROUND_DOWN).toString();
						String linha01 = "";
						String linha02 = "";

						if (mensagens != null && mensagens[i] != null && mensagens[i].length() > 0) {
							// The message is split at the printer's line width. Only the first
							// line is cut to that width, and the second line gets the rest.
							int tamanhoLinha = getTamanhoMaximoLinhaTexto();
							if (mensagens[i].length() > tamanhoLinha) {
								linha01 = mensagens[i].substring(0, tamanhoLinha);
								linha02 = mensagens[i].substring(tamanhoLinha);
							} else {
								linha01 = mensagens[i];
							}
						}

						// The tables are saved before the command is sent, so an entry is already
						// stored even if the payment command then fails.
						tabCod.add(forma);
						tabVal.add(strValor);
						cmosImp.beginTransaction();
						cmosImp.setTabCodRecVenda(tabCod);
						cmosImp.setTabValRecVenda(tabVal);
						cmosImp.commitTransaction();

						try {
							this.enviarCmd(0x0E1A0000, new String[] { forma, strValor, linha01.trim(), linha02.trim() }, false, 0, -1, 10000);
						} catch (ExcecaoErroFiscal e) {
							if ((e.getCodigoErroFiscal() & 0xffff) != 0x0e19) {
								throw e;
							}
						}
						
					}

				}

			} catch (ExcecaoLocal e) {
				ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
				ei.setComandoAceito(false);
				ei.setPodeReenviar(false);
				throw ei;
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		enviarCmd(0x0E060001, SEM_PARAMETROS, false, 1, 1, 10000);
		tipoCupomAberto = 0;

		gravarPosCmd(0, true);

		verificarPapel(true);

	}

	/**
	 * Closing a sales receipt here just runs the non-fiscal closing sequence.
	 */
	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaCV() -> ";
		CSIDebug.println(msgDbg);

		finalizaCNF();

	}

	/**
	 * Sends the command to end daylight saving time, then clears the local flag. The flag is
	 * cleared only if that command does not throw.
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaHorarioVerao() -> ";
		CSIDebug.println(msgDbg);

		setFlagReenvio(false);

		enviarCmd(0x05100000, SEM_PARAMETROS, false, 0, -1, 10000);

		setHorarioVeraoAtivo(false);
	}

	/**
	 * Closes a sale in three steps: print the buffered text, print an optional two-line message,
	 * and send the closing command.
	 */
	public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {

		String msgDbg = "ImpressoraFiscalEpsonTM::finalizaVenda() -> ";
		CSIDebug.println(msgDbg);

		boolean flagReenvioComando = getFlagReenvio();

		setFlagReenvio(false);

		atributoEstilo = 10;

		if (mensagem != null) {
			// Accents are removed before the message is split, so the 42-character limits apply to
			// the plain text.
			mensagem = StringUtil.removeAcentuacao(mensagem);
		}

		int posicao = 0;

		if (flagReenvioComando) {
			posicao = cmos.getIndicadorPosicaoComando();
		}

		CSIDebug.println(msgDbg + "posicao inicial = " + posicao);
		if (posicao == 0) {

			try {
				imprimirTextoCMOS();

			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println("Erro em imprimeTexto()!");
				if (e.getComandoAceito()) {
					CSIDebug.println("gravaPosCmd(" + (posicao + 1) + ")");
					gravarPosCmd(posicao + 1, false);
				}

				e.setComandoAceito(false);
				throw e;
			}

			posicao++;
			CSIDebug.println("gravaPosCmd(" + posicao + ")");
			gravarPosCmd(posicao, false);
		}

		if (mensagem != null) {
			mensagem = mensagem.trim();
		}

		if (posicao == 1) {

			if ((mensagem != null) && (mensagem.length() > 0)) {
				String linha1;
				String linha2;

				if (mensagem.length() < 43) {
					linha1 = mensagem;
					linha2 = "";
				} else {
					linha1 = mensagem.substring(0, 42);
					linha2 = mensagem.substring(42);
					if (linha2.length() > 42) {
						linha2 = linha2.substring(0, 42);
					}
				}

				enviarCmd(0x0A230000, new String[] { linha1, linha2 }, false,
						0, -1, 10000);
			}

			posicao++;
			gravarPosCmd(posicao, false);
		}

		if (posicao == 2) {
			// Once this closing command succeeds, the position is recorded as 3, so a resend skips
			// all three steps.
			enviarCmd(0x0A060001, SEM_PARAMETROS, false, 0, 3, 10000);

			tipoCupomAberto = 0;

			posicao++;
			gravarPosCmd(posicao, true);
		}

		verificarPapel(true);

		// The position is reset only after the paper check, so a failure in verificarPapel leaves
		// the sale at position 3.
		gravarPosCmd(0, true);
	}
}
