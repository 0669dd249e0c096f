/*
 * Drives a fiscal printer over a serial port using a framed protocol. Each command is framed as
 * STX, sequence byte, escaped command and parameter bytes, ETX and a four-character hex checksum.
 * After sending, it waits for ACK (6) or NAK (21), then polls and parses the status frame that
 * carries the physical state, the fiscal state, a return code and FS-separated data. One shared
 * instance comes from getInstanciaProtocolo, and the port is reference-counted by
 * abrirComunicacao/fecharComunicacao. A caller opens communication, sends commands through
 * enviarCmd, then closes it. The sequence byte, the last status words and a cache of the last read
 * response are shared static state that every exchange updates.
 */
package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.generic.ConstantesPortaSerial;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial2;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class ProtocoloEpsonTM implements SerialPortEventListener,
		ConstantesPortaSerial, ConstantesProtocoloEpsonTM {

	/**
	 * Port settings are captured only on the first getInstanciaProtocolo call and reused by every
	 * later abrirComunicacao.
	 */
	private static String serial, baudRate, dataBits, paridade, stopBits;

	private static ProtocoloEpsonTM instancia = null;

	/**
	 * Counts open requests not yet matched by a close; the port is really closed only when it
	 * drops back to zero.
	 */
	private Integer qtdAberturas = new Integer(0);

	private boolean comunicacaoAberta = false;

	private PortaSerial2 porta = new PortaSerial2();

	/**
	 * Sequence byte placed in each outgoing frame; incrementaSequencial keeps it in the 0x81..0xFF
	 * cycle once it is there.
	 */
	private static int seqCmd = 0x81;

	/**
	 * Together with the two fields below, holds the response of the last successful read command
	 * sent by code and parameter string, so an identical read can be answered without touching the
	 * port.
	 */
	private static byte[] cache = null;

	private static int ultimoComandoEnviado = 0;

	private static int paramUltimoComandoEnviado = 0;

	/**
	 * Refreshed from every status frame parsed by receberResposta; the physical word's 0x2000 bit
	 * is checked in testarRetornoIF to report an open cover.
	 */
	private static int ultimoEstadoFiscal = 0;

	private static int ultimoEstadoFisico = 0;

        /**
         * Used only by the int-code enviarCmd as the ACK wait loop's attempt count and per-attempt
         * byte timeout; both can be changed through the static setters at the end.
         */
        private static int qtdTentativasRecebimentoResp = 5;

        private static int timeOutReceberByte = 2000;

	/**
	 * Tells whether an outgoing byte must be preceded by ESC (27); masking with 0xFF makes
	 * negative Java bytes compare as unsigned, so 0x1B matches case 27.
	 */
	private boolean isControlByte(byte val) {
		boolean ret = false;

		// STX, ETX, SUB, ESC, FS, GS, RS, US
		switch (val & 0xFF) {
		case 2:
		case 3:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
			ret = true;
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * Left empty: incoming bytes are read by polling porta.receberByteTimeout rather than through
	 * serial events.
	 */
	public void serialEvent(SerialPortEvent evento) {

	}

	/**
	 * Creates the singleton on first use. Later calls return the same object and ignore their
	 * arguments, so the port settings cannot be changed after creation.
	 */
	public synchronized static ProtocoloEpsonTM getInstanciaProtocolo(
			String nSerial, String nBaudRate, String nDataBits,
			String nParidade, String nStopBits) throws ExcecaoLocal {
		if (instancia == null) {
			serial = nSerial;
			baudRate = nBaudRate;
			dataBits = nDataBits;
			paridade = nParidade;
			stopBits = nStopBits;

			instancia = new ProtocoloEpsonTM();
		}

		return instancia;
	}

	/**
	 * Only the first opening configures the port (RTS and DTR raised, 2048-byte input and output
	 * buffers). Nested calls just raise the counter, and each one needs a matching
	 * fecharComunicacao.
	 */
	public synchronized void abrirComunicacao() throws ExcecaoPortaSerial {
		synchronized (qtdAberturas) {
			qtdAberturas = new Integer(qtdAberturas.intValue() + 1);
			if (!comunicacaoAberta) {
				porta.abrirPortaSerial(serial, baudRate, dataBits,
						paridade, stopBits);

				porta.setRTS(true);
				porta.setDTR(true);

				porta.setTamanhoBufferEntrada(2048);
				porta.setTamanhoBufferSaida(2048);

				comunicacaoAberta = true;
			}
		}
	}

	/**
	 * A call made with the counter already at zero returns without effect. Otherwise the counter
	 * is lowered, and the port is closed when it reaches zero, e.g. after two opens it takes two
	 * closes.
	 */
	public synchronized void fecharComunicacao() {
		synchronized (qtdAberturas) {
			int qtd = qtdAberturas.intValue();

			if (qtd == 0) {
				return;
			}

			qtd--;
			qtdAberturas = new Integer(qtd);

			if (qtd == 0) {
				porta.fecharPortaSerial();
				comunicacaoAberta = false;
			}
		}
	}

	/**
	 * Opens the port just long enough to check that the printer answers, then closes it again.
	 * Callers must therefore call abrirComunicacao themselves before sending commands.
	 */
	private ProtocoloEpsonTM() throws ExcecaoLocal {
		try {
			abrirComunicacao();
		} catch (ExcecaoPortaSerial e) {
			CSIDebug.println("ProtocoloEpsonTM -> Erro abrindo porta serial!");
			throw new ExcecaoLocal(e.getCodigo());
		}
		if (!sincronizarSequencial()) {
			fecharComunicacao();
			throw new ExcecaoErroImpressoraSemComunicacao();
		}

		fecharComunicacao();
	}

	/**
	 * Wraps 0xFF to 0x81 rather than to 0x00, e.g. 0xFE -> 0xFF -> 0x81 -> 0x82.
	 */
	private synchronized int incrementaSequencial(int sequencial) {
		int retorno = 0x00;

		if (sequencial == 0xFF) {
			retorno = 0x81;
		} else {
			retorno = (sequencial + 1) & 0xFF;
		}

		return retorno;
	}

	/**
	 * Tries command 0x05110000 up to three times and stops at the first exchange that raises no
	 * exception. The cache is cleared after every try so the attempt is never answered from a
	 * stored response.
	 */
	private synchronized boolean sincronizarSequencial() {
		boolean retorno = true;

		for (int i = 0; i < 3; ++i) {
			try {
				enviarCmd(0x05110000, null, true, 0, -1, 6000);
				retorno = true;

			} catch (ExcecaoLocal e1) {
				CSIDebug.println(e1);
				retorno = false;

			} finally {
				limpaRespostaUltimoComando();
			}

			if (retorno == true) {
				break;
			}
		}

		return retorno;
	}

	/**
	 * Sums the first tam bytes as unsigned values and renders the sum in upper-case hex, padded
	 * with '0' to four characters, e.g. bytes 0x02 0x81 0x03 sum to 0x86.
	 */
	private synchronized byte[] calcularChecksum(byte[] dados, int tam) {
		int soma = 0x0000;

		for (int i = 0; i < tam; ++i) {
			soma += (dados[i] & 0xFF);
		}

		byte[] cs = StringUtil.completaString(Integer.toHexString(soma), 4,
				'0', true).toUpperCase().getBytes();

		return cs;
	}

	private synchronized byte[] calcularChecksum(byte[] dados) {
		int soma = 0x0000;

		for (int i = 0; i < dados.length; ++i) {
			soma += (dados[i] & 0x00FF);
		}

		byte[] cs = StringUtil.completaString(Integer.toHexString(soma), 4,
				'0', true).toUpperCase().getBytes();

		return cs;
	}

	/**
	 * Expects the last four slots of dados to be zeros reserved for the checksum. Those zeros add
	 * nothing to the sum, so the checksum covers STX through ETX, and its ASCII characters are
	 * then written into those four slots.
	 */
	private synchronized byte[] calcularIncluirChecksum(byte[] dados) {
		byte[] cs = calcularChecksum(dados);

		int cont = (dados.length - 1);

		for (int i = cs.length - 1; i >= 0; --i) {
			dados[cont--] = cs[i];
		}

		return dados;
	}

	/**
	 * Turns a parsed reply into an exception, or returns normally when codRet is 0. The sequence
	 * check runs first and is skipped when either sequence value is not positive. Any codRet other
	 * than 0, -1, -2 or -3 also returns without throwing.
	 */
	private synchronized void testarRetornoIF(RetornoIF retIF, int seqCmd,
			boolean aceito) throws ExcecaoErroImpressora {
		ExcecaoErroImpressora e = null;

		if (seqCmd > 0 && retIF.seqCmd > 0 && retIF.seqCmd != seqCmd) {
			CSIDebug.println("ProtocoloEpsonTM :: testarRetornoIF() -> "
					+ "erro de sequencial (" + seqCmd + "/" + retIF.seqCmd
					+ ") !");

			e = new ExcecaoErroImpressora("PER732");
			e.setComandoAceito(aceito);
			e.setPodeReenviar(true);

			throw e;
		}

		if (retIF.codRet == 0) {
			return;

		} else if (retIF.codRet == -3) {
			CSIDebug.println("ProtocoloEpsonTM :: testarRetornoIF() "
					+ "-> erro de I/O!");
			e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(aceito);
			e.setPodeReenviar(true);

			throw e;

		} else if (retIF.codRet == -1) {
			CSIDebug.println("ProtocoloEpsonTM :: testarRetornoIF() "
					+ "-> ECF ocupado por muito tempo!");
			e = new ExcecaoErroImpressoraSemComunicacao();
			e.setComandoAceito(aceito);
			e.setPodeReenviar(true);

			throw e;

		} else if (retIF.codRet == -2) {
			byte b1 = (byte) ((retIF.codErro & 0xFF00) >> 8);
			byte b2 = (byte) (retIF.codErro & 0xFF);

			CSIDebug.println("ProtocoloEpsonTM :: testarRetornoIF() "
					+ "-> erro ECF = 0x" + ByteUtil.byteToHex(b1)
					+ ByteUtil.byteToHex(b2) + " !");
			// bit de tampa aberta no estado fisico
			if ((ultimoEstadoFisico & 0x2000) == 0x2000) {
				// Open-cover status takes precedence over the specific error code returned by the
				// printer.
				e = new ExcecaoErroTampaAberta("PER722", (!aceito));
				e.setPodeReenviar(true);
				e.setComandoAceito(aceito);
			} else {
				e = new ExcecaoErroImpressora();
				e.setComandoAceito(aceito);
				{
					// Maps the two-byte printer error to an exception, e.g. codErro 0x0304 gives
					// PER724 as a paper problem that may be resent. Unlisted codes become PER701
					// carrying the raw code and are marked as not resendable.
					switch (retIF.codErro) {
					case 0x0302:
						e = new ExcecaoErroImpressoraSemComunicacao("PER727",
								false);
						e.setPodeReenviar(true);
						e.setComandoAceito(false);

						break;

					case 0x0304:
						e = new ExcecaoErroProblemasPapel("PER724",
								(!aceito));
						e.setPodeReenviar(true);
						e.setComandoAceito(false);

						break;

					case 0x0305:
						e = new ExcecaoErroProblemasPapel("PER740",
								(!aceito));
						e.setPodeReenviar(true);
						break;

					case 0x0910:
						e = new ExcecaoErroFiscal("PER714", (!aceito));
						e.setPodeReenviar(true);
						break;
					case 0x0E15:
						e = new ExcecaoErroFiscal("PER783", (!aceito));

						e.setPodeReenviar(true);
						break;

					default:
						e = new ExcecaoErroFiscal("PER701", (!aceito),
								retIF.codErro);
						e.setPodeReenviar(false);
						e.setComandoAceito(false);
						break;
					}
				}
			}
			throw e;
		}
	}

	/**
	 * Shortcut that sends a command with no parameters; it goes through the int-code overload, so
	 * its read cache applies.
	 */
	public synchronized byte[] enviarCmd(int codCmd, boolean leitura,
			int numeroCampo, int tamResp, int timeOut) throws ExcecaoLocal {
		return enviarCmd(codCmd, null, leitura, numeroCampo, tamResp, timeOut);
	}

	public synchronized void limpaRespostaUltimoComando() {
		ultimoComandoEnviado = 0;
		paramUltimoComandoEnviado = 0;
		cache = null;
	}

	/**
	 * Stores a read response only when its command or parameter hash differs from the stored key.
	 * A non-read command, or a read that produced no data, wipes the cache.
	 */
	private synchronized void guardaRespostaUltimoComando(int codCmd,
			int hashParam, byte[] resposta, boolean leitura) {
		if (leitura && (resposta != null) && (resposta.length > 0)) {
			if ((codCmd != ultimoComandoEnviado)
					|| (hashParam != paramUltimoComandoEnviado)) {
				ultimoComandoEnviado = codCmd;
				paramUltimoComandoEnviado = hashParam;
				cache = resposta;
			}
		} else {
			limpaRespostaUltimoComando();
		}
	}

	/**
	 * Counts FS (28) separators, which equals the number of fields when every field is introduced
	 * by FS; null or empty input counts as zero.
	 */
	public int contaCamposResposta(byte[] campos) {
		if ((campos != null) && (campos.length != 0)) {
			int c = 0;

			for (int i = 0; i < campos.length; i++) {
				if (campos[i] == 28) {
					c++;
				}
			}
			return c;
		}
		return 0;
	}

	/**
	 * Field n is the bytes after the n-th FS, up to the next FS or the end of the array. For
	 * example, with FS 'A' 'B' FS 'C', field 1 is "AB", field 2 is "C" and field 3 is null. A
	 * non-positive field number returns the whole response.
	 */
	public byte[] recuperaCampoResposta(int campo, byte[] resposta) {
		if (campo <= 0) {
			return resposta;
		}
		if ((resposta != null) && (resposta.length != 0)) {
			int i;
			int inicio = -1;
			int fim = -1;
			int ct = 0;

			for (i = 0; i < resposta.length; i++) {
				if (resposta[i] == 28) {
					ct++;
					if ((ct == campo) || (inicio >= 0)) {
						if (inicio >= 0) {
							fim = i;
							break;
						}
						inicio = i;
					}
				}
			}
			if (fim < 0) {
				fim = resposta.length;
			}
			if (inicio < 0) {
				return null;
			}
			// The minus one drops the FS byte at inicio itself.
			int tamanho = fim - inicio - 1;
			byte[] retorno = new byte[tamanho];

			System.arraycopy(resposta, inicio + 1, retorno, 0, tamanho);

			return retorno;
		}
		return null;
	}

	/**
	 * Raw-byte variant: cmd holds the four command bytes and each parameter is sent with its own
	 * FS. It never serves from the cache, and it clears the cache after every acknowledged
	 * exchange.
	 */
	public synchronized byte[] enviarCmd(byte[] cmd, byte[][] paramCmd,
			boolean leitura, int numCampo, int tamResp, int timeout)
			throws ExcecaoLocal {
		String msgDbg = "ProtocoloEpsonTM::enviarCmd() -> ";
		RetornoIF retIF = new RetornoIF();
		byte[] pkg = new byte[2048];
		int pos = 0;

		retIF.seqCmd = seqCmd;

		// Frame layout: STX, sequence byte, two command bytes, FS, two command bytes, then FS plus
		// parameter bytes for each parameter, ETX and checksum. Control bytes inside command or
		// parameters get an ESC prefix.
		pkg[pos++] = 2;
		pkg[pos++] = (byte) seqCmd;

		for (int ct = 0; ct < 4; ct++) {
			if (ct == 2) {
				pkg[pos++] = 28;
			}
			if (isControlByte(cmd[ct]) == true) {
				pkg[pos++] = 27;
			}
			pkg[pos++] = cmd[ct];
		}

		for (int ct = 0; (paramCmd != null) && (ct < paramCmd.length); ct++) {
			pkg[pos++] = 28;
			for (int ct2 = 0; ct2 < paramCmd[ct].length; ct2++) {
				if (isControlByte(paramCmd[ct][ct2]) == true) {
					pkg[pos++] = 27;
				}
				pkg[pos++] = paramCmd[ct][ct2];
			}
		}

		pkg[pos++] = 3;

		// The checksum covers everything written so far, from STX through ETX.
		byte[] chk = calcularChecksum(pkg, pos);

		pkg[pos++] = chk[0];
		pkg[pos++] = chk[1];
		pkg[pos++] = chk[2];
		pkg[pos++] = chk[3];

		byte[] finalPkg = new byte[pos];
		System.arraycopy(pkg, 0, finalPkg, 0, pos);

		int cont = 0;
		int ret = 0;
		// Resends the whole frame up to five times while no byte arrives within 2000 ms, pausing
		// 100 ms before each retry. The input buffer is cleared first so a stale byte is not read
		// as the reply.
		do {
			try {
				if (ret == -1) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}

				String msgTmp = msgDbg + "Bytes = ";
				for (int n = 0; n < finalPkg.length; ++n) {
					int iCmd = (finalPkg[n] & 0xFF);
					msgTmp += StringUtil.sprintf("%02x ",
							new Object[] { new Integer(iCmd) });
				}
				msgTmp += "(tam. = " + finalPkg.length + ").";
				CSIDebug.println(msgTmp);

				porta.limpaBufferEntrada();
				ComunicacaoEpson.enviaComando(porta, finalPkg, timeout);
				porta.flush();
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
				CSIDebug.println(msgDbg + "Erro enviando comando!");

				ExcecaoErroImpressora erro = new ExcecaoErroImpressoraSemComunicacao(
						"PER727");

				erro.setPodeReenviar(true);
				erro.setComandoAceito(false);

				throw erro;
			}

			// A value of -1 here means the wait timed out. Any other byte ends the loop and is
			// taken as the printer's answer.
			ret = porta.receberByteTimeout(2000);

			cont++;

		} while (((ret == -1) && (cont < 5)));

		if (ret != 6) {
			CSIDebug.println(msgDbg + "Resposta ECF = '" + ret + "'.");
		}

		if (ret == 6) {
			{
				int sleep;

				if (ret == 6) {
					sleep = leitura ? 50 : 100;
				} else {
					sleep = leitura ? 100 : 250;
				}

				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
				}
			}

			// After ACK the status frame is polled, waiting 100 ms between busy retries for reads
			// and 250 ms otherwise.
			retIF = solicitarStatus(tamResp, leitura ? 100 : 250, timeout);

			int seqAnterior = seqCmd;

			// The sequence advances before ACK is sent and before the reply is checked, so it
			// moves on even when the command later fails.
			seqCmd = incrementaSequencial(seqCmd);

			try {
				porta.enviarByte((byte) 6);
				porta.flush();
			} catch (IOException e) {
				CSIDebug.println(msgDbg + "Erro enviando ACK!");

				ExcecaoErroImpressora erro = new ExcecaoErroImpressora(
						"PER70");

				erro.setPodeReenviar(true);
				erro.setComandoAceito(false);

				throw erro;
			}

			// The reply is checked only after ACK has been sent back, so the printer has finished
			// the exchange before any exception is raised.
			testarRetornoIF(retIF, seqAnterior, true);

			// A read must return data. When tamResp is non-negative, the data must also hold at
			// least one FS-delimited field; tamResp -1 skips this check.
			if (((leitura == true) && (retIF.dados == null))
					|| ((contaCamposResposta(retIF.dados) < 1) && (tamResp >= 0))) {
				CSIDebug.println(msgDbg
						+ "Erro obtendo dados em leitura!");

				throw new ExcecaoErroImpressoraSemComunicacao();
			}

			guardaRespostaUltimoComando(0, 0, null, false);

			if (retIF.dados == null) {
				return null;
			}

			if (numCampo > 0) {
				return recuperaCampoResposta(numCampo, retIF.dados);
			}

			return retIF.dados;
		}
		else if (ret == 21) {

			// After NAK the printer sends a two-byte error code, high byte first, e.g. 0x03 then
			// 0x04 gives 0x0304.
			int codErro = (receberByteTimeout(1000, false) & 0xFF) * 256;
			codErro += receberByteTimeout(1000, false) & 0xFF;

			CSIDebug.println(msgDbg + "NAK recebido da impressora!");
			CSIDebug.println(msgDbg + "codErro = '" + codErro + "'.");

			retIF.codRet = -2;
			retIF.codErro = codErro;
			retIF.seqCmd = seqCmd;

			int seqAnterior = seqCmd;

			seqCmd = incrementaSequencial(seqCmd);

			// With codRet -2 this call always throws, so falling through to the code below happens
			// only when the answer was neither ACK nor NAK.
			testarRetornoIF(retIF, seqAnterior, false);
		}

		// Reached after five timeouts or an unexpected first byte; the command is reported as not
		// accepted and safe to resend.
		CSIDebug.println(msgDbg + "Erro esperando resposta ECF!");

		ExcecaoErroImpressora erro = new ExcecaoErroImpressoraSemComunicacao();

		erro.setPodeReenviar(true);
		erro.setComandoAceito(false);

		throw erro;
	}

	/**
	 * Int-code variant: the four bytes of codCmd form the command, and the parameters are joined
	 * as FS-prefixed strings. Because the joined string is part of the cache key, two calls with
	 * equal strings share one cached response.
	 */
	public synchronized byte[] enviarCmd(int codCmd, String[] paramCmd,
			boolean leitura, int numeroCampo, int tamResp, int timeOut)
			throws ExcecaoLocal {
		String msgDbg = "ProtocoloEpsonTM::enviarCmd() -> ";
		RetornoIF retIF = new RetornoIF();
		String paramStr = "";

		retIF.seqCmd = seqCmd;

		for (int i = 0; (paramCmd != null) && (i < paramCmd.length); i++) {
			paramStr += '\u001c' + paramCmd[i];
		}

		// Cache hit: returns the requested field of the stored response without sending anything
		// to the printer.
		if ((ultimoComandoEnviado == codCmd)
				&& (paramUltimoComandoEnviado == paramStr.hashCode())
				&& (cache != null)) {
			return recuperaCampoResposta(numeroCampo, cache);

		}

		byte[] param = paramStr.getBytes();
		byte[] codigoComando = ByteUtil.intToByteArray(codCmd);
		int numEscs = 0;

		boolean[] useEscape = new boolean[4];

		for (int x = 0; x < 4; x++) {
			if (isControlByte(codigoComando[x])) {
				useEscape[x] = true;
				numEscs += 1;
			} else {
				useEscape[x] = false;
			}
		}


		// Twelve fixed bytes are STX, sequence, four command bytes, FS, ETX and four checksum
		// slots, plus one per escaped command byte and the parameter bytes. Parameter bytes are
		// copied without escaping here.
		byte[] comando = new byte[12 + numEscs + param.length];

		int i = 0;

		comando[i++] = 2;

		comando[i++] = (byte) seqCmd;

		if (useEscape[0]) {
			comando[i++] = 27;
		}
		comando[i++] = codigoComando[0];

		if (useEscape[1]) {
			comando[i++] = 27;
		}
		comando[i++] = codigoComando[1];

		comando[i++] = 28;

		if (useEscape[2]) {
			comando[i++] = 27;
		}
		comando[i++] = codigoComando[2];

		if (useEscape[3]) {
			comando[i++] = 27;
		}
		comando[i++] = codigoComando[3];

		for (int x = 0; x < param.length; x++) {
			comando[i++] = param[x];
		}

		comando[i++] = 3;

		// Fills the four trailing checksum slots left at zero.
		comando = calcularIncluirChecksum(comando);


		int cont = 0;
		int ret = 0;
		do {
			try {
				if (ret == -1) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}

				String msgTmp = msgDbg + "Bytes = ";
				for (int n = 0; n < comando.length; ++n) {
					int iCmd = (comando[n] & 0xFF);
					msgTmp += StringUtil.sprintf("%02x ",
							new Object[] { new Integer(iCmd) });
				}
				msgTmp += "(tam. = " + comando.length + ").";
				CSIDebug.println(msgTmp);

				porta.limpaBufferEntrada();
				ComunicacaoEpson.enviaComando(porta, comando, timeOut);
				porta.flush();
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
				CSIDebug.println(msgDbg + "Erro enviando comando!");

				ExcecaoErroImpressora erro = new ExcecaoErroImpressoraSemComunicacao(
						"PER727");

				erro.setPodeReenviar(true);
				erro.setComandoAceito(false);

				throw erro;
			}

			// Attempt count and timeout come from the static settings instead of the fixed 5 and
			// 2000 of the byte-array variant.
			ret = porta.receberByteTimeout(timeOutReceberByte);

			cont++;

		} while (((ret == -1) && (cont < qtdTentativasRecebimentoResp)));

		if (ret != 6) {
			CSIDebug.println(msgDbg + "Resposta ECF = '" + ret + "'.");
		}

		if (ret == 6) {
			{
				int sleep;

				if (ret == 6) {
					sleep = leitura ? 50 : 100;
				} else {
					sleep = leitura ? 100 : 250;
				}

				try {
					Thread.sleep(sleep);
				} catch (InterruptedException e) {
				}
			}

			retIF = solicitarStatus(tamResp, leitura ? 100 : 250, timeOut);

			int seqAnterior = seqCmd;

			seqCmd = incrementaSequencial(seqCmd);

			try {
				porta.enviarByte((byte) 6);
				porta.flush();
			} catch (IOException e) {
				CSIDebug.println(msgDbg + "Erro enviando ACK!");

				ExcecaoErroImpressora erro = new ExcecaoErroImpressora(
						"PER70");

				erro.setPodeReenviar(true);
				erro.setComandoAceito(false);

				throw erro;
			}

			testarRetornoIF(retIF, seqAnterior, true);

			if (((leitura == true) && (retIF.dados == null))
					|| ((contaCamposResposta(retIF.dados) < 1) && (tamResp >= 0))) {
				CSIDebug.println(msgDbg
						+ "Erro obtendo dados em leitura!");

				throw new ExcecaoErroImpressoraSemComunicacao();
			}

			// Unlike the byte-array variant, successful reads are cached here under this command
			// and parameter hash.
			guardaRespostaUltimoComando(codCmd, paramStr.hashCode(), retIF.dados,
					leitura);

			if (retIF.dados == null) {
				return null;
			}

			if (numeroCampo > 0) {
				return recuperaCampoResposta(numeroCampo, retIF.dados);
			}

			return retIF.dados;
		}
		else if (ret == 21) {

			CSIDebug.println(msgDbg + "NAK");

			// The NAK handling matches the byte-array variant: the error code is read, the
			// sequence is advanced, and testarRetornoIF throws.
			int codErro = (receberByteTimeout(1000, false) & 0xFF) * 256;
			codErro += receberByteTimeout(1000, false) & 0xFF;

			CSIDebug.println(msgDbg + "codErro = '" + codErro + "'.");

			retIF.codRet = -2;
			retIF.codErro = codErro;
			retIF.seqCmd = seqCmd;

			int seqAnterior = seqCmd;

			seqCmd = incrementaSequencial(seqCmd);

			testarRetornoIF(retIF, seqAnterior, false);
		}

		CSIDebug.println(msgDbg + "Erro esperando resposta ECF!");

		ExcecaoErroImpressora erro = new ExcecaoErroImpressoraSemComunicacao();

		erro.setPodeReenviar(true);
		erro.setComandoAceito(false);

		throw erro;
	}

	/**
	 * Polls for the status frame until timeOut milliseconds have passed since entry. It retries on
	 * busy (-1) and I/O (-3) results, sleeping esperaOcupada between tries. Results 0 and -2 are
	 * returned at once.
	 */
	public synchronized RetornoIF solicitarStatus(int tamResp,
			int esperaOcupada, int timeOut) {

		RetornoIF retIF = new RetornoIF();
		long marcador = System.currentTimeMillis();
		int contErrIO = 0;
		while ((System.currentTimeMillis() - marcador < timeOut)) {

			try {
				retIF = receberResposta(true, tamResp, timeOut);
			} catch (ExcecaoErroImpressoraSemComunicacao e) {
				CSIDebug.println(e);
				retIF.codRet = -3;
			} catch (Exception e) {
				CSIDebug.println(e);
			}

			// Busy answers are retried for as long as time remains, but the third I/O error ends
			// polling early.
			if ((retIF.codRet == -1) || (retIF.codRet == -3)) {
				if (retIF.codRet == -3)
					contErrIO++;
				if (contErrIO < 3) {
					try {
						Thread.sleep(esperaOcupada);

					} catch (Exception e) {

					}
				} else {
					break;
				}

			} else {
				break;
			}

		}

		return retIF;
	}

	/**
	 * Reads one reply. NAK yields codRet -1, and a first byte other than STX or NAK yields -3. For
	 * a full frame it yields -2 when the return code is non-zero, -3 on a field-count or checksum
	 * mismatch, and 0 otherwise.
	 */
	private synchronized RetornoIF receberResposta(boolean aceito, int tamResp,
			int timeOut) throws ExcecaoErroImpressoraSemComunicacao {
		RetornoIF retIF = new RetornoIF();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ByteArrayOutputStream checksum = new ByteArrayOutputStream();
		ByteArrayOutputStream bytesCalculoChecksum = new ByteArrayOutputStream();

		// Every byte from here up to ETX, ESC prefixes included, goes into bytesCalculoChecksum so
		// the received checksum can be recomputed.
		int ret = receberByteTimeout(timeOut, aceito);

		bytesCalculoChecksum.write(ret);

		if (ret != 21) {
			if (ret == 2) {
				int sequencial = receberByteTimeout(5000, aceito) & 0xFF;

				// A sequence of 128 is not the awaited answer. Bytes are skipped until an STX
				// followed by a sequence above 128 arrives.
				if (sequencial == 128) {

					int b = 0x00;

					while (true) {
						b = receberByteTimeout(5000, aceito) & 0xFF;

						if (b == 2) {
							sequencial = receberByteTimeout(5000, aceito) & 0xFF;

							if (sequencial > 128) {
								break;
							}
						}
					}
				}

				bytesCalculoChecksum.write(sequencial);

				retIF.seqCmd = sequencial;

				// Each status byte may be preceded by ESC. The do-while consumes the ESCs and
				// keeps the following byte, so ESC 0x1C still yields 0x1C.
				int temp = 0x0000;
				do {
					temp = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(temp);
				} while (temp == 27);
				ultimoEstadoFisico = (temp << 8);
				do {
					temp = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(temp);
				} while (temp == 27);
				ultimoEstadoFisico |= temp;

				// Separator between the physical and fiscal status words; it is kept only for the
				// checksum.
				temp = receberByteTimeout(5000, aceito);
				bytesCalculoChecksum.write(temp);

				do {
					temp = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(temp);
				} while (temp == 27);
				ultimoEstadoFiscal = (temp << 8);
				do {
					temp = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(temp);
				} while (temp == 27);
				ultimoEstadoFiscal |= temp;

				temp = receberByteTimeout(5000, aceito);
				bytesCalculoChecksum.write(temp);

				temp = receberByteTimeout(5000, aceito);
				bytesCalculoChecksum.write(temp);

				// Two bytes after the fiscal word and its separator are consumed before the return
				// code, feeding only the checksum.
				int retorno = 0x0000;

				do {
					temp = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(temp);
				} while (temp == 27);
				retorno = (temp << 8);

				do {
					temp = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(temp);
				} while (temp == 27);
				retorno |= temp;

				temp = receberByteTimeout(5000, aceito);
				bytesCalculoChecksum.write(temp);

				// Data bytes are stored exactly as received, ESC prefixes included, until ETX,
				// which is not stored.
				int byt = 0x00;
				while (true) {
					byt = receberByteTimeout(5000, aceito);
					bytesCalculoChecksum.write(byt);

					if (byt == 3) {
						break;
					} else {
						baos.write(byt & 0xFF);
					}
				}

				// The four bytes after ETX are the printer's checksum as ASCII hex, compared as
				// text with the recomputed value.
				for (int i = 0; i < 4; ++i) {
					temp = receberByteTimeout(5000, aceito) & 0xFF;
					checksum.write(temp);
				}

				retIF.dados = baos.toByteArray();
				retIF.checksum = checksum.toByteArray();

				// A non-zero return code is reported before the field count and checksum are
				// checked.
				if (retorno > 0) {
					retIF.codRet = -2;
					retIF.codErro = retorno;
					return retIF;
				}


				if (retIF.dados.length > 0) {
					CSIDebug.println("ProtocoloEpsonTM :: receberResposta() " + "-> '"
							+ new String(retIF.dados) + "'");
				}
				// With tamResp -1 any number of fields is accepted; otherwise the FS count must
				// match exactly, e.g. tamResp 2 rejects data holding three FS bytes.
				if ((tamResp >= 0) && (contaCamposResposta(retIF.dados) != tamResp)) {
					CSIDebug
							.println("ProtocoloEpsonTM :: receberResposta() -> erro! "
									+ "tamanho recebido ("
									+ contaCamposResposta(retIF.dados)
									+ ") difere do esperado(" + tamResp + ")");

					CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
							+ "-> bytesRecebidos: "
							+ montaLogResposta(bytesCalculoChecksum.toByteArray()));

					CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
							+ "-> bytesChecksum: " + montaLogResposta(retIF.checksum));

					retIF.codRet = -3;

					return retIF;
				}

				byte[] checkSumHex = calcularChecksum(bytesCalculoChecksum
						.toByteArray());

				if (!(new String(retIF.checksum).equals(new String(checkSumHex)))) {
					CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
							+ "-> erro de checksum (" + new String(retIF.checksum)
							+ " diferente de " + new String(checkSumHex) + ")");

					CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
							+ "-> bytesRecebidos: "
							+ montaLogResposta(bytesCalculoChecksum.toByteArray()));
					CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
							+ "-> bytesChecksum: " + montaLogResposta(retIF.checksum));

					retIF.codRet = -3;
					return retIF;
				}

				retIF.codRet = 0;
				return retIF;
			} else {
				CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
						+ "-> erro de I/O!");
				CSIDebug.println("ProtocoloEpsonTM :: receberResposta() "
						+ "-> bytesRecebidos: "
						+ montaLogResposta(bytesCalculoChecksum.toByteArray()));
				CSIDebug
						.println("ProtocoloEpsonTM :: receberResposta() -> bytesChecksum: "
								+ montaLogResposta(retIF.checksum));

				retIF.codRet = -3;
			}
		} else {
			retIF.codRet = -1;
		}

		return retIF;
	}

	/**
	 * Converts a timeout (negative result) into an exception marked as resendable, with the
	 * accepted flag chosen by the caller.
	 */
	private synchronized int receberByteTimeout(int timeOut, boolean aceito)
			throws ExcecaoErroImpressoraSemComunicacao {
		int ret = porta.receberByteTimeout(timeOut);

		if (ret < 0) {
			CSIDebug.println("ProtocoloEpsonTM :: receberByteTimeout() "
					+ "-> time-out recebendo dados da impressora!");

			ExcecaoErroImpressoraSemComunicacao e = new ExcecaoErroImpressoraSemComunicacao();

			e.setComandoAceito(aceito);
			e.setPodeReenviar(true);

			throw e;
		}

		return ret;
	}

	/**
	 * Sends status command 0x10000 with tamResp -1 so that receberResposta refreshes the status
	 * words, retries once on failure, and returns the last stored value even when both attempts
	 * fail. getEstadoFisico below follows the same pattern for the physical word.
	 */
	public synchronized int getEstadoFiscal() {
		try {

			enviarCmd(0x10000, null, true, 0, -1, 6000);

		} catch (ExcecaoLocal e) {

			try {

				enviarCmd(0x10000, null, true, 0, -1, 6000);

			} catch (ExcecaoLocal ex) {
				ex.printStackTrace();
			}

		}

		return ultimoEstadoFiscal;
	}

	public synchronized int getEstadoFisico() {
		try {

			enviarCmd(0x10000, null, true, 0, -1, 6000);

		} catch (ExcecaoLocal e) {

			try {

				enviarCmd(0x10000, null, true, 0, -1, 6000);

			} catch (ExcecaoLocal ex) {
				ex.printStackTrace();
			}

		}

		return ultimoEstadoFisico;
	}

	/**
	 * Manual test: opens COM1 at 115200 baud, 8 data bits, no parity, 1 stop bit, sends one
	 * command expecting zero fields, and closes again even on error.
	 */
	public static void main(String[] args) {
		ProtocoloEpsonTM proto = null;
		String nomePortaSerial = "COM1";
		String taxaTransferencia = "115200";
		try {
			proto = getInstanciaProtocolo(nomePortaSerial, taxaTransferencia,
					"8", "N", "1");
			proto.abrirComunicacao();
			System.out.println("ProtocoloEpsonTM :: main :: comunicacao aberta");
			proto.enviarCmd(0x07020000, false, 0, 0, 10000);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (proto != null) {
				try {
					proto.fecharComunicacao();
					System.out.println("ProtocoloEpsonTM :: main :: comunicacao fechada");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Renders bytes twice for logging: first with names for STX, ETX, ESC and FS and SEQ at index
	 * 1, then as plain hex.
	 */
	private String montaLogResposta(byte[] resposta) {
		String log1 = "";
		String log2 = "";

		for (int i = 0; i < resposta.length; i++) {
			if (resposta[i] == 2) {
				log1 += "STX ";

			} else if (resposta[i] == 3) {
				log1 += "ETX ";

			} else if (resposta[i] == 27) {
				log1 += "ESC ";

			} else if (resposta[i] == 28) {
				log1 += "FS ";

			} else if (i == 1) {
				log1 += ("SEQ ");

			} else {
				log1 += ByteUtil.byteToHex(resposta[i]) + " ";
			}

			log2 += ByteUtil.byteToHex(resposta[i]) + " ";
		}

		return "( " + log1 + ") / ( " + log2 + ")";
	}

	public boolean isComunicacaoAberta() {
		return comunicacaoAberta;
	}

        /**
         * These change the ACK wait of the int-code enviarCmd for every later call, since the
         * fields are static.
         */
        public static void setQtdTentativasRecebimentoResp(int qtdTentativasRecebimentoResp) {
            ProtocoloEpsonTM.qtdTentativasRecebimentoResp = qtdTentativasRecebimentoResp;
        }
        public static void setTimeOutReceberByte(int timeOutReceberByte) {
            ProtocoloEpsonTM.timeOutReceberByte = timeOutReceberByte;
        }

}
