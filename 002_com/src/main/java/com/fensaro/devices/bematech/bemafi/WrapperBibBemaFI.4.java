/*
 * Wraps another IntBibliotecaBemaFI implementation held in bibBemaFI and forwards each call to it
 * unchanged, adding a log trail and a timing measurement. Every method follows the same steps:
 * build a tag from logSrc plus the method name, log entry, stop early with 0 (or a plain return
 * for the void method) when the delegate is null, time the delegated call with the wall clock,
 * then log the elapsed milliseconds and the returned code. No argument is checked, converted or
 * copied, so output holders such as Pointer and ShortByReference reach the delegate as the caller
 * passed them. The only shared state is the delegate field and the static log tag.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.ShortByReference;

/**
 * Implements the same interface as its delegate, so a caller can hold this wrapper wherever an
 * IntBibliotecaBemaFI is expected; being final and package-private, it cannot be subclassed or
 * referenced outside this package.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI
{

	/**
	 * Prefix of every log line; combined with the method name and " -> " it yields tags such as
	 * "WrapperBibBemaFI::Bematech_FI_VersaoDll() -> ".
	 */
	private static String logSrc = "WrapperBibBemaFI";
	/**
	 * Target of every forwarded call; while it is null, each method logs an error and returns 0
	 * (or nothing) without touching the library.
	 */
	private IntBibliotecaBemaFI bibBemaFI = null;

	// **************************************************************
	// Implementacao das Interfaces de acesso a Lib da Bematech
	// **************************************************************

	public int Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD(short nType)
	{
		// Overwritten by the delegate's result; the null-delegate path returns a literal 0, so a
		// caller cannot tell that case apart from a delegate that returned 0.
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD() -> ";
		// Entry is logged before the null check, so even calls that are never forwarded leave a
		// line in the log.
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		// The timer starts only after the guard, so the null path produces no timing line.
		long timeIni = System.currentTimeMillis();

			// There is no try/catch, so if the delegate throws, the exception propagates and the
			// timing line below is never written.
			retorno = bibBemaFI.Bematech_FI_AtivaDesativaAlinhamentoEsquerdaMFD(nType);

		// Elapsed wall-clock milliseconds of the delegated call alone; with timeIni 1000 and a
		// clock of 1012 afterwards, ti is 12, and very fast calls can log 0ms.
		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Unlike the short-typed toggles around it, this flag is an int; it is forwarded with whatever
	 * type the interface declares, with no range check.
	 */
	public int Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD(int ativar)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_AtivaDesativaCancelamentoCupom2HorasMFD(ativar);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The short argument goes through as is, so any short value, not only a 0/1 style flag,
	 * reaches the delegate.
	 */
	public int Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD(short ativar)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_AtivaDesativaTratamentoONOFFLineMFD(ativar);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * All three arguments are forwarded in order; null strings are not rejected here and are left
	 * to the delegate to handle.
	 */
	public int Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909(int indice, String nome, String tipo)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NomeiaTotalizadorNaoSujeitoIcmsCV0909(indice, nome, tipo);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The quantity arrives as a String and is passed on unparsed, so non-numeric text is not
	 * caught by this layer.
	 */
	public int Bematech_FI_ProgramaQuantidadeDocumentosAutorizados(String quantidade)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_ProgramaQuantidadeDocumentosAutorizados() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_ProgramaQuantidadeDocumentosAutorizados(quantidade);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD(String flag)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_HabilitaDesabilitaRetornoEstendidoMFD(flag);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Only the tag, the elapsed time and the return code are logged, never the arguments, so the
	 * two key strings do not appear in this wrapper's log output.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF(String dataInicial, String dataFinal, String flagLeitura, String chavePublica, String chavePrivada)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF() -> ";
		log(src);
	
		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();
	
			retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialDataPAFECF(dataInicial, dataFinal, flagLeitura, chavePublica, chavePrivada);
	
		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same forwarding and logging as the date-range reading above, with a start/end reduction
	 * range in place of the dates.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF(String reducaoInicial, String reducaoFinal, String flagLeitura, String chavePublica, String chavePrivada)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF() -> ";
		log(src);
	
		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();
	
			retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducaoPAFECF(reducaoInicial, reducaoFinal, flagLeitura, chavePublica, chavePrivada);
	
		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Takes no arguments, so the only information logged besides the tag is the timing and return
	 * code.
	 */
	public int Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda()
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NomeiaRelatorioDocumentoAuxiliarDeVenda();

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF()
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NomeiaRelatorioIdentificacaoPAFECF();

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The one void method here: the null path simply returns, and the final log line carries only
	 * the elapsed time because there is no return code.
	 */
	public void Bematech_FI_AlteraParametrizacaoRegistrosTipoE(int parametros)
	{
		String src = logSrc + "::Bematech_FI_AlteraParametrizacaoRegistrosTipoE() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return;
		}
		long timeIni = System.currentTimeMillis();

			bibBemaFI.Bematech_FI_AlteraParametrizacaoRegistrosTipoE(parametros);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms");
	}

	/**
	 * The index string is forwarded untouched.
	 */
	public int Bematech_FI_TempoOperacional(String indice)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_TempoOperacional() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_TempoOperacional(indice);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_TotalizadoresFIN(String parametro)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_TotalizadoresFIN() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_TotalizadoresFIN(parametro);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_UFProprietario(String uf)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_UFProprietario() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_UFProprietario(uf);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The Pointer refers to memory the caller owns; the wrapper neither allocates nor reads it, so
	 * anything the delegate writes there is seen only through the caller's own Pointer.
	 */
	public int Bematech_FI_VendaBruta(Pointer buffer)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VendaBruta() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VendaBruta(buffer);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_VendaLiquida(Pointer buffer)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VendaLiquida() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VendaLiquida(buffer);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The buffer String is handed to the delegate as is; this wrapper logs only the return code,
	 * not the buffer contents.
	 */
	public int Bematech_FI_VersaoDll(String buffer)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VersaoDll() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VersaoDll(buffer);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_VersaoFirmware(String versao)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_VersaoFirmware() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_VersaoFirmware(versao);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Both Pointers are forwarded in the order data then hora; the wrapper does not check that
	 * either is non-null.
	 */
	public int Bematech_FI_DataHoraReducao(Pointer data, Pointer hora)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_DataHoraReducao() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_DataHoraReducao(data, hora);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The ShortByReference object is passed through, so any value the delegate stores in it is
	 * visible to the caller through that same object after return.
	 */
	public int Bematech_FI_FlagsFiscais(ShortByReference flags)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_FlagsFiscais() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_FlagsFiscais(flags);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Same pass-through of a ShortByReference holder as the method above, aimed at the delegate's
	 * 3MFD variant.
	 */
	public int Bematech_FI_FlagsFiscais3MFD(ShortByReference flags)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_FlagsFiscais3MFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_FlagsFiscais3MFD(flags);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * The two COO strings are forwarded in initial-then-final order; swapping them here would swap
	 * them for the delegate.
	 */
	public int Bematech_FI_InicioFimCOOsMFD(String cooInicial, String cooFinal)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_InicioFimCOOsMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_InicioFimCOOsMFD(cooInicial, cooFinal);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_InicioFimGTsMFD(String gtInicial, String gtFinal)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_InicioFimGTsMFD() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_InicioFimGTsMFD(gtInicial, gtFinal);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_MarcaImpressora(String marca)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_MarcaImpressora() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_MarcaImpressora(marca);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	public int Bematech_FI_MinutosLigada(String minutos)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_MinutosLigada() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_MinutosLigada(minutos);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * As with the other Pointer methods, the caller provides and owns the memory behind
	 * numeroCaixa.
	 */
	public int Bematech_FI_NumeroCaixa(Pointer numeroCaixa)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_NumeroCaixa() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			retorno = bibBemaFI.Bematech_FI_NumeroCaixa(numeroCaixa);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

	/**
	 * Seven positional parameters of mixed types, one of them a ShortByReference holder; order
	 * matters because they are forwarded positionally.
	 */
	public int Bematech_FI_PreparaAbreCupom(
			String parametro1,
			String parametro2,
			ShortByReference parametro3,
			String parametro4,
			String parametro5,
			String parametro6,
			String parametro7)
	{
		int retorno = 0;
		String src = logSrc + "::Bematech_FI_PreparaAbreCupom() -> ";
		log(src);

		if (bibBemaFI == null)
		{
			log(src + "Erro! bibBemaFI == null");
			return 0;
		}
		long timeIni = System.currentTimeMillis();

			// Arguments go to the delegate in exactly the received order, parametro1 through
			// parametro7.
			retorno = bibBemaFI.Bematech_FI_PreparaAbreCupom(parametro1, parametro2, parametro3, parametro4, parametro5, parametro6, parametro7);

		long ti = (System.currentTimeMillis() - timeIni);
		log(src+"tempo de execucao = " + ti + "ms"+"  /  retorno = " + retorno);
		return retorno;
	}

}
