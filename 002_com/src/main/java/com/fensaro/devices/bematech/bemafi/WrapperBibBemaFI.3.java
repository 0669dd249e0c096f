/*
 * Each method wraps one call to the IntBibliotecaBemaFI instance held in bibBemaFI and keeps the
 * same signature. A call first builds a log prefix from logSrc and the method name, and passes it
 * to log. If bibBemaFI is null, it logs an error and returns 0 without a delegate call. Otherwise
 * it times the delegate call with System.currentTimeMillis, logs the elapsed milliseconds and the
 * code, and returns that code unchanged. The only shared state is the bibBemaFI field and the
 * logSrc prefix, so bibBemaFI must be set before any call for a delegate result to come back.
 */
package com.fensaro.devices.bematech.bemafi;

/**
 * Implements the same interface it delegates to, so callers can use it wherever an
 * IntBibliotecaBemaFI is expected and get logging and timing around every call without changing
 * their code.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI {

	/**
	 * Prefix joined to each method name to form the log tag, as in
	 * "WrapperBibBemaFI::Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD() -> "; it is static and
	 * not final, so a change affects every instance.
	 */
	private static String	logSrc	= "WrapperBibBemaFI";

	/**
	 * Delegate that every method forwards to; while it stays null, each method returns 0 and makes
	 * no library call.
	 */
	private IntBibliotecaBemaFI bibBemaFI = null;
	
	
	/**
	 * Forwards caminhoArqIN unchanged and returns the delegate's code; the steps below are
	 * repeated in the same order by every method in this class.
	 */
	public int Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD(String caminhoArqIN)
	{
		// Starts at 0 so the null-delegate branch has a value to return; callers cannot tell that
		// case from a delegate that itself returned 0, except through the log.
		int retorno = 0;
		long tempo = 0;
		// Built once and reused as the prefix of the entry, error and result messages, so all
		// three carry the same method tag.
		String logMsg = logSrc+"::Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD() -> ";
		// The entry message is passed to log before the null check, so it is emitted even when the
		// call is skipped.
		log(logMsg);
		
		// Guards the call below, which would otherwise throw NullPointerException; the check and
		// the call are not synchronized, so a change to bibBemaFI from another thread between them
		// is not covered.
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		// Wall-clock time is read just around the delegate call, so the logged duration leaves out
		// the logging and string building.
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_ContadoresTotalizadoresNaoFiscaisMFD(caminhoArqIN);
		// Elapsed time is end minus start, for example 1042 - 1000 gives 42; currentTimeMillis
		// follows the system clock, so a clock change during the call can make the value wrong or
		// negative.
		tempo = System.currentTimeMillis() - tempo;
		
		// For a 42 ms call that returned 1, this logs the prefix followed by "tempo de execucao =
		// 42ms  /  retorno = 1".
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards caminhoArqOUT unchanged; any output written through that path comes from the
	 * delegate, since this method only logs and returns the code.
	 */
	public int Bematech_FI_VerificaCancelamentoCupom2HorasMFD(String caminhoArqOUT)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_VerificaCancelamentoCupom2HorasMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_VerificaCancelamentoCupom2HorasMFD(caminhoArqOUT);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Passes the three strings to the delegate in their original order; no format or null check is
	 * done here, so they reach the library exactly as given.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculado(String codFormaPagto, String valorFormaPagto, String nCOO)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreComprovanteNaoFiscalVinculado() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreComprovanteNaoFiscalVinculado(codFormaPagto, valorFormaPagto, nCOO);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Mixes int and String arguments and forwards all seven in the same order, including the
	 * parameter spelled endereço.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909(int tipoDoc, String codigoBanco, int codPromocao, int nomeEmpresa, String endereço, String cpf_cnpj, String nParcelas)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreComprovanteNaoFiscalVinculadoCV0909(tipoDoc, codigoBanco, codPromocao, nomeEmpresa, endereço, cpf_cnpj, nParcelas);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the six string arguments in declared order; the argument values are not logged,
	 * only the method tag, duration and code.
	 */
	public int Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD(String COO, String CCF, String valor, String doc, String admCod, String codCartao)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreComprovanteNaoFiscalVinculadoMFD(COO, CCF, valor, doc, admCod, codCartao);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Takes no arguments, so the log lines show only the tag, the elapsed time and the delegate's
	 * code.
	 */
	public int Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AbreSegundaViaNaoFiscalVinculadoMFD();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the three strings unchanged and in the same order; any check on their values is
	 * left to the delegate.
	 */
	public int Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD(String Flag_DescAcres, String ValorAcresDesc, String Tipo_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_AcrescimoDescontoSubtotalRecebimentoMFD(Flag_DescAcres, ValorAcresDesc, Tipo_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Passes Flag_AcresDesc and nItem straight through; nItem stays a string here and is not
	 * parsed or range-checked.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoItemCV0909(String Flag_AcresDesc, String nItem)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_CancelaAcrescimoDescontoItemCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoItemCV0909(Flag_AcresDesc, nItem);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Single-argument pass-through; it follows the same null guard and timing steps as every other
	 * method.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909(String Flag_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoSubtotalCV0909(Flag_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Same shape as the method above but forwards to the MFD variant of the delegate call; the two
	 * are separate methods on the delegate.
	 */
	public int Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD(String Flag_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_CancelaAcrescimoDescontoSubtotalMFD(Flag_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the three strings in order; the first is named IndiceTotalizadorNaoFiscal here and
	 * is passed to the delegate under that same position.
	 */
	public int Bematech_FI_EfetuaFormaPagamentoDescricaoForma(String IndiceTotalizadorNaoFiscal, String ValorFormaPagamento, String DescricaoFormaPagamento)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_EfetuaFormaPagamentoDescricaoForma() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_EfetuaFormaPagamentoDescricaoForma(IndiceTotalizadorNaoFiscal, ValorFormaPagamento, DescricaoFormaPagamento);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the three strings in order to the delegate method with the matching name; no
	 * conversion happens in between.
	 */
	public int Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma(String IndiceFormaPagamento, String ValorFormaPagamento, String DescricaoFormaPagamento)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_EfetuaFormaPagamentoIndiceDescricaoForma(IndiceFormaPagamento, ValorFormaPagamento, DescricaoFormaPagamento);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards all seven string arguments in declared order; swapping any two at the call site
	 * would reach the delegate unchanged, since nothing here checks them.
	 */
	public int Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD(String Estornar, String Valor, String COO, String CCF, String Indice, String Descricao, String Descricao2)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_EstornoNaoFiscalVinculadoPosteriorMFD(Estornar, Valor, COO, CCF, Indice, Descricao, Descricao2);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * No-argument pass-through; the code returned is whatever the delegate gives, or 0 when
	 * bibBemaFI is null.
	 */
	public int Bematech_FI_FechaComprovanteNaoFiscalVinculado()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_FechaComprovanteNaoFiscalVinculado() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_FechaComprovanteNaoFiscalVinculado();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the four strings in order, with Acrescimo before flag_AcresDesc as in the delegate
	 * call.
	 */
	public int Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(String Acrescimo, String flag_AcresDesc, String ValorAcresDesc, String Tipo_AcresDesc)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_IniciaFechamentoRecebimentoNaoFiscalMFD(Acrescimo, flag_AcresDesc, ValorAcresDesc, Tipo_AcresDesc);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the start and end values and leituraX as strings; they are not compared or parsed,
	 * so an empty or reversed range reaches the delegate as given.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalReducaoCV0909(String reducaoInicial, String reducaoFinal, String leituraX)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalReducaoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalReducaoCV0909(reducaoInicial, reducaoFinal, leituraX);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the same three-string shape as the method above to a different delegate method; the
	 * durations in the log allow the two calls to be compared.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909(String reducaoInicial, String reducaoFinal, String tipoLeitura)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialDataCV0909(reducaoInicial, reducaoFinal, tipoLeitura);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Passes the two text values and Tipo through unchanged; they stay strings and are not parsed
	 * here.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialDataMFD(String data_in_inicio_texto, String data_fin_inicio_texto, String Tipo)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialDataMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialDataMFD(data_in_inicio_texto, data_fin_inicio_texto, Tipo);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Two-argument pass-through; ArquivoEntrada is handed to the delegate and is not opened or
	 * checked by this class.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducao(String reducao, String ArquivoEntrada)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialReducao() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducao(reducao, ArquivoEntrada);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards reducaoInicial, reducaoFinal and tipoLeitura in order, with the same steps as the
	 * other reading methods.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909(String reducaoInicial, String reducaoFinal, String tipoLeitura)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducaoCV0909(reducaoInicial, reducaoFinal, tipoLeitura);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards the three strings in order; the parameter names differ from the similar methods
	 * above, but their positions in the delegate call match the declaration.
	 */
	public int Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD(String ReducaoInicio, String Reduca_fin, String Tipo)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_LeituraMemoriaFiscalSerialReducaoMFD(ReducaoInicio, Reduca_fin, Tipo);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * No-argument pass-through; the null guard still runs first, so no delegate call is made while
	 * bibBemaFI is null.
	 */
	public int Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_ReimpressaoNaoFiscalVinculadoCV0909();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * No-argument pass-through with the same timing and logging as the others; only the delegate
	 * method and the log tag differ.
	 */
	public int Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909()
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_SegundaViaNaoFiscalVinculadoCV0909();
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
	/**
	 * Forwards three strings and seven ints in declared order to the delegate, with no range check
	 * on the int values.
	 */
	public int Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD(String Mensagem1, String Mensagem2, String Mensagem3, int Mensagem4 , int Mensagem5, int Mensagem6, int Mensagem7, int Display12x40, int Mark, int FonteTiGrande)
	{
		int retorno = 0;
		long tempo = 0;
		String logMsg = logSrc+"::Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD() -> ";
		log(logMsg);
		
		if(bibBemaFI == null){
			log(logMsg+"Erro! bibBemaFI == null");
			return retorno;
		}
		
		tempo = System.currentTimeMillis();
		retorno = bibBemaFI.Bematech_FI_TerminaFechamentoCupomCodigoBarrasMFD(Mensagem1, Mensagem2, Mensagem3, Mensagem4 , Mensagem5, Mensagem6, Mensagem7, Display12x40, Mark, FonteTiGrande);
		tempo = System.currentTimeMillis() - tempo;
		
		log(logMsg +"tempo de execucao = "+tempo+"ms"+"  /  retorno = "+retorno);
		return retorno;
	}
	
}
