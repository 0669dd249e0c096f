/*
 * Wraps an IntBibliotecaBemaFI instance so that each interface method is handed to it with the
 * same arguments, and its int result comes back unchanged with logging around the call. Every
 * method follows one sequence: build a prefix from the class tag and the method name, log that
 * prefix on entry, and log an error and return 0 if the delegate field is null. Otherwise it times
 * the delegated call with the system clock and logs the elapsed milliseconds and the return value.
 * The methods share only two pieces of state: the static log tag and the delegate field, which
 * every method reads but none of them assigns.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Pointer;

/**
 * Wraps calls to the Bematech FI library, logging each call with its
 * execution time and return value.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {

	/**
	 * Class tag placed at the start of every log message, followed by "::" and the method name. It
	 * is static, so all instances share one value.
	 */
	private static String logSrc = "WrapperBibBemaFI";
	/**
	 * Delegate that receives every call. Each method checks it for null just before use, so while
	 * it is null every call becomes a logged error and a 0 result rather than a
	 * NullPointerException.
	 */
	private IntBibliotecaBemaFI bibBemaFI = null;

//##############################################################
//################## M é t o d o s   P ú b l i c o s ###########
//##############################################################


	public int Bematech_FI_DataMovimentoUltimaReducaoMFD(String dado) {
		// Prefix shared by both log lines of this call, e.g.
		// "WrapperBibBemaFI::Bematech_FI_DataMovimentoUltimaReducaoMFD() -> ". The trailing arrow
		// lets later messages append their detail directly after it.
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_DataMovimentoUltimaReducaoMFD()")
			 .append(" -> ")
			 .toString();
		// Logged before the null check, so even calls that never reach the library leave an entry
		// with the method name.
		log(logMsg);

		// Returning 0 gives the caller the same int it would get if the library itself answered 0,
		// so only the log shows that the delegate was missing.
		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		// Start mark taken right before the delegated call, so the measured time covers only the
		// library call and not the message building or the entry log.
		long marcador = System.currentTimeMillis();
		// Arguments are forwarded exactly as received. A null String reaches the library
		// unchanged, since nothing here checks or converts it.
		int retorno = bibBemaFI.Bematech_FI_DataMovimentoUltimaReducaoMFD(dado);
		// Wall-clock milliseconds: a start mark of 1000 and an end of 1042 give tempo = 42. A call
		// that finishes within one clock tick shows 0, and a clock adjustment during the call
		// skews the value.
		long tempo = System.currentTimeMillis() - marcador;
		// Written only on the path that reached the library. A completed call therefore leaves two
		// lines: the bare prefix, then this one, e.g. prefix + "tempo de execucao = 42ms  /
		// retorno = 1".
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		// The library's result passes through untouched; interpreting its codes is left to the
		// caller.
		return retorno;
	}


	/**
	 * Same sequence as above for a different library entry point, with only the prefix text and
	 * the delegated call changed. Any change to the logging pattern has to be repeated in each
	 * method.
	 */
	public int Bematech_FI_GrandeTotalUltimaReducaoMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_GrandeTotalUltimaReducaoMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_GrandeTotalUltimaReducaoMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Both Strings are forwarded in the declared order, dado first and dado2 second. Swapping them
	 * here would silently change what the library receives.
	 */
	public int Bematech_FI_NumeroSerieDescriptografado(String dado, String dado2) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_NumeroSerieDescriptografado()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_NumeroSerieDescriptografado(dado, dado2);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The MFD variant and the plain variant below are separate delegate methods. Each wrapper
	 * calls only its own and never falls back to the other.
	 */
	public int Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ComprovantesNaoFiscaisNaoEmitidosMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The prefix names this method exactly, so log entries from this method and from the MFD
	 * variant above can be told apart by name alone.
	 */
	public int Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ComprovantesNaoFiscaisNaoEmitidos(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * A fresh StringBuffer is built for each message and dropped after toString(), so concurrent
	 * calls share no buffer. Only the static tag and the delegate field are common to them.
	 */
	public int Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ContadorOperacoesNaoFiscaisCanceladasMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Apart from the method name, this body behaves exactly like its MFD counterpart above: entry
	 * log, null guard, timed call, result log.
	 */
	public int Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ContadorOperacoesNaoFiscaisCanceladas(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The time logged here includes everything the library does before returning, since the clock
	 * is read on both sides of the whole call.
	 */
	public int Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_MinutosEmitindoDocumentosFiscaisMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The three Pointers are passed through in order. This wrapper neither allocates the memory
	 * they address nor reads it back, so setting up those buffers and reading them happen outside
	 * this class.
	 */
	public int Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional(Pointer dado, Pointer dado2, Pointer dado3) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_DataHoraGravacaoUsuarioSWBasicoMFAdicional(dado, dado2, dado3);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		// The call is split over two lines only for length; it is the same single delegated call
		// as in the other methods.
		int retorno = bibBemaFI
			.Bematech_FI_CancelaAcrescimoDescontoSubtotalRecebimentoMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * With a Pointer argument, the logged return value is the only output recorded. Whatever the
	 * library leaves in the pointed-to memory does not appear in the log.
	 */
	public int Bematech_FI_CancelamentosICMS(Pointer dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_CancelamentosICMS()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_CancelamentosICMS(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Takes no arguments, so the delegated call carries no data from the caller; the log still
	 * records its duration and result.
	 */
	public int Bematech_FI_LeituraX() {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_LeituraX()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_LeituraX();
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * modoBusca and coo are forwarded as Strings and dado as a Pointer, in that order. None of the
	 * three appears in the log, which records only the method name, time and result.
	 */
	public int Bematech_FI_ChaveCupomFiscalEletronico(String modoBusca, String coo, Pointer dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_ChaveCupomFiscalEletronico()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ChaveCupomFiscalEletronico(modoBusca, coo, dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Parameters go to the library in the declared order; neither String is validated or trimmed
	 * here.
	 */
	public int Bematech_FI_ReducaoZ(String dado, String dado2) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_ReducaoZ()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ReducaoZ(dado, dado2);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Like every wrapper here, this catches no exceptions. Anything thrown by the delegated call
	 * propagates to the caller, and the result log line is then not written.
	 */
	public int Bematech_FI_CGC_IE(String dado, String dado2) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_CGC_IE()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_CGC_IE(dado, dado2);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * A null Pointer is forwarded like any other value; the wrapper does not test it.
	 */
	public int Bematech_FI_CNPJMFD(Pointer dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_CNPJMFD()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_CNPJMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The String argument is not included in any log message, so the log cannot show which value
	 * was sent on a given call.
	 */
	public int Bematech_FI_Sangria(String dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_Sangria()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_Sangria(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The int is copied by value into the call, so unlike the Pointer methods no memory is shared
	 * with the library through the argument.
	 */
	public int Bematech_FI_SetaMFD(int dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_SetaMFD()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SetaMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The null guard and its 0 return come before the timer starts, so the null path logs no
	 * execution time at all.
	 */
	public int Bematech_FI_SubTotal(Pointer dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_SubTotal()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_SubTotal(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * CV0909 and MFD variants of the same query each get their own wrapper. Choosing between them
	 * is up to the caller; this class passes through whichever one is invoked.
	 */
	public int Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_MinutosEmitindoDocumentosFiscaisCV0909(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The String is passed in, but nothing is read back from it here; the wrapper handles only the
	 * int result.
	 */
	public int Bematech_FI_RetornaCasasDecimaisValorUnitario(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_RetornaCasasDecimaisValorUnitario()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_RetornaCasasDecimaisValorUnitario(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Each message is fully built before being passed to log, so the string construction cost is
	 * paid on every call whatever log then does with it.
	 */
	public int Bematech_FI_VerificaRecebimentoNaoFiscalCV0909(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_VerificaRecebimentoNaoFiscalCV0909()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaRecebimentoNaoFiscalCV0909(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * Pointer version of the totalizer query. The CV0909 String version follows, and the two
	 * delegate to different library methods.
	 */
	public int Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD(Pointer dado) {
		String logMsg = new StringBuffer()
			.append(logSrc)
			.append("::")
			.append("Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD()")
			.append(" -> ")
			.toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaTotalizadoresNaoFiscaisMFD(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The return value of this and every other wrapper is logged as a plain decimal int after the
	 * " /  retorno = " label, whatever its sign.
	 */
	public int Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaTotalizadoresNaoFiscaisCV0909(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * A log line showing 0ms and retorno = 0 comes from a real but fast library call. The null
	 * path instead shows the error text after the prefix and no time.
	 */
	public int Bematech_FI_VerificaVersaoEspecificacaoComandos(Pointer dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_VerificaVersaoEspecificacaoComandos()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_VerificaVersaoEspecificacaoComandos(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}


	/**
	 * The class is not abstract, so Java requires any method added to the interface to get its own
	 * wrapper here. No shared helper performs the timing, so each wrapper repeats this pattern.
	 */
	public int Bematech_FI_ContadoresTotalizadoresNaoFiscais(String dado) {
		String logMsg = new StringBuffer()
			 .append(logSrc)
			 .append("::")
			 .append("Bematech_FI_ContadoresTotalizadoresNaoFiscais()")
			 .append(" -> ")
			 .toString();
		log(logMsg);

		if (bibBemaFI == null) {
			log(new StringBuffer().append(logMsg).append("Erro! bibBemaFI == null").toString());
			return 0;
		}

		long marcador = System.currentTimeMillis();
		int retorno = bibBemaFI.Bematech_FI_ContadoresTotalizadoresNaoFiscais(dado);
		long tempo = System.currentTimeMillis() - marcador;
		log(
			new StringBuffer()
				.append(logMsg)
				.append("tempo de execucao = ")
				.append(tempo)
				.append("ms")
				.append("  /  retorno = ")
				.append(retorno)
				.toString()
		);
		return retorno;
	}
}
