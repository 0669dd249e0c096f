/*
 * Decorates another IntBibliotecaBemaFI instance held in bibBemaFI. Each public method logs an
 * entry line and returns 0 without delegating if that instance is null. Otherwise it forwards its
 * arguments unchanged to the delegate method of the same name, times the call with
 * System.currentTimeMillis, and logs the elapsed milliseconds with the returned code. The
 * delegate's result goes back to the caller untouched, so the class adds only logging. Every
 * method follows the same sequence and shares only the static log tag and the delegate field.
 */
package com.fensaro.devices.bematech.bemafi;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/**
 * Classe responsavel por encapsular os comandos da biblioteca BemaFI,
 * registrando no log o tempo de execucao e o retorno de cada comando.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {
	
	/**
	 * Prefix for every log line. getSimpleName yields "WrapperBibBemaFI", so a line reads like
	 * "WrapperBibBemaFI::Bematech_FI_AcionaGaveta() -> tempo de execucao = 12ms  /  retorno = 1".
	 * It is static, so one value serves all instances.
	 */
	private static String logSrc = WrapperBibBemaFI.class.getSimpleName();
	/**
	 * Delegate that performs the real commands. It starts as null, and while it stays null every
	 * method below logs the error and returns 0 instead of calling it.
	 */
	private IntBibliotecaBemaFI bibBemaFI = null;
	
	/**
	 * Forwards Retorno as is and returns the delegate's int result. The string itself is neither
	 * inspected nor logged here.
	 */
	public int Bematech_FI_TamanhoTotalMFD(String Retorno){
		// Built once and reused for the entry line, the error line and the timing line, so all
		// lines of one call carry the same method tag.
		String logMsg = logSrc + "::Bematech_FI_TamanhoTotalMFD() -> ";
		// Logged before the null check, so even calls refused below leave an entry in the log.
		log(logMsg);
		// Guards against a missing delegate. Callers receive 0 in this case, and no exception is
		// thrown.
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		// The clock is read only around the delegate call, so the logged time excludes string
		// building and logging.
		long startTime = System.currentTimeMillis();
		// If the delegate throws, the exception propagates from here, and neither the timing line
		// nor a return value is produced.
		int ret = bibBemaFI.Bematech_FI_TamanhoTotalMFD(Retorno);
		// Wall-clock difference in milliseconds. For example, a start of 1000 and an end of 1250
		// logs "250ms", and a call shorter than the clock's resolution can log 0ms.
		long execTime = System.currentTimeMillis()-startTime;
		// Only the elapsed time and the return code are logged, never the arguments.
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		// The delegate's code is returned without translation, so the meaning of its values is
		// left to the caller.
		return ret;
	}

	/**
	 * Same sequence as above: entry log, null guard returning 0, then timed delegation with
	 * Retorno passed through unchanged.
	 */
	public int Bematech_FI_TipoImpressora(String Retorno) {
		String logMsg = logSrc + "::Bematech_FI_TipoImpressora() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TipoImpressora(Retorno);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Passes its single argument, named ISS, to the delegate's Bematech_FI_TotalIcmsCupom. The
	 * wrapper keeps the parameter name as it stands and does not read the value.
	 */
	public int Bematech_FI_TotalIcmsCupom(String ISS){
		String logMsg = logSrc + "::Bematech_FI_TotalIcmsCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TotalIcmsCupom(ISS);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards ISS to the delegate's Bematech_FI_TotalIssCupomMFD and logs only the time and
	 * return code.
	 */
	public int Bematech_FI_TotalIssCupomMFD(String ISS){
		String logMsg = logSrc + "::Bematech_FI_TotalIssCupomMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TotalIssCupomMFD(ISS);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Takes a JNA Pointer and hands it unchanged to the delegate. The wrapper neither allocates
	 * nor frees the native memory it refers to, so that memory must remain valid for the duration
	 * of the call.
	 */
	public int Bematech_FI_TotalLivreMFD(Pointer Retorno) {
		String logMsg = logSrc + "::Bematech_FI_TotalLivreMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_TotalLivreMFD(Retorno);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards two strings in the order ValorCompra, then FormasPago. Because both are String, a
	 * swap here would still compile, so the order must match the interface.
	 */
	public int Bematech_FI_AberturaDoDia(String ValorCompra, String FormasPago){
		String logMsg = logSrc + "::Bematech_FI_AberturaDoDia() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AberturaDoDia(ValorCompra, FormasPago);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards the single CPFCNPJ string. A null delegate yields 0 before any timing starts.
	 */
	public int Bematech_FI_AbreCupom(String CPFCNPJ){
		String logMsg = logSrc + "::Bematech_FI_AbreCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AbreCupom(CPFCNPJ);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards three strings in the order Cliente, Endereco, CPFCNPJ. This differs from
	 * Bematech_FI_AbreCupomMFD below, where CPFCNPJ comes first, so each call must follow its own
	 * interface signature.
	 */
	public int Bematech_FI_AbreCupomCV0909(String Cliente, String Endereco, String CPFCNPJ){
		String logMsg = logSrc + "::Bematech_FI_AbreCupomCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AbreCupomCV0909(Cliente, Endereco, CPFCNPJ);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards three strings in the order CPFCNPJ, Nome, Endereco, matching this method's own
	 * parameter list.
	 */
	public int Bematech_FI_AbreCupomMFD(String CPFCNPJ, String Nome, String Endereco){
		String logMsg = logSrc + "::Bematech_FI_AbreCupomMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AbreCupomMFD(CPFCNPJ, Nome, Endereco);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}  

	/**
	 * Takes no arguments, so its log lines carry only the tag, the elapsed time and the return
	 * code.
	 */
	public int Bematech_FI_AcionaGaveta(){
		String logMsg = logSrc + "::Bematech_FI_AcionaGaveta() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AcionaGaveta();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Takes no arguments and follows the same guard-then-time sequence, returning the delegate's
	 * code unchanged.
	 */
	public int Bematech_FI_Autenticacao(){
		String logMsg = logSrc + "::Bematech_FI_Autenticacao() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_Autenticacao();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards Texto and NumeroAutenticacao in that order. Both are strings, so the order is
	 * enforced only by matching the interface.
	 */
	public int Bematech_FI_AutenticacaoMFD(String Texto, String NumeroAutenticacao){
		String logMsg = logSrc + "::Bematech_FI_AutenticacaoMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_AutenticacaoMFD(Texto, NumeroAutenticacao);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * No-argument command. The guard and timing behave as in the other methods.
	 */
	public int Bematech_FI_CancelaCupom(){
		String logMsg = logSrc + "::Bematech_FI_CancelaCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_CancelaCupom();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Uses the same three-string order as Bematech_FI_AbreCupomMFD: CPFCNPJ, Nome, Endereco.
	 */
	public int Bematech_FI_CancelaCupomMFD(String CPFCNPJ, String Nome,String Endereco){
		String logMsg = logSrc + "::Bematech_FI_CancelaCupomMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_CancelaCupomMFD(CPFCNPJ, Nome, Endereco);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards Close unchanged and returns the delegate's code.
	 */
	public int Bematech_FI_DownloadMF(String Close){
		String logMsg = logSrc + "::Bematech_FI_DownloadMF() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadMF(Close);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards four strings positionally: Arquivo, Gera, Parametro, Apaga.
	 */
	public int Bematech_FI_DownloadMFCV0909(String Arquivo, String Gera, String Parametro, String Apaga){
		String logMsg = logSrc + "::Bematech_FI_DownloadMFCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadMFCV0909(Arquivo, Gera, Parametro, Apaga);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards five strings positionally: FlagTipoImpressao, FlagGeraArquivo, TipoDownload,
	 * DadoInicial, DadoFinal. The timing line records how long the delegate held the calling
	 * thread.
	 */
	public int Bematech_FI_DownloadMFD(String FlagTipoImpressao, String FlagGeraArquivo, String TipoDownload, String DadoInicial, String DadoFinal) {
		String logMsg = logSrc + "::Bematech_FI_DownloadMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadMFD(FlagTipoImpressao, FlagGeraArquivo, TipoDownload, DadoInicial, DadoFinal);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards Arquivo only. No path handling is done in the wrapper.
	 */
	public int Bematech_FI_DownloadSB(String Arquivo) {
		String logMsg = logSrc + "::Bematech_FI_DownloadSB() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadSB(Arquivo);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards Arquivo only, to the delegate's Bematech_FI_DownloadSBCV0909.
	 */
	public int Bematech_FI_DownloadSBCV0909(String Arquivo){
		String logMsg = logSrc + "::Bematech_FI_DownloadSBCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadSBCV0909(Arquivo);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards four strings: Transfere, Gera, TipoDownload, DadoInicial. Unlike
	 * Bematech_FI_DownloadMFD, there is no DadoFinal argument.
	 */
	public int Bematech_FI_DownloadTDM(String Transfere, String Gera, String TipoDownload, String DadoInicial) {
		String logMsg = logSrc + "::Bematech_FI_DownloadTDM() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_DownloadTDM(Transfere, Gera, TipoDownload, DadoInicial);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Forwards six strings positionally: FormaPagamento, FormaPagamento3, FormaPagamento4,
	 * Mensagem, Mensagem1, Mensagem2. A reordering here would compile but send values to the wrong
	 * slots.
	 */
	public int Bematech_FI_FechaCupom(String FormaPagamento, String FormaPagamento3, String FormaPagamento4, String Mensagem, String Mensagem1, String Mensagem2){
		String logMsg = logSrc + "::Bematech_FI_FechaCupom() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FechaCupom(FormaPagamento, FormaPagamento3, FormaPagamento4, Mensagem, Mensagem1, Mensagem2);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * No-argument command. It returns 0 without delegating when the delegate is null.
	 */
	public int Bematech_FI_FechamentoDoDia(){
		String logMsg = logSrc + "::Bematech_FI_FechamentoDoDia() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FechamentoDoDia();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards seven strings in order. The MF and MFD variants take identical parameter lists, so
	 * only the delegate method and the log tag distinguish this wrapper from the next, and both
	 * must be kept in step.
	 */
	public int Bematech_FI_FormatoDadosMF(String CRZ, String COO, String CRO, String SimboloMoeda, String DataInicial, String DataFinal, String ValorAcumulado) {
		String logMsg = logSrc + "::Bematech_FI_FormatoDadosMF() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FormatoDadosMF(CRZ, COO, CRO, SimboloMoeda, DataInicial, DataFinal, ValorAcumulado);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * Identical to the method above except for the delegate method it calls and the tag it logs.
	 */
	public int Bematech_FI_FormatoDadosMFD(String CRZ, String COO, String CRO, String SimboloMoeda, String DataInicial, String DataFinal, String ValorAcumulado){
		String logMsg = logSrc + "::Bematech_FI_FormatoDadosMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FormatoDadosMFD(CRZ, COO, CRO, SimboloMoeda, DataInicial, DataFinal, ValorAcumulado);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}

	/**
	 * No-argument command, timed and logged like the others.
	 */
	public int Bematech_FI_ImprimeClicheMFD(){
		String logMsg = logSrc + "::Bematech_FI_ImprimeClicheMFD() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_ImprimeClicheMFD();
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards MontaArquivo unchanged to the delegate.
	 */
	public int Bematech_FI_ImprimeRTDCV0909(String MontaArquivo){
		String logMsg = logSrc + "::Bematech_FI_ImprimeRTDCV0909() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_ImprimeRTDCV0909(MontaArquivo);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Passes two IntByReference holders through. The wrapper neither reads nor replaces them, so
	 * any values the delegate writes into them reach the caller through the same objects.
	 */
	public int Bematech_FI_FlagsVinculacaoIss(IntByReference FlagCorrecao, IntByReference FlagViaConsumidor) {
		String logMsg = logSrc + "::Bematech_FI_FlagsVinculacaoIss() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_FlagsVinculacaoIss(FlagCorrecao, FlagViaConsumidor);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}
	
	/**
	 * Forwards Minutos unchanged. As in the other methods, a null delegate yields 0 and no timing
	 * line is logged.
	 */
	public int Bematech_FI_MinutosImprimindo(String Minutos){
		String logMsg = logSrc + "::Bematech_FI_MinutosImprimindo() -> ";
		log(logMsg);
		if(bibBemaFI == null) {
			log(logMsg+"Erro! bibBemaFI == null");
			return 0;
		}
		long startTime = System.currentTimeMillis();
		int ret = bibBemaFI.Bematech_FI_MinutosImprimindo(Minutos);
		long execTime = System.currentTimeMillis()-startTime;
		log(logMsg+"tempo de execucao = "+execTime+"ms"
				+"  /  retorno = "+ret );
		return ret;
	}


}
