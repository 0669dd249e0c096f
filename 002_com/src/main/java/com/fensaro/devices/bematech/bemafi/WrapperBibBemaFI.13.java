/*
 * Wraps every IntBibliotecaBemaFI call by delegating it to the inner bibBemaFI instance and adding
 * logging and timing around it. Every method runs the same steps. It builds a message prefix and
 * logs the entry. If no library is set, it returns 0. Otherwise it times the delegated call with
 * System.currentTimeMillis, logs the elapsed time and the result, and returns the result
 * unchanged. Arguments, including the IntByReference in AbrePorta, are forwarded as received
 * without any check. The only shared state is the static logSrc prefix and the bibBemaFI
 * reference, which every method reads.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.ptr.IntByReference;

/**
 * 
 * <p>Esta classe é um wrapper para a interface de programação bibBemaFI.</p>
 * 
 * <p>Todos os métodos são delegados e são logados, com o tempo de execução
 * e o retorno de cada chamada.</p>
 * 
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {

	/** Identificador para debug */
	private static String logSrc = "WrapperBibBemaFI"; 

	/** Biblioteca para a qual as chamadas são delegadas */
	private IntBibliotecaBemaFI bibBemaFI = null;
	
	/*
	 * Implementação da interface IntBibliotecaBemaFI (ver os comentários dos métodos 
	 * na interface IntBibliotecaBemaFI).
	 * Sem biblioteca carregada, cada método retorna 0.
	 * OBS.: TODOS AS IMPLEMENTACOES DOS METODOS ESTAO LOGANDO MENSAGENS
	 */

	public int Bematech_FI_ResetaImpressora() {
		// The prefix is built once and reused for the entry, error and result messages, for
		// example "WrapperBibBemaFI::Bematech_FI_ResetaImpressora() -> ". The method name is
		// written literally in the string, so renaming the method leaves the log text unchanged.
		String logMsg = logSrc + "::" + "Bematech_FI_ResetaImpressora()" 
			+ " -> ";
        // The entry is logged before the null check, so a call made with no library still leaves
        // two log lines: the bare prefix, then the same prefix followed by the error.
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	// The 0 is returned in place of a library result, so a caller sees the same value here
        	// as when the library itself returns 0.
        	return 0;
        }
        // Only the delegated call falls between the two clock readings, so the logged time leaves
        // out the string building and logging. Because currentTimeMillis reads the wall clock in
        // milliseconds, a call that starts and ends at 1000 logs "0ms". A clock change during the
        // call can make the difference negative.
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ResetaImpressora();
		long diff = System.currentTimeMillis() - temp;
		// The log line holds only the elapsed time and the int result, for example "... -> tempo
		// de execucao = 15ms  /  retorno = 1", and never the argument values. If the delegated
		// call throws, this line and the return are skipped and the exception reaches the caller.
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Takes no arguments, so the wrapper adds nothing beyond the entry log, the null check and the
	 * timing.
	 */
	public int Bematech_FI_RetornaFatMFD() {
		String logMsg = logSrc + "::" + "Bematech_FI_RetornaFatMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// The result is passed through unchanged; the wrapper neither checks nor converts it.
		int retorno = bibBemaFI.Bematech_FI_RetornaFatMFD();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}
        
	/**
	 * Both strings go to the library as received, null included, because the wrapper checks only
	 * bibBemaFI.
	 */
	public int Bematech_FI_SangriaCV0909(String csValor, String texto) {
		String logMsg = logSrc + "::" + "Bematech_FI_SangriaCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// The argument order matches the parameters received, csValor first and then texto.
		int retorno = bibBemaFI.Bematech_FI_SangriaCV0909(csValor, texto);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Like the CV0909 variant below, it takes value and status strings and forwards them without
	 * any change.
	 */
	public int Bematech_FI_Suprimento(String valor, String status) {
		String logMsg = logSrc + "::" + "Bematech_FI_Suprimento()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// The wrapper does not parse valor, so any numeric format rules are left to the library.
		int retorno = bibBemaFI.Bematech_FI_Suprimento(valor, status);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same steps as Bematech_FI_Suprimento; only the delegated method differs.
	 */
	public int Bematech_FI_SuprimentoCV0909(String valor, String status) {
		String logMsg = logSrc + "::" + "Bematech_FI_SuprimentoCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SuprimentoCV0909(valor, status);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Takes no arguments and returns the library result unchanged, or 0 when no library is set.
	 */
	public int Bematech_FI_TotalizaCupomMFD() {
		String logMsg = logSrc + "::" + "Bematech_FI_TotalizaCupomMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_TotalizaCupomMFD();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The unit string is forwarded as received; an empty or null value reaches the library without
	 * a check.
	 */
	public int Bematech_FI_UsaUnidadeMedida(String unidadeMedida) {
		String logMsg = logSrc + "::" + "Bematech_FI_UsaUnidadeMedida()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_UsaUnidadeMedida(unidadeMedida);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Forwards nine arguments. Eight are String and one is the short casasDecimais, so most of
	 * them share a type.
	 */
	public int Bematech_FI_VendeItem(String codigo, String descricao, String aliquota,
			String tipoQuantidade, String quantidade, short casasDecimais, String valor,
			String tipoDesconto, String desconto) {
		String logMsg = logSrc + "::" + "Bematech_FI_VendeItem()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// Because eight parameters are String, swapping two of them here would still compile. The
		// order must match the interface declaration one to one.
		int retorno = bibBemaFI.Bematech_FI_VendeItem(codigo, descricao, aliquota, 
			tipoQuantidade, quantidade, casasDecimais, valor, tipoDesconto, desconto);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Also nine arguments. iCodigoNacional is the only non-String one, and it stays a short when
	 * forwarded.
	 */
	public int Bematech_FI_VendeItemCV0909(String csQuantidade, String csValor,
			String desconto, String csCodigoISS, short iCodigoNacional,
			String codigo, String descricao, String aliquota, String valorAproximado) {
		String logMsg = logSrc + "::" + "Bematech_FI_VendeItemCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// The arguments keep the exact order received, from csQuantidade through valorAproximado,
		// because the compiler cannot catch a swap between String positions.
		int retorno = bibBemaFI.Bematech_FI_VendeItemCV0909(csQuantidade, csValor,
			desconto, csCodigoISS, iCodigoNacional, codigo, descricao, aliquota, 
			valorAproximado);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The int codigo is forwarded as a Java int; no range check is done here.
	 */
	public int Bematech_FI_ProgramaAliquota(String aliquota, int codigo) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaAliquota()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaAliquota(aliquota, codigo);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * A single name string is forwarded. The wrapper does not log the name, so the log shows only
	 * that the call happened.
	 */
	public int Bematech_FI_ProgramaLoja(String nome) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaLoja()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaLoja(nome);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same steps as Bematech_FI_ProgramaLoja, delegating to the operator method instead.
	 */
	public int Bematech_FI_ProgramaOperador(String nome) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaOperador()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaOperador(nome);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}
	
	/**
	 * Forwards ten arguments, two of them int. Since the log lines never include arguments, the
	 * cChavePublica and cChavePrivada values do not appear in the logs.
	 */
	public int Bematech_FI_ArquivoMFDPath(String cDataInicial, String cDataFinal,
			String cUsuario, String cCaminho, String cDadosReducao, String cTipo,
			int iContador, String cChavePublica, String cChavePrivada, int iIntervalo) {
		String logMsg = logSrc + "::" + "Bematech_FI_ArquivoMFDPath()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// The argument order follows the parameter list exactly, and iContador and iIntervalo sit
		// at different positions among the strings.
		int retorno = bibBemaFI.Bematech_FI_ArquivoMFDPath(cDataInicial, cDataFinal, cUsuario, 
			cCaminho, cDadosReducao, cTipo, iContador, cChavePublica, cChavePrivada, iIntervalo);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Differs from ArquivoMFDPath in taking cNomeArquivo and an int iTipo in place of
	 * cDadosReducao, cTipo and iContador. The steps are otherwise the same.
	 */
	public int Bematech_FI_ArquivoMFD(String cDataInicial, String cDataFinal, String cUsuario,
			String cCaminho, String cNomeArquivo, int iTipo, String cChavePublica,
			String cChavePrivada, int iIntervalo) {
		String logMsg = logSrc + "::" + "Bematech_FI_ArquivoMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ArquivoMFD(cDataInicial, cDataFinal, cUsuario, 
			cCaminho, cNomeArquivo, iTipo, cChavePublica, cChavePrivada, iIntervalo);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Seven String arguments are forwarded unchanged, cChavePrivada included, and none of them is
	 * written to the log.
	 */
	public int Bematech_FI_EspelhoMFD(String cNomeArquivo, String cCaminho, String cUsuario,
			String cChavePrivada, String cDataInicial, String cIndice, String cTipoImpressao) {
		String logMsg = logSrc + "::" + "Bematech_FI_EspelhoMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_EspelhoMFD(cNomeArquivo, cCaminho, cUsuario, 
			cChavePrivada, cDataInicial, cIndice, cTipoImpressao);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The report string is forwarded as received, and the result comes back unchanged.
	 */
	public int Bematech_FI_NomeiaRelatorios(String relatorio) {
		String logMsg = logSrc + "::" + "Bematech_FI_NomeiaRelatorios()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_NomeiaRelatorios(relatorio);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The same IntByReference object reaches the library, so any value the library writes into it
	 * is visible to the caller after the return. The log records only the int result, not the
	 * value held in porta.
	 */
	public int Bematech_FI_AbrePorta(IntByReference porta) {
		String logMsg = logSrc + "::" + "Bematech_FI_AbrePorta()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// If bibBemaFI is null, the early return means porta is never passed on and keeps whatever
		// value the caller put in it.
		int retorno = bibBemaFI.Bematech_FI_AbrePorta(porta);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Abre conexão com a porta serial.
	 * 
	 * @return int
	 */
	public int Bematech_FI_AbrePortaSerial() {
		// The prefix includes the method name, which lets the log tell this call apart from the
		// AbrePorta overload that takes an argument.
		String logMsg = logSrc + "::" + "Bematech_FI_AbrePortaSerial()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_AbrePortaSerial();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * No arguments. Calling it with no library set logs the error and returns 0, the same as every
	 * other method.
	 */
	public int Bematech_FI_FechaPortaSerial() {
		String logMsg = logSrc + "::" + "Bematech_FI_FechaPortaSerial()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_FechaPortaSerial();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Six strings are forwarded in the order banco, valor, favorecido, cidade, data, mensagem.
	 */
	public int Bematech_FI_ImprimeCheque(String banco, String valor, String favorecido,
			String cidade, String data, String mensagem) {
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeCheque()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ImprimeCheque(banco, valor, favorecido, 
			cidade, data, mensagem);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Extends the argument list of ImprimeCheque with two String flags. Since they are strings and
	 * not booleans, their format is decided by the library, not here.
	 */
	public int Bematech_FI_ImprimeChequeMFD(String banco, String valor, String favorecido,
			String cidade, String data, String mensagem, String isFormaMinuscula, String isLinhaAutomatica) {
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeChequeMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ImprimeChequeMFD(banco, valor, favorecido, 
			cidade, data, mensagem, isFormaMinuscula, isLinhaAutomatica);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * A single banco string is forwarded. Any data the library produces comes back only through
	 * the int result, since no output parameter is passed.
	 */
	public int Bematech_FI_LeituraChequeMFD(String banco) {
		String logMsg = logSrc + "::" + "Bematech_FI_LeituraChequeMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_LeituraChequeMFD(banco);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * No arguments; only the result and the elapsed time are logged.
	 */
	public int Bematech_FI_ViraChequeMFD() {
		String logMsg = logSrc + "::" + "Bematech_FI_ViraChequeMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ViraChequeMFD();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The two date strings are forwarded without parsing, so their format and order are not
	 * checked here.
	 */
	public int Bematech_FI_DadosSintegra(String dataInicial, String dataFinal) {
		String logMsg = logSrc + "::" + "Bematech_FI_DadosSintegra()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DadosSintegra(dataInicial, dataFinal);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same steps as DadosSintegra, with arguments named cDataInicial and cDataFinal.
	 */
	public int Bematech_FI_DadosSintegraMFD(String cDataInicial, String cDataFinal) {
		String logMsg = logSrc + "::" + "Bematech_FI_DadosSintegraMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DadosSintegraMFD(cDataInicial, cDataFinal);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Takes no arguments. The elapsed time in the log is the only view of how long the library
	 * call took.
	 */
	public int Bematech_FI_RegistrosTipo60() {
		String logMsg = logSrc + "::" + "Bematech_FI_RegistrosTipo60()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_RegistrosTipo60();
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The int posicao is forwarded after the two strings, in the same order as received.
	 */
	public int Bematech_FI_ProgramaFormaPagamentoCV0909(String nomeForma, String isVinculado,
			int posicao) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaFormaPagamentoCV0909()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ProgramaFormaPagamentoCV0909(nomeForma, isVinculado, posicao);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Takes only the two strings, without the position argument of the CV0909 variant.
	 */
	public int Bematech_FI_ProgramaFormaPagamentoMFD(String nomeForma, String isVinculado) {
		String logMsg = logSrc + "::" + "Bematech_FI_ProgramaFormaPagamentoMFD()" 
			+ " -> ";
        log(logMsg);
        if (bibBemaFI == null) {
        	log(logMsg + "Erro! bibBemaFI == null");
        	return 0;
        }
        long temp = System.currentTimeMillis();
		// As in every method, the result goes back unchanged when a library is set.
		int retorno = bibBemaFI.Bematech_FI_ProgramaFormaPagamentoMFD(nomeForma, isVinculado);
		long diff = System.currentTimeMillis() - temp;
		log(logMsg + "tempo de execucao = " + diff + "ms" + "  /  retorno = " + retorno);
		return retorno;
	}

}
