/*
 * Keeps one shared connection to a native fiscal printer library and turns its numeric return
 * codes and status bytes into typed exceptions that say whether the command was accepted and
 * whether it may be resent. The first getInstanciaProtocolo call builds the singleton: it fills
 * the status-message map, rewrites the library's configuration file, opens the port, enables
 * extended returns and closes the port again. After that, callers bracket their work with
 * abrirComunicacao and fecharComunicacao, which share the static counter contadorPorta. They pass
 * each library return code to trataRetorno, which may query the printer status through
 * testaStatusImpressora. The static wrapper stays loaded between uses and is dropped only by
 * liberarRecursos once the counter is back to zero.
 */
package com.fensaro.devices.bematech.bemafi;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.sun.jna.ptr.ShortByReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;

class ProtocoloBemaFI implements ConstantesBemaFI {

	/**
	 * The single instance. It stays null if construction throws, so a later getInstanciaProtocolo
	 * call tries again.
	 */
	private static ProtocoloBemaFI protocolo = null;

	/**
	 * Library handle shared by all methods. abrirComunicacao sets it on the first open, and
	 * unloadBibBemaFI clears it.
	 */
	private static WrapperBibBemaFI wrapper = null;

	/**
	 * Prefix for every log message written by this class.
	 */
	private static String logSrc = "ProtocoloBemaFI";

	private static String ARQUIVO_CONFIG_LINUX = "bemafi.xml";

	private static String ARQUIVO_CONFIG_WINDOWS = "BemaFI32.ini";

	/**
	 * Cached working directory, filled lazily by getDiretorioGeracaoArquivos and read directly by
	 * configurarArquivoIni.
	 */
	private static File diretorioGeracaoArquivos;

	private static String modeloImpressora = null;

	private static String portaComunicacao = null;

	/**
	 * Upper-cased OS name, read once when the class loads and used to choose how the port entry is
	 * written.
	 */
	private static String NOME_SO = System.getProperty("os.name").toUpperCase();

	private static String NOME_DIRETORIO_LOGS = "logsBematech";

	/**
	 * Maps the decimal text of the third status byte to a readable message. It is used only in the
	 * status log line of testaStatusImpressora.
	 */
	private static HashMap retornoEstendido = new HashMap();

	/**
	 * Number of abrirComunicacao calls not yet matched by a non-forced fecharComunicacao. The
	 * physical port is open only while it is above zero.
	 */
	private static int contadorPorta = 0;


	/**
	 * Opens and then closes the port once, so the configuration is applied and extended returns
	 * are enabled while the library stays loaded. The finally block brings the counter back to its
	 * earlier value. If abrirComunicacao failed, the counter is already zero and the close returns
	 * early.
	 */
	private ProtocoloBemaFI() throws ExcecaoErroImpressora {
		try {
			inicializaMensagensRetornoEstendido();
			
			// Grava configuracoes necessarias no arquivo de configuracao da biblioteca
			configurarArquivoIni();

			// abre a comunicacao basica com a impressora
			abrirComunicacao();

			// habilita o retorno estendido sempre apos abrir a comunicacao
			int retornoComando = wrapper.Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD("1");
			// Passed as a read command, so paper-related status bits do not fail construction,
			// while fiscal status bits still do.
			trataRetorno(retornoComando, true);
		} catch (ExcecaoErroImpressora e) {
			// Printer exceptions pass through unchanged. Any other Throwable, such as an
			// IOException from rewriting the config file, is logged and becomes PER710.
			throw e;
		} catch (Throwable t) {
			CSIDebug.println(t);
			throw new ExcecaoErroImpressora("PER710", t.getMessage());
		} finally {
			fecharComunicacao();
		}
	}

	/**
	 * Fails with PER732 whenever the library is not loaded, for example after liberarRecursos has
	 * cleared the wrapper.
	 */
	public WrapperBibBemaFI getWrapperBemaFI() throws ExcecaoErroImpressora {
		String logMsg = logSrc + "::getBibBemaFI() -> ";
		if (wrapper == null) {
			CSIDebug.println(logMsg + "erro! comunicacao nao aberta!");
			throw new ExcecaoErroImpressora("PER732");
		} else {
			return wrapper;
		}
	}

	/**
	 * The port and model are used only when no instance exists yet. Once the singleton is built,
	 * later calls return it and ignore both arguments.
	 */
	public static synchronized ProtocoloBemaFI getInstanciaProtocolo(String porta,
			String modeloImpressora) throws ExcecaoErroImpressora {
		if (protocolo != null) {
			return protocolo;
		}

		portaComunicacao = porta;
		ProtocoloBemaFI.modeloImpressora = modeloImpressora;

		protocolo = new ProtocoloBemaFI();

		return protocolo;
	}

	/**
	 * Falls back to USB and the default model string only while those fields are still null.
	 * Values stored by an earlier call, even a failed one, are reused.
	 */
	public static synchronized ProtocoloBemaFI getInstanciaProtocolo()
			throws ExcecaoErroImpressora {
		if (protocolo != null) {
			return protocolo;
		}

		if (portaComunicacao == null) {
			portaComunicacao = "USB";
		}
		if (modeloImpressora == null) {
			modeloImpressora = "MP-4200 TH FI";
		}
		protocolo = new ProtocoloBemaFI();

		return protocolo;
	}

	/**
	 * Every path either returns normally or throws. The only normal return is when the code is 1
	 * or -27 and the status check finds no problem. The thrown exception carries comandoAceito and
	 * podeReenviar for the caller's retry logic.
	 */
	public void trataRetorno(int codRet, boolean cmdLeitura) throws ExcecaoErroImpressora {
		String logMsg = logSrc + "::trataRetorno() -> ";
		// retorno 1 tambem passa pela verificacao de status da impressora
		if (codRet == 1) {
			// Treating success the same as -27 means a command the library reports as done is
			// still checked against the printer status bytes. For example, code 1 with a paper
			// flag set still ends in an exception.
			codRet = -27;
		} else if ((!cmdLeitura) || (codRet != -27)) {
			CSIDebug.println(logMsg + "retorno nao OK: " + codRet);
		}

		ExcecaoErroImpressora ex = null;
		// Only the -27 branch changes this value. Every other code therefore throws with
		// comandoAceito false.
		boolean cmdAceito = false;

		switch (codRet) {
		case -27:
			boolean tstSts = false;
			try {
				tstSts = testaStatusImpressora(cmdLeitura);
			} catch (ExcecaoErroImpressora e) {
				CSIDebug.println(e);
				// Paper exceptions carry the acceptance flag worked out from the status bytes. It
				// is recovered here so that podeReenviar can be set to its opposite just below,
				// replacing whatever the thrower set.
				tstSts = e.getComandoAceito();
				ex = e;
			}
			cmdAceito = tstSts;
			if (ex != null) {
				ex.setComandoAceito(cmdAceito);
				ex.setPodeReenviar((!cmdAceito));
				throw ex;
			}
			return;

		case -25:
			ex = new ExcecaoErroImpressora("PER783");
			ex.setPodeReenviar(false);
			break;

		case -8:
			ex = new ExcecaoErroImpressora("PER999");
			ex.setPodeReenviar(true);
			break;

		case -5:
			ex = new ExcecaoErroImpressoraSemComunicacao("PER66");
			ex.setPodeReenviar(true);
			break;

		case -4:
			ex = new ExcecaoErroImpressora("PER762");
			ex.setPodeReenviar(false);
			break;

		// Throws at once with fixed flags instead of falling through to the common tail.
		case -2:
			ex = new ExcecaoErroFiscal("PER760", 760);
			ex.setComandoAceito(false);
			ex.setPodeReenviar(false);
			throw ex;

		case 0:
			ex = new ExcecaoErroImpressoraSemComunicacao();
			ex.setPodeReenviar(true);
			break;

		// Any code not listed, including positive values other than 1, ends here as PER758 and
		// cannot be resent.
		default:
			CSIDebug.println(logMsg + "retorno desconhecido!");
			ex = new ExcecaoErroImpressora("PER758");
			ex.setPodeReenviar(false);
		}

		ex.setComandoAceito(cmdAceito);
		throw ex;
	}

	/**
	 * Reads four status bytes and throws for the first problem found. Paper bits of st1 are
	 * checked first and only for non-read commands. Then fiscal bits are checked from st1 bit 7
	 * down to st2 bit 0. The return value is true whenever the method returns normally, because a
	 * set st2 bit 0 makes cmdAceito false and also triggers the last check.
	 */
	private boolean testaStatusImpressora(boolean cmdLeitura)
			throws ExcecaoErroImpressora {
		String logMsg = logSrc + "::testaStatusImpressora() -> ";

		ShortByReference sACK = new ShortByReference();
		ShortByReference sST1 = new ShortByReference();
		ShortByReference sST2 = new ShortByReference();
		ShortByReference sST3 = new ShortByReference();

		// Logging is switched off only for the status query, so that polling does not flood the
		// library log. The caller's setting is restored right after.
		boolean debugOri = wrapper.isLogHabilitado();
		wrapper.setLogHabilitado(false);

		wrapper.Bematech_FI_RetornoImpressoraMFD(sACK, sST1, sST2, sST3);

		wrapper.setLogHabilitado(debugOri);

		// Each short is narrowed to its low 8 bits. For example, 0x00A0 becomes the signed byte
		// -96 while keeping the same bit pattern for bitAceso.
		byte ack = (byte) sACK.getValue();
		byte st1 = (byte) sST1.getValue();
		byte st2 = (byte) sST2.getValue();
		byte st3 = (byte) sST3.getValue();

		CSIDebug.println(logMsg + "status = " + ack + ","+ st1 + "," + st2 + "," + st3+ " - "
				+ retornoEstendido.get(String.valueOf(st3)));

		// Only an ack of 6 lets the check continue. Any other value, including 94, throws PER727
		// as not accepted and resendable.
		if ((ack != 6)&& (ack != 94)) {
			CSIDebug.println(logMsg + "!ACK");
			ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER727",false);
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		} else if (ack == 94) {
			ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER727",false);
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;

		}

		// Worked out before any exception, so that the paper exceptions below can report whether
		// the printer took the command.
		boolean cmdAceito = (!bitAceso(st2, (byte) 0));
		
		CSIDebug.println(logMsg + "cmdAceito :: " + cmdAceito + " -> st1 :: "
				+ st1 );
		
		if ((!cmdLeitura) && (bitAceso(st1, (byte) 7))) {
			lancaExcecaoPapel("PER724", cmdAceito,(!cmdAceito));
		}
		
		if ((!cmdLeitura) && (bitAceso(st1, (byte) 6))){
			lancaExcecaoPapel("PER740", cmdAceito, (!cmdAceito));
		}

		if (bitAceso(st1, (byte) 5)) {
			// Each fiscal check passes st3 as the fiscal code when it is nonzero and otherwise a
			// fixed fallback number. For example, st3 = 0 with bit 5 set throws PER741 with code
			// 741.
			lancaExcecaoFiscal("PER741", (st3 != 0) ? st3 : 741);
		}

		if (bitAceso(st1, (byte) 4)) {
			lancaExcecaoFiscal("PER721", (st3 != 0) ? st3 : 721);
		}

		if (bitAceso(st1, (byte) 3)) {
			lancaExcecaoFiscal("PER742", (st3 != 0) ? st3 : 742);
		}

		if (bitAceso(st1, (byte) 2)) {
			lancaExcecaoFiscal("PER743", (st3 != 0) ? st3 : 743);
		}

		if (bitAceso(st1, (byte) 1)) {
			lancaExcecaoFiscal("PER776", (st3 != 0) ? st3 : 776);
		}

		if (bitAceso(st1, (byte) 0)) {
			lancaExcecaoFiscal("PER744", (st3 != 0) ? st3 : 744);
		}

		if (bitAceso(st2, (byte) 7)) {
			lancaExcecaoFiscal("PER745", (st3 != 0) ? st3 : 745);
		}

		if (bitAceso(st2, (byte) 6)) {
			lancaExcecaoFiscal("PER746", (st3 != 0) ? st3 : 746);
		}

		if (bitAceso(st2, (byte) 5)) {
			lancaExcecaoFiscal("PER737", (st3 != 0) ? st3 : 737);
		}

		if (bitAceso(st2, (byte) 4)) {
			lancaExcecaoFiscal("PER714", (st3 != 0) ? st3 : 714);
		}

		if (bitAceso(st2, (byte) 3)) {
			lancaExcecaoFiscal("PER747", (st3 != 0) ? st3 : 747);
		}

		if (bitAceso(st2, (byte) 2)) {
			lancaExcecaoFiscal("PER748", (st3 != 0) ? st3 : 748);
		}

		if (bitAceso(st2, (byte) 1)) {
			lancaExcecaoFiscal("PER749", (st3 != 0) ? st3 : 749);
		}

		if (bitAceso(st2, (byte) 0)) {
			// The fallback here is 83, not the number in the message code.
			lancaExcecaoFiscal("PER701", (st3 != 0) ? st3 : 83);
		}

		return cmdAceito;
	}

	/**
	 * Tests bit i, with i from 0 to 7. Because >> copies the sign bit, negative bytes still work:
	 * (byte)0x80 is -128, -128 >> 7 is -1, and -1 & 1 is 1, so bit 7 reads as set.
	 */
	public static boolean bitAceso(byte b, byte i) {
		return ((b >> i) & 1) == 1;
	}

	/**
	 * Always throws. Fiscal errors are marked as not accepted and not resendable.
	 */
	private static void lancaExcecaoFiscal(String codMsgErro, int codErroFiscal) throws ExcecaoErroFiscal {
		ExcecaoErroFiscal e = new ExcecaoErroFiscal(codMsgErro,codErroFiscal);
		e.setComandoAceito(false);
		e.setPodeReenviar(false);
		throw e;
	}

	/**
	 * Always throws. The caller provides both flags, and the constructor also gets the opposite of
	 * cmdAceito.
	 */
	private static void lancaExcecaoPapel(String codMsgErro,boolean cmdAceito, boolean podeReenviar) throws ExcecaoErroProblemasPapel {
		ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel(codMsgErro,(!cmdAceito));
		e.setComandoAceito(cmdAceito);
		e.setPodeReenviar(podeReenviar);
		throw e;
	}

	/**
	 * Parses a numeric field from a library reply. For example, " 42|" becomes "42" after the trim
	 * and after removing one trailing pipe, and gives 42. A lone "|" or a blank string gives 0.
	 * Any text that cannot be parsed, such as "4a", throws PER78.
	 */
	public static int stringToInt(String valorStr)
			throws ExcecaoErroImpressora {
		valorStr = valorStr.trim();
		// remove o '|' ao final da string de retorno
		if (valorStr.endsWith("|")) {
			valorStr = valorStr.substring(0, valorStr.length() - 1);
		}
		if (valorStr.equals("")) {
			return 0;
		}

		String logMsg = logSrc + "::stringToInt() -> ";

		try {
			return (Integer.parseInt(valorStr));
		} catch (Throwable t) {
			CSIDebug.println(logMsg + "erro convertendo '" + valorStr
					+ "' para inteiro!");
			throw new ExcecaoErroImpressora("PER78");
		}
	}

	/**
	 * Returns "" for null or empty input. A value of -1 for tamanho turns the length check off.
	 * Otherwise the length is checked before trimming, so trailing padding counts. For example,
	 * "AB" with tamanho 5 throws a resendable no-communication exception, while "ABCDE  " with
	 * tamanho 5 returns "ABCDE".
	 */
	public static String validaString(String str, int tamanho)
			throws ExcecaoErroImpressoraSemComunicacao {
		String logMsg = logSrc + "::validaString() -> ";

		String retorno = "";

		// Se nulo retorna uma string vazia
		if ((str != null) && (str.length() > 0)) {
			retorno = str;
			if ((tamanho != -1) && (retorno.length() < tamanho)) {
				CSIDebug.println(logMsg + " tamanho: " + tamanho + " retorno: '"
						+ retorno + "'");
				ExcecaoErroImpressoraSemComunicacao ex = new ExcecaoErroImpressoraSemComunicacao();
				ex.setComandoAceito(false);
				ex.setPodeReenviar(true);
				CSIDebug.println(ex);
				throw ex;
			}
			retorno = retorno.trim();
		}

		return retorno;
	}

	/**
	 * Each character of delimitador separates tokens, and empty tokens are dropped. For example,
	 * "1||2" split on "|" gives {"1","2"}.
	 */
	public static String[] splitString(String string, String delimitador) {
		StringTokenizer strTknzr = new StringTokenizer(string, delimitador);
		int countTokens = strTknzr.countTokens();
		String[] tokens = new String[countTokens];
		for (int i = 0; i < countTokens; i++) {
			tokens[i] = strTknzr.nextToken();
		}
		return tokens;
	}

	/**
	 * Reads fixed positions: day 0-1, month 3-4, year 6-9, hour 11-12, minute 14-15 and second
	 * 17-18. The characters at 2, 5, 10, 13 and 16 are never looked at. The input needs at least
	 * 19 characters. Returns null when Data or Hora rejects the values with ExcecaoLocal.
	 */
	public static Data getData(String dataHora) throws ExcecaoErroImpressora {
		int d = stringToInt(dataHora.substring(0, 2));
		int m = stringToInt(dataHora.substring(3, 5));
		int a = stringToInt(dataHora.substring(6, 10));
		int h = stringToInt(dataHora.substring(11, 13));
		int min = stringToInt(dataHora.substring(14, 16));
		int s = stringToInt(dataHora.substring(17, 19));

		Data dtHrUsuario = null;
		try {
			dtHrUsuario = new Data(d, m, a, new Hora(h, min, s));
		} catch (ExcecaoLocal e) {
			CSIDebug.println(e);
		}

		return dtHrUsuario;
	}

	/**
	 * Both names are relative, so the file is looked up in the process working directory. Linux
	 * uses the XML file and every other system uses the INI file.
	 */
	public static String getArquivoConfig() {

		boolean isLinux = System.getProperty("os.name").toUpperCase()
				.indexOf("LINUX") >= 0;

		return isLinux ? ARQUIVO_CONFIG_LINUX : ARQUIVO_CONFIG_WINDOWS;

	}

	/**
	 * Reads the whole config file into memory before the FileWriter truncates it. Both operate on
	 * the same path, so reading must finish first. Lines are matched by substring, and the first
	 * matching branch rewrites the line, so a line containing several keys is changed only for the
	 * first one tested. Lines that match no key are copied unchanged, and each line is rejoined
	 * with a newline.
	 */
	private static void configurarArquivoIni() throws IOException,
			ExcecaoErroImpressora {
		String logMsg = logSrc + "::configurarArquivoIni() -> ";
		PrintWriter pw = null;
		BufferedReader br = null;

		try {

			File arquivoConfigDll = new File(getArquivoConfig());

			// Also initialises diretorioGeracaoArquivos, which the Path branch reads directly a
			// few lines below.
			criarDiretorioGeracao(getDiretorioGeracaoArquivos());

			String strB = "";

			String linhaArquivoConfigDLL = null;

			br = new BufferedReader(new FileReader(arquivoConfigDll));

			while ((linhaArquivoConfigDLL = br.readLine()) != null) {
				if (linhaArquivoConfigDLL.indexOf("Path") >= 0) {

					String path = diretorioGeracaoArquivos.getAbsolutePath()
							+ File.separator + NOME_DIRETORIO_LOGS;

					boolean isLinux = System.getProperty("os.name")
							.toUpperCase().indexOf("LINUX") >= 0;

					if (isLinux) {
						// Only on Linux does the logs path get a trailing separator.
						path = path + File.separator;
						CSIDebug.println(logMsg + "Linux Path=" + path);
					}

					linhaArquivoConfigDLL = configuraEntradaArquivoIni(
							linhaArquivoConfigDLL, "Path", path);

				}

				// ProtocoloUnico=1 somente para a MP-4200 TH FI
				else if (linhaArquivoConfigDLL.indexOf("ProtocoloUnico") >= 0) {

					// Any model name that begins with the default model string gets 1. All others
					// get 0.
					String valor = modeloImpressora.startsWith("MP-4200 TH FI")
							? "1" : "0";
					CSIDebug.println(logMsg + " ModeloImpressora: "
							+ modeloImpressora);

					linhaArquivoConfigDLL = configuraEntradaArquivoIni(
							linhaArquivoConfigDLL, "ProtocoloUnico", valor);

					CSIDebug.println(logMsg + linhaArquivoConfigDLL);

				}

				// desabilita o controle de porta
				else if (linhaArquivoConfigDLL.indexOf("ControlePorta") >= 0) {
					linhaArquivoConfigDLL = configuraEntradaArquivoIni(
							linhaArquivoConfigDLL, "ControlePorta", "0");
				}
				else if (linhaArquivoConfigDLL.indexOf("Porta") >= 0) {
					// no Linux usa a porta informada; nos demais usa DEFAULT
					if (NOME_SO.indexOf("LINUX") >= 0) {
						CSIDebug.println(logMsg + "configurando porta="
								+ portaComunicacao);
						linhaArquivoConfigDLL = configuraEntradaArquivoIni(
								linhaArquivoConfigDLL, "Porta",
								portaComunicacao);
					} else {
						CSIDebug
								.println(logMsg + "configurando porta=DEFAULT");
						linhaArquivoConfigDLL = configuraEntradaArquivoIni(
								linhaArquivoConfigDLL, "Porta", "DEFAULT");
					}
				}

				else if (linhaArquivoConfigDLL.indexOf("StatusFuncao") >= 0) {
					CSIDebug.println(logMsg + "configurando StatusFuncao=0");
					linhaArquivoConfigDLL = configuraEntradaArquivoIni(
							linhaArquivoConfigDLL, "StatusFuncao", "0");
				}

				else if (linhaArquivoConfigDLL.indexOf("CrLfGerencial") >= 0) {
					CSIDebug.println(logMsg + "configurando CrLfGerencial=0");
					linhaArquivoConfigDLL = configuraEntradaArquivoIni(
							linhaArquivoConfigDLL, "CrLfGerencial", "0");
				}

				strB += linhaArquivoConfigDLL + "\n";
			}

			pw = new PrintWriter(new FileWriter(arquivoConfigDll));
			pw.print(strB);

		} finally {
			if (br != null) {
				br.close();
			}
			if (pw != null) {
				pw.close();
			}
		}
	}

	/**
	 * Handles both file formats. An INI line starting with the key is replaced entirely, so
	 * "Porta=COM1" becomes "Porta=DEFAULT". An XML line keeps everything up to the first '>' and
	 * rebuilds the rest, so "  <Porta>COM1</Porta>" becomes "  <Porta>USB</Porta>" with the indent
	 * kept. A line in neither form is returned as it was.
	 */
	private static String configuraEntradaArquivoIni(
			String linhaArquivoConfigDLL, String entrada, String valor) {
		if (linhaArquivoConfigDLL.startsWith(entrada)) {
			linhaArquivoConfigDLL = entrada + "=" + valor;
		} else if (linhaArquivoConfigDLL.indexOf("<" + entrada + ">") >= 0) {
			int fimTagInicio = linhaArquivoConfigDLL.indexOf(">");
			linhaArquivoConfigDLL = linhaArquivoConfigDLL.substring(0,
					fimTagInicio + 1) + valor + "</" + entrada + ">";
		}
		return linhaArquivoConfigDLL;
	}

	/**
	 * Throws PER999 only when the directory is missing and mkdirs cannot create it. A directory
	 * that already exists passes.
	 */
	private static void criarDiretorioGeracao(File dirGeracao)
			throws ExcecaoErroImpressora {
		if ((!dirGeracao.exists()) && (!dirGeracao.mkdirs())) {
			throw new ExcecaoErroImpressora("PER999");
		}

	}

	/**
	 * Fills the cache from user.dir on first use and returns the same File afterwards.
	 */
	public static File getDiretorioGeracaoArquivos() {
		String logMsg = logSrc + "::getDiretorioGeracaoArquivos() -> ";
		if (diretorioGeracaoArquivos == null) {
			String path = System.getProperty("user.dir");
			CSIDebug.println(logMsg + "path = '" + path + "'");
			diretorioGeracaoArquivos = new File(path);
		}
		return diretorioGeracaoArquivos;
	}

	/**
	 * Only the first open loads the library and opens the physical port. Nested opens just
	 * increase the counter. For example, two opens leave the counter at 2 with one physical open.
	 */
	public synchronized void abrirComunicacao() throws ExcecaoErroImpressora {

		String logMsg = logSrc + "::abreComunicacao() -> ";
		CSIDebug.println(logMsg + "contador = " + contadorPorta);
		if (contadorPorta == 0) {
			CSIDebug.println(logMsg
					+ "instanciando biblioteca Bematech...");

			try {
				wrapper = WrapperBibBemaFI.getInstancia();
				wrapper.setLogHabilitado(CSIDebug.debug);
			} catch (Exception e) {
				CSIDebug.println(e);
				CSIDebug
						.println(logMsg
								+ "Erro! Biblioteca nao instanciada!");
				throw new ExcecaoErroImpressora("PER710");
			}

			CSIDebug.println(logMsg + "abrindo a comunicacao...");

			int retornoComando = wrapper.Bematech_FI_AbrePortaSerial();

			// When the open fails, the counter is still 0, so unloadBibBemaFI really drops the
			// library. The counter is not increased, so the caller has nothing to close.
			if (retornoComando != 1) {
				unloadBibBemaFI();
				throw new ExcecaoErroImpressora("PER710");
			}

			CSIDebug.println(logMsg
					+ "comunicacao aberta com sucesso");
		} else {
			CSIDebug.println(logMsg + "comunicacao ja' aberta...");
		}
		contadorPorta++;
	}

	public synchronized void fecharComunicacao() {
		fecharComunicacao(false);
	}

	/**
	 * A normal close decreases the counter and closes the port only when it reaches 0. For
	 * example, going from 2 to 1 does nothing, and going from 1 to 0 closes. A forced close shuts
	 * the port at any count and resets the counter to 0, but only if the wrapper is loaded.
	 */
	protected synchronized void fecharComunicacao(boolean forcar) {
		String logMsg = logSrc + "::fechaComunicacao(" + forcar + ") -> ";
		CSIDebug.println(logMsg + "contador = " + contadorPorta);
		if (contadorPorta == 0) {
			CSIDebug.println(logMsg + "comunicacao ja' fechada...");
			return;
		}
		if (!forcar) {
			contadorPorta--;
		}
		if ((forcar) || (contadorPorta == 0)) {
			if (wrapper != null) {
				CSIDebug.println(logMsg + "fechando a comunicacao...");
				wrapper.Bematech_FI_FechaPortaSerial();
				contadorPorta = 0;
			}
			CSIDebug.println(logMsg
					+ "comunicacao fechada com sucesso");
		}
	}

	public synchronized void liberarRecursos() {
		unloadBibBemaFI();
	}

	/**
	 * Refuses to unload while any open is still outstanding. Every abrirComunicacao must therefore
	 * be matched by a close, or a forced close used, before liberarRecursos has an effect.
	 */
	private synchronized void unloadBibBemaFI() {

		String logMsg = logSrc + "::unloadBibBemaFI() -> ";

		if (contadorPorta != 0) {
			CSIDebug.println(logMsg + "instancia ainda em em uso!");
			return;
		}
		if (wrapper != null) {
			CSIDebug
					.println(logMsg
							+ "descarregando biblioteca Bematech...");

			// After this, getWrapperBemaFI throws PER732 until abrirComunicacao loads the library
			// again.
			wrapper.liberarRecursos();
			wrapper = null;
		}

	}

	/**
	 * Called on every construction. put replaces existing keys, so repeated calls leave the map
	 * the same. The keys are decimal text because the lookup uses String.valueOf of the byte. Key
	 * 216 has no entry, so that value logs as null.
	 */
	private static void inicializaMensagensRetornoEstendido() {
		retornoEstendido.put("0", "COMANDO OK");
		retornoEstendido.put("1", "COMANDO INVALIDO");
		retornoEstendido.put("2", "ERRO DESCONHECIDO");
		retornoEstendido.put("3", "NUMERO DE PARAMETRO INVALIDO");
		retornoEstendido.put("4", "TIPO DE PARAMETRO INVALIDO");
		retornoEstendido.put("5", "TODAS ALIQUOTAS JA PROGRAMADAS");
		retornoEstendido.put("6", "TOTALIZADOR NAO FISCAL JA PROGRAMADO");

		retornoEstendido.put("7", "CUPOM FISCAL ABERTO");
		retornoEstendido.put("8", "CUPOM FISCAL FECHADO");
		retornoEstendido.put("9", "ECF OCUPADO");
		retornoEstendido.put("10", "IMPRESSORA EM ERRO");
		retornoEstendido.put("11", "IMPRESSORA SEM PAPEL");
		retornoEstendido.put("12", "IMPRESSORA COM TAMPA LEVANTADA");
		retornoEstendido.put("13", "IMPRESSORA OFF LINE");
		retornoEstendido.put("14", "ALIQUOTA NAO PROGRAMADA");
		retornoEstendido.put("15", "TERMINADOR DE STRING FALTANDO");
		retornoEstendido.put("16",
				"ACRESCIMO OU DESCONTO MAIOR QUE O TOTAL DO CUPOM FISCAL");
		retornoEstendido.put("17", "CUPOM FISCAL SEM ITEM VENDIDO");
		retornoEstendido.put("18", "COMANDO NAO EFETIVADO");
		retornoEstendido.put("19",
				"SEM ESPACO PARA NOVAS FORMAS DE PAGAMENTO");
		retornoEstendido.put("20", "FORMA DE PAGAMENTO NAO PROGRAMADA");
		retornoEstendido.put("21",
				"INDICE MAIOR QUE NUMERO DE FORMA DE PAGAMENTO");
		retornoEstendido.put("22", "FORMAS DE PAGAMENTO ENCERRADAS");
		retornoEstendido.put("23", "CUPOM NAO TOTALIZADO");
		retornoEstendido.put("24", "COMANDO MAIOR QUE 7Fh (127d)");
		retornoEstendido.put("25", "CUPOM FISCAL ABERTO E SEM ITEM");
		retornoEstendido.put("26",
				"CANCELAMENTO NAO IMEDIATAMENTE APOS");
		retornoEstendido.put("27", "CANCELAMENTO JA EFETUADO");
		retornoEstendido
				.put("28",
						"COMPROVANTE DE CREDITO OU DEBITO NAO PERMITIDO OU JA EMITIDO");
		retornoEstendido.put("29", "MEIO DE PAGAMENTO NAO PERMITE TEF");

		retornoEstendido.put("30", "SEM COMPROVANTE NAO FISCAL ABERTO");
		retornoEstendido.put("31",
				"COMPROVANTE DE CREDITO OU DEBITO JA ABERTO");
		retornoEstendido.put("32", "REIMPRESSAO NAO PERMITIDA");
		retornoEstendido.put("33", "COMPROVANTE NAO FISCAL JA ABERTO");
		retornoEstendido.put("34", "TOTALIZADOR NAO FISCAL NAO PROGRAMADO");
		retornoEstendido.put("35", "CUPOM NAO FISCAL SEM ITEM VENDIDO");
		retornoEstendido.put("36",
				"ACRESCIMO E DESCONTO MAIOR QUE TOTAL CNF");
		retornoEstendido.put("37", "MEIO DE PAGAMENTO NAO INDICADO");
		retornoEstendido.put("38",
				"MEIO DE PAGAMENTO DIFERENTE DO TOTAL DO RECEBIMENTO");
		retornoEstendido.put("39",
				"NAO PERMITIDO MAIS DE UMA SANGRIA OU SUPRIMENTO");
		retornoEstendido.put("40", "RELATORIO GERENCIAL JA PROGRAMADO");
		retornoEstendido.put("41", "RELATORIO GERENCIAL NAO PROGRAMADO");
		retornoEstendido.put("42", "RELATORIO GERENCIAL NAO PERMITIDO");
		retornoEstendido.put("43", "MFD NAO INICIALIZADA");
		retornoEstendido.put("44", "MFD AUSENTE");
		retornoEstendido.put("45", "MFD SEM NUMERO DE SERIE");
		retornoEstendido.put("46", "MFD JA INICIALIZADA");
		retornoEstendido.put("47", "MFD LOTADA");
		retornoEstendido.put("48", "CUPOM NAO FISCAL ABERTO");
		retornoEstendido.put("49", "MEMORIA FISCAL DESCONECTADA");
		retornoEstendido.put("50",
				"MEMORIA FISCAL SEM NUMERO DE SERIE DA MFD");
		retornoEstendido.put("51", "MEMORIA FISCAL LOTADA");
		retornoEstendido.put("52", "DATA INICIAL INVALIDA");
		retornoEstendido.put("53", "DATA FINAL INVALIDA");
		retornoEstendido.put("54",
				"CONTADOR DE REDUCAO Z INICIAL INVALIDO");
		retornoEstendido.put("55",
				"CONTADOR DE REDUCAO Z FINAL INVALIDO");
		retornoEstendido.put("56", "ERRO DE ALOCACAO");
		retornoEstendido.put("57", "DADOS DO RTC INCORRETOS");
		retornoEstendido.put("58",
				"DATA ANTERIOR AO ULTIMO DOCUMENTO EMITIDO");
		retornoEstendido.put("59", "FORA DE INTERVENCAO TECNICA");
		retornoEstendido.put("60", "EM INTERVENCAO TECNICA");
		retornoEstendido.put("61", "ERRO NA MEMORIA DE TRABALHO");
		retornoEstendido.put("62", "JA HOUVE MOVIMENTO NO DIA");
		retornoEstendido.put("63", "BLOQUEIO POR RZ");
		retornoEstendido.put("64", "FORMA DE PAGAMENTO ABERTA");
		retornoEstendido.put("65",
				"AGUARDANDO PRIMEIRO PROPRIETARIO");
		retornoEstendido.put("66", "AGUARDANDO RZ");
		retornoEstendido.put("67", "ECF OU LOJA IGUAL A ZERO");
		retornoEstendido.put("68", "CUPOM ADICIONAL NAO PERMITIDO");
		retornoEstendido.put("69",
				"DESCONTO MAIOR QUE TOTAL VENDIDO EM ICMS");
		retornoEstendido.put("70",
				"RECEBIMENTO NAO FISCAL NULO NAO PERMITIDO");
		retornoEstendido.put("71",
				"ACRESCIMO OU DESCONTO MAIOR QUE TOTAL NAO FISCAL");
		retornoEstendido.put("72",
				"MEMORIA FISCAL LOTADA PARA NOVO CARTUCHO");
		retornoEstendido.put("73", "ERRO DE GRAVACAO NA MF");
		retornoEstendido.put("74", "ERRO DE GRAVACAO NA MFD");
		retornoEstendido.put("75",
				"DADOS DO RTC ANTERIORES AO ULTIMO DOC ARMAZENADO");
		retornoEstendido
				.put("76",
						"MEMORIA FISCAL SEM ESPACO PARA GRAVAR LEITURAS DA MFD");
		retornoEstendido.put("77",
				"MEMORIA FISCAL SEM ESPACO PARA GRAVAR VERSAO DO SB");

		retornoEstendido.put("78",
				"DESCRICAO IGUAL A DEFAULT NAO PERMITIDO");
		retornoEstendido.put("79",
				"EXTRAPOLADO NUMERO DE REPETICOES PERMITIDAS");
		retornoEstendido.put("80",
				"SEGUNDA VIA DO COMPROVANTE DE CREDITO OU DEBITO NAO PERMITIDO");
		retornoEstendido.put("81", "PARCELAMENTO FORA DA SEQUENCIA");
		retornoEstendido.put("82",
				"COMPROVANTE DE CREDITO OU DEBITO ABERTO");
		retornoEstendido
				.put("83", "TEXTO COM SEQUENCIA DE ESC INVALIDA");
		retornoEstendido.put("84",
				"TEXTO COM SEQUENCIA DE ESC INCOMPLETA");
		retornoEstendido.put("85", "VENDA COM VALOR NULO");
		retornoEstendido.put("86", "ESTORNO DE VALOR NULO");
		retornoEstendido.put("87",
				"FORMA DE PAGAMENTO DIFERENTE DO TOTAL DA SANGRIA");
		retornoEstendido.put("88",
				"REDUCAO NAO PERMITIDA EM INTERVENCAO TECNICA");
		retornoEstendido.put("89",
				"AGUARDANDO RZ PARA ENTRADA EM INTERVENCAO TECNICA");
		retornoEstendido.put("90",
				"FORMA DE PAGAMENTO COM VALOR NULO NAO PERMITIDO");
		retornoEstendido.put("91",
				"ACRESCIMO E DESCONTO MAIOR QUE VALOR DO ITEM");
		retornoEstendido.put("92", "AUTENTICACAO NAO PERMITIDA");
		retornoEstendido.put("93", "TIMEOUT NA VALIDACAO");
		retornoEstendido
				.put("94",
						"COMANDO NAO EXECUTADO EM IMPRESSORA BILHETE DE PASSAGEM");
		retornoEstendido.put("95",
				"COMANDO NAO EXECUTADO EM IMPRESSORA DE CUPOM FISCAL");
		retornoEstendido.put("96", "CUPOM NAO FISCAL FECHADO");
		retornoEstendido.put("97",
				"PARAMETRO NAO ASCII EM CAMPO ASCII");
		retornoEstendido.put("98",
				"PARAMETRO NAO ASCII NUMERICO EM CAMPO ASCII NUMERICO");
		retornoEstendido.put("99", "TIPO DE TRANSPORTE INVALIDO");
		retornoEstendido.put("100", "DATA E HORA INVALIDA");
		retornoEstendido
				.put("101",
						"SEM RELATORIO GERENCIAL OU COMPROVANTE DE CREDITO OU DEBITO ABERTO");
		retornoEstendido.put("102",
				"NUMERO DO TOTALIZADOR NAO FISCAL INVALIDO");
		retornoEstendido.put("103",
				"PARAMETRO DE ACRESCIMO OU DESCONTO INVALIDO");
		retornoEstendido
				.put("104",
						"ACRESCIMO OU DESCONTO EM SANGRIA OU SUPRIMENTO NAO PERMITIDO");
		retornoEstendido.put("105",
				"NUMERO DO RELATORIO GERENCIAL INVALIDO");
		retornoEstendido.put("106",
				"FORMA DE PAGAMENTO ORIGEM NAO PROGRAMADA");
		retornoEstendido.put("107",
				"FORMA DE PAGAMENTO DESTINO NAO PROGRAMADA");
		retornoEstendido.put("108", "ESTORNO MAIOR QUE FORMA PAGAMENTO");
		retornoEstendido.put("109",
				"CARACTER NUMERICO NA CODIFICACAO GT NAO PERMITIDO");
		retornoEstendido.put("110", "ERRO NA INICIALIZACAO DA MF");
		retornoEstendido.put("111",
				"NOME DO TOTALIZADOR EM BRANCO NAO PERMITIDO");
		retornoEstendido.put("112",
				"DATA E HORA ANTERIORES AO ULTIMO DOC ARMAZENADO");
		retornoEstendido.put("113",
				"PARAMETRO DE ACRESCIMO OU DESCONTO INVALIDO");
		retornoEstendido.put("114",
				"ITEM ANTERIOR AOS TREZENTOS ULTIMOS");
		retornoEstendido.put("115", "ITEM NAO EXISTE OU JA CANCELADO");
		retornoEstendido.put("116", "CODIGO COM ESPACOS NAO PERMITIDO");
		retornoEstendido.put("117",
				"DESCRICAO SEM CARACTER ALFABETICO NAO PERMITIDO");
		retornoEstendido.put("118",
				"ACRESCIMO MAIOR QUE VALOR DO ITEM");
		retornoEstendido.put("119", "DESCONTO MAIOR QUE VALOR DO ITEM");
		retornoEstendido.put("120", "DESCONTO EM ISS NAO PERMITIDO");
		retornoEstendido.put("121",
				"ACRESCIMO EM ITEM JA EFETUADO");
		retornoEstendido.put("122", "DESCONTO EM ITEM JA EFETUADO");
		retornoEstendido.put("123",
				"ERRO NA MEMORIA FISCAL CHAMAR CREDENCIADO");
		retornoEstendido.put("124",
				"AGUARDANDO GRAVACAO NA MEMORIA FISCAL");
		retornoEstendido.put("125",
				"CARACTER REPETIDO NA CODIFICACAO DO GT");
		retornoEstendido.put("126", "VERSAO JA GRAVADA NA MEMORIA FISCAL");
		retornoEstendido.put("127", "ESTOURO DE CAPACIDADE NO CHEQUE");
		retornoEstendido.put("128", "TIMEOUT NA LEITURA DO CHEQUE");
		retornoEstendido.put("129", "MES INVALIDO");
		retornoEstendido.put("130", "COORDENADA INVALIDA");
		retornoEstendido
				.put("131", "SOBREPOSICAO DE TEXTO");
		retornoEstendido.put("132",
				"SOBREPOSICAO DE TEXTO NO VALOR");
		retornoEstendido.put("133",
				"SOBREPOSICAO DE TEXTO NO EXTENSO");
		retornoEstendido.put("134",
				"SOBREPOSICAO DE TEXTO NO FAVORECIDO");
		retornoEstendido.put("135",
				"SOBREPOSICAO DE TEXTO NA LOCALIDADE");
		retornoEstendido.put("136",
				"SOBREPOSICAO DE TEXTO NO OPCIONAL");
		retornoEstendido
				.put("137", "SOBREPOSICAO DE TEXTO NO DIA");
		retornoEstendido.put("138",
				"SOBREPOSICAO DE TEXTO NO MES");
		retornoEstendido.put("139",
				"SOBREPOSICAO DE TEXTO NO ANO");
		retornoEstendido.put("140", "USANDO MFD DE OUTRO ECF");
		retornoEstendido.put("141",
				"PRIMEIRO DADO DIFERENTE DE ESC OU 1C");
		retornoEstendido.put("142",
				"NAO PERMITIDO ALTERAR SEM INTERVENCAO TECNICA");
		retornoEstendido.put("143",
				"DADOS DA ULTIMA RZ CORROMPIDOS");
		retornoEstendido.put("144",
				"COMANDO NAO PERMITIDO NO MODO INICIALIZACAO");
		retornoEstendido.put("145",
				"AGUARDANDO ACERTO DE RELOGIO");
		retornoEstendido.put("146",
				"MFD JA INICIALIZADA PARA OUTRA MF");
		retornoEstendido
				.put("147",
						"AGUARDANDO ACERTO DO RELOGIO OU DESBLOQUEIO PELO TECLADO");
		retornoEstendido
				.put("148",
						"VALOR FORMA DE PAGAMENTO MAIOR QUE MAXIMO PERMITIDO");
		retornoEstendido.put("149", "RAZAO SOCIAL EM BRANCO");
		retornoEstendido.put("150", "NOME DE FANTASIA EM BRANCO");
		retornoEstendido.put("151", "ENDERECO EM BRANCO");
		retornoEstendido.put("152", "ESTORNO DE CDC NAO PERMITIDO");
		retornoEstendido.put("153",
				"DADOS DO PROPRIETARIO IGUAIS AO ATUAL");
		retornoEstendido.put("154",
				"ESTORNO DE FORMA DE PAGAMENTO NAO PERMITIDO");
		retornoEstendido
				.put("155",
						"DESCRICAO FORMA DE PAGAMENTO IGUAL JA PROGRAMADA");
		retornoEstendido
				.put("156",
						"ACERTO DE HORARIO DE VERAO SO IMEDIATAMENTE APOS RZ");
		retornoEstendido.put("157",
				"IT NAO PERMITIDA MF RESERVADA PARA RZ");
		retornoEstendido.put("158", "SENHA CNPJ INVALIDA");
		retornoEstendido.put("159",
				"TIMEOUT NA INICIALIZACAO DA NOVA MF");
		retornoEstendido.put("160",
				"NAO ENCONTRADO DADOS NA MFD");
		retornoEstendido.put("161",
				"SANGRIA OU SUPRIMENTO DEVEM SER UNICOS NO CNF");
		retornoEstendido.put("162",
				"INDICE DA FORMA DE PAGAMENTO NULO NAO PERMITIDO");
		retornoEstendido.put("163", "UF DESTINO INVALIDA");
		retornoEstendido.put("164",
				"TIPO DE TRANSPORTE INCOMPATIVEL COM UF DESTINO");
		retornoEstendido
				.put("165",
						"DESCRICAO DO PRIMEIRO ITEM DO BILHETE DE PASSAGEM DIFERENTE DE 'TARIFA'");
		retornoEstendido
				.put("166",
						"AGUARDANDO IMPRESSAO DE CHEQUE OU AUTENTICACAO");
		retornoEstendido.put("167",
				"NAO PERMITIDO PROGRAMACAO CNPJ IE COM ESPACOS EM BRANCO");
		retornoEstendido.put("168",
				"NAO PERMITIDO PROGRAMACAO UF COM ESPACOS EM BRANCO");
		retornoEstendido
				.put("169",
						"NUMERO DE IMPRESSOES DA FITA DETALHE NESTA INTERVENCAO TECNICA ESGOTADO");
		retornoEstendido.put("170",
				"CF JA SUBTOTALIZADO");
		retornoEstendido.put("171",
				"CUPOM NAO SUBTOTALIZADO");
		retornoEstendido.put("172",
				"ACRESCIMO EM SUBTOTAL JA EFETUADO");
		retornoEstendido.put("173",
				"DESCONTO EM SUBTOTAL JA EFETUADO");
		retornoEstendido.put("174",
				"ACRESCIMO NULO NAO PERMITIDO");
		retornoEstendido.put("175",
				"DESCONTO NULO NAO PERMITIDO");
		retornoEstendido.put("176",
				"CANCELAMENTO DE ACRESCIMO OU DESCONTO EM SUBTOTAL NAO PERMITIDO");
		retornoEstendido.put("177", "DATA INVALIDA");
		retornoEstendido.put("178",
				"VALOR DO CHEQUE NULO NAO PERMITIDO");
		retornoEstendido.put("179",
				"VALOR DO CHEQUE INVALIDO");
		retornoEstendido.put("180",
				"CHEQUE SEM LOCALIDADE NAO PERMITIDO");
		retornoEstendido
				.put("181",
						"CANCELAMENTO ACRESCIMO EM ITEM NAO PERMITIDO");
		retornoEstendido
				.put("182",
						"CANCELAMENTO DESCONTO EM ITEM NAO PERMITIDO");
		retornoEstendido.put("183",
				"NUMERO MAXIMO DE ITENS ATINGIDO");
		retornoEstendido.put("184",
				"NUMERO DE ITEM NULO NAO PERMITIDO");
		retornoEstendido
				.put("185",
						"MAIS QUE DUAS ALIQUOTAS DIFERENTES NO BILHETE DE PASSAGEM NAO PERMITIDO");
		retornoEstendido.put("186",
				"ACRESCIMO OU DESCONTO EM ITEM NAO PERMITIDO");
		retornoEstendido
				.put("187",
						"CANCELAMENTO DE ACRESCIMO OU DESCONTO EM ITEM NAO PERMITIDO");
		retornoEstendido.put("188", "CLICHE JA IMPRESSO");
		retornoEstendido.put("189",
				"TEXTO OPCIONAL DO CHEQUE EXCEDEU O MAXIMO PERMITIDO");
		retornoEstendido
				.put("190",
						"IMPRESSAO AUTOMATICA NO VERSO NAO PERMITIDO NESTE EQUIPAMENTO");
		retornoEstendido.put("191",
				"TIMEOUT NA INSERCAO DO CHEQUE");
		retornoEstendido
				.put("192",
						"OVERFLOW NA CAPACIDADE DE TEXTO DO COMPROVANTE DE CREDITO OU DEBITO");
		retornoEstendido
				.put("193",
						"PROGRAMACAO DE ESPACOS ENTRE CUPONS MENOR QUE O MINIMO PERMITIDO");
		retornoEstendido.put("194",
				"EQUIPAMENTO NAO POSSUI LEITOR DE CHEQUE");
		retornoEstendido
				.put("195",
						"PROGRAMACAO DE ALIQUOTA COM VALOR NULO NAO PERMITIDO");
		retornoEstendido.put("196",
				"PARAMETRO BAUD RATE INVALIDO");
		retornoEstendido.put("197",
				"CONFIGURACAO PERMITIDA SOMENTE PELA PORTA DOS FISCO");
		retornoEstendido.put("198",
				"VALOR TOTAL DO ITEM EXCEDE 11 DIGITOS");
		retornoEstendido
				.put("199",
						"PROGRAMACAO DA MOEDA COM ESPACOS EM BRACO NAO PERMITIDO");
		retornoEstendido.put("200",
				"CASAS DECIMAIS DEVEM SER PROGRAMADAS COM 2 OU 3");
		retornoEstendido.put("201",
				"NAO PERMITE CADASTRAR USUARIOS DIFERENTES NA MESMA MFD");
		retornoEstendido
				.put("202",
						"IDENTIFICACAO DO CONSUMIDOR NAO PERMITIDA PARA SANGRIA OU SUPRIMENTO");
		retornoEstendido
				.put("203",
						"CASAS DECIMAIS EM QUANTIDADE MAIOR DO QUE A PERMITIDA");
		retornoEstendido
				.put("204",
						"CASAS DECIMAIS DO UNITARIO MAIOR DO QUE O PERMITIDA");
		retornoEstendido.put("205",
				"POSICAO RESERVADA PARA ICMS");
		retornoEstendido.put("206",
				"POSICAO RESERVADA PARA ISS");
		retornoEstendido.put("207",
				"TODAS AS ALIQUOTAS COM A MESMA VINCULACAO NAO PERMITIDO");
		retornoEstendido.put("208",
				"DATA DE EMBARQUE ANTERIOR A DATA DE EMISSAO");
		retornoEstendido
				.put("209",
						"ALIQUOTA DE ISS NAO PERMITIDA SEM INSCRICAO MUNICIPAL");
		retornoEstendido.put("210",
				"RETORNO PACOTE CLICHE FORA DA SEQUENCIA");
		retornoEstendido.put("211",
				"ESPACO PARA ARMAZENAMENTO DO CLICHE ESGOTADO");
		retornoEstendido.put("212",
				"CLICHE GRAFICO NAO DISPONIVEL PARA CONFIRMACAO");
		retornoEstendido.put("213",
				"CRC DO CLICHE GRAFICO DIFERENTE DO INFORMADO");
		retornoEstendido.put("214", "INTERVALO INVALIDO");
		retornoEstendido.put("215",
				"USUARIO JA PROGRAMADO");

		retornoEstendido.put("217",
				"DETECTADA ABERTURA DO EQUIPAMENTO");
		retornoEstendido.put("218",
				"CANCELAMENTO DE ACRESCIMO/DESCONTO NAO PERMITIDO");

	}
}
