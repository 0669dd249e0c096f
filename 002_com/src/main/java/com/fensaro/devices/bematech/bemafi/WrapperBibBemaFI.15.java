/*
 * Forwards each call of the IntBibliotecaBemaFI interface to a second object of that same
 * interface held in bibBemaFI, adding log lines around it. Every method follows one path: it
 * builds a prefix from logSrc and its own name and logs it. If bibBemaFI is null it returns 0 at
 * once; otherwise it reads the clock, calls the same-named method on bibBemaFI with the arguments
 * in their original order, logs the elapsed milliseconds with the returned code, and hands that
 * code back unchanged. The only state the methods share is the static logSrc and the bibBemaFI
 * reference, so bibBemaFI must be set before any call can reach the delegate.
 */
package com.fensaro.devices.bematech.bemafi;

/**
 * Final and package-private, so it cannot be subclassed and only classes in this package can name
 * it; callers use it through IntBibliotecaBemaFI, the same type as the object it wraps.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{
	/**
	 * Start of every log prefix; joined with a method name it yields, for example,
	 * "WrapperBibBemaFI::Bematech_FI_ImprimeCopiaCheque() -> ". It is static and not final, so
	 * reassigning it would change the messages of all instances at once.
	 */
	private static String logSrc = "WrapperBibBemaFI";
	/**
	 * Receives every forwarded call. While it is null, each method writes its entry line and an
	 * error line, then returns 0 without doing anything else.
	 */
	private IntBibliotecaBemaFI bibBemaFI = null;

	/**
	 * The nine Strings are passed through without any check, so null or empty values reach the
	 * delegate as they are.
	 */
	public int Bematech_FI_GeraRegistrosSpedMFD( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9 )
	{
		// Built once per call and reused for the entry, error and timing lines, so the lines of
		// one call share the same text and can be matched in the log.
		String logMsg = logSrc + "::" + "Bematech_FI_GeraRegistrosSpedMFD() -> ";
		// Logged before the null test, so even a call that goes no further leaves a trace.
		log( logMsg );
		
		// The 0 returned below is an ordinary int that the delegate could also return, so only the
		// "Erro! bibBemaFI == null" line tells a skipped call apart from one that ran.
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		// The clock is read right before the delegate call, so the interval covers only that call
		// and not the logging above it.
		long marcador = System.currentTimeMillis();
		
		// If the delegate throws, control leaves here: no timing line is written and the exception
		// reaches the caller unchanged.
		int retorno = bibBemaFI.Bematech_FI_GeraRegistrosSpedMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9);
		
		// Example: marcador 1000 and a clock of 1042 after the call give tempo 42.
		// currentTimeMillis follows the wall clock, so a clock change during the call can skew
		// tempo, even making it negative.
		long tempo = System.currentTimeMillis() - marcador;
		// With tempo 42 and retorno 1 the line reads
		// "WrapperBibBemaFI::Bematech_FI_GeraRegistrosSpedMFD() -> tempo de execucao = 42ms  /
		// retorno = 1".
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		// The code is returned as received; the wrapper never maps or checks delegate return
		// values.
		return retorno;
	}

	/**
	 * Three Strings, handled the same way as above; only the name in the prefix and in the
	 * forwarded call differs.
	 */
	public int Bematech_FI_ValidaAssinaturaDigital( String arg1,String arg2,String arg3 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ValidaAssinaturaDigital() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		// All parameters are Strings, so swapping two in this call would still compile but would
		// hand the delegate the wrong values; the order must match the interface declaration.
		int retorno = bibBemaFI.Bematech_FI_ValidaAssinaturaDigital(arg1,arg2,arg3);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Twelve Strings forwarded one to one; a call that arrives while bibBemaFI is null never
	 * reaches the delegate.
	 */
	public int Bematech_FI_AbreBilhetePassagem( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_AbreBilhetePassagem() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_AbreBilhetePassagem(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Thirteen Strings, one more than Bematech_FI_AbreBilhetePassagem; the two are separate
	 * interface methods, and each forwards only to its same-named counterpart.
	 */
	public int Bematech_FI_AbreBilhetePassagemMFD( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12,String arg13 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_AbreBilhetePassagemMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_AbreBilhetePassagemMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Its single parameter is named vlr rather than argN, but it is forwarded the same way without
	 * inspection.
	 */
	public int Bematech_FI_ContadorBilhetePassagem( String vlr )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ContadorBilhetePassagem() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ContadorBilhetePassagem(vlr);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_ImprimeChequeMFDEx( String arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeChequeMFDEx() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ImprimeChequeMFDEx(arg1,arg2,arg3,arg4,arg5,arg6,arg7);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * No arguments, so apart from the call the only work is the prefix, the null test and the
	 * timing.
	 */
	public int Bematech_FI_ImprimeCopiaCheque()
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ImprimeCopiaCheque() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ImprimeCopiaCheque();
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Two Strings forwarded in order; the interface declaration fixes which is first.
	 */
	public int Bematech_FI_IncluiCidadeFavorecido( String arg1,String arg2 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_IncluiCidadeFavorecido() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_IncluiCidadeFavorecido(arg1,arg2);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Each single-String method from here through Bematech_FI_CodigoBarrasUPCEMFD, except the
	 * PDF417 one, differs only in the name it logs and calls; to add one, copy the pattern and
	 * change both names together.
	 */
	public int Bematech_FI_CodigoBarrasCODABARMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODABARMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODABARMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * The name in the prefix must be kept the same as the called method, or the timing line will
	 * be logged under the wrong method.
	 */
	public int Bematech_FI_CodigoBarrasCODE128MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODE128MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODE128MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasCODE39MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODE39MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODE39MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasCODE93MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasCODE93MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasCODE93MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasEAN13MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasEAN13MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasEAN13MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasEAN8MFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasEAN8MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasEAN8MFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasISBNMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasISBNMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasISBNMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasITFMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasITFMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasITFMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasMSIMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasMSIMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasMSIMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Four ints, then a String. The ints are passed by value, so nothing the delegate does to its
	 * parameters changes the caller's variables.
	 */
	public int Bematech_FI_CodigoBarrasPDF417MFD( int arg1,int arg2,int arg3,int arg4,String arg5 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasPDF417MFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		// Ints are forwarded without range checks, so any int value, including negative or zero,
		// reaches the delegate.
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasPDF417MFD(arg1,arg2,arg3,arg4,arg5);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasPLESSEYMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasPLESSEYMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasPLESSEYMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasUPCAMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasUPCAMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasUPCAMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	public int Bematech_FI_CodigoBarrasUPCEMFD( String arg1 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_CodigoBarrasUPCEMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_CodigoBarrasUPCEMFD(arg1);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Five ints and no String; as elsewhere, the wrapper adds only logging and timing and passes
	 * every value through as given.
	 */
	public int Bematech_FI_ConfiguraCodigoBarrasMFD( int arg1,int arg2,int arg3,int arg4,int arg5 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_ConfiguraCodigoBarrasMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_ConfiguraCodigoBarrasMFD(arg1,arg2,arg3,arg4,arg5);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Fifteen parameters, the first an int, make this the longest forwarding list; the order must
	 * match exactly, because apart from that int all fourteen are Strings.
	 */
	public int Bematech_FI_GeraRelatorioSintegraMFD( int arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12,String arg13,String arg14,
			String arg15 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_GeraRelatorioSintegraMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_GeraRelatorioSintegraMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13,arg14,arg15);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Fourteen parameters, one fewer than Bematech_FI_GeraRelatorioSintegraMFD; it is forwarded to
	 * its own delegate method, not to that one.
	 */
	public int Bematech_FI_RelatorioSintegraMFD( int arg1,String arg2,String arg3,String arg4,String arg5,String arg6,
			String arg7,String arg8,String arg9,String arg10,String arg11,String arg12,String arg13,String arg14 )
	{
		String logMsg = logSrc + "::" + "Bematech_FI_RelatorioSintegraMFD() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_RelatorioSintegraMFD(arg1,arg2,arg3,arg4,arg5,arg6,arg7,arg8,arg9,arg10,arg11,arg12,arg13,arg14);
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * No arguments; if the delegate is present, the logged tempo is the full duration of its call.
	 */
	public int Bematech_FI_RelatorioTipo60Analitico()
	{
		String logMsg = logSrc + "::" + "Bematech_FI_RelatorioTipo60Analitico() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_RelatorioTipo60Analitico();
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

	/**
	 * Like every method here, a null delegate produces two log lines, entry then error, while a
	 * completed call produces entry then timing.
	 */
	public int Bematech_FI_RelatorioTipo60Mestre()
	{
		String logMsg = logSrc + "::" + "Bematech_FI_RelatorioTipo60Mestre() -> ";
		log( logMsg );
		
		if ( bibBemaFI == null )
		{
			log( logMsg + "Erro! bibBemaFI == null" );
			return 0;
		}
		
		long marcador = System.currentTimeMillis();
		
		int retorno = bibBemaFI.Bematech_FI_RelatorioTipo60Mestre();
		
		long tempo = System.currentTimeMillis() - marcador;
		log( logMsg + "tempo de execucao = " + tempo + "ms"+"  /  retorno = " + retorno );
		
		return retorno;
	}

}
