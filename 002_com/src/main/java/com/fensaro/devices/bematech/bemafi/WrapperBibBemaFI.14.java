/*
 * Wraps another IntBibliotecaBemaFI held in bibBemaFI and forwards each interface call to it with
 * the same arguments in the same order. Every method follows one pattern: log the method name on
 * entry, return 0 (or nothing, for the void method) when no delegate is set, otherwise time the
 * delegate call with System.currentTimeMillis and log the elapsed milliseconds and the returned
 * code. The delegate field is the only instance state the methods share, and none of them changes
 * it. The wrapper does not check or convert arguments or results, so the codes callers see are the
 * delegate's own, apart from the 0 on the missing-delegate path.
 */
package com.fensaro.devices.bematech.bemafi;

/**
 * Declared final and package-private, so it cannot be subclassed and only classes in this package
 * can refer to it by name; outside code reaches it only through IntBibliotecaBemaFI.
 */
final class WrapperBibBemaFI implements IntBibliotecaBemaFI{
	/**
	 * Static prefix shared by every log line of this class, giving messages such as
	 * "WrapperBibBemaFI::Bematech_FI_SelecionaIniLocal() -> ".
	 */
	private static String logSrc = "WrapperBibBemaFI";

	/**
	 * The delegate that does the real work. It starts as null and no method here assigns it, so
	 * every call takes the missing-delegate path until something else in the class sets it.
	 */
	private IntBibliotecaBemaFI bibBemaFI = null;
	
	

/**
 * Template for all other methods: entry log, null guard, timed call, result log. Changing the
 * logging or timing means repeating the change in each method.
 */
public int Bematech_FI_ProgramaHorarioVeraoCV0909(int indice){
	// Built once and reused, so the entry line and the result line of one call carry the same
	// prefix and can be paired in the log.
	String logMsg = logSrc + "::Bematech_FI_ProgramaHorarioVeraoCV0909() -> ";
	// Logged before the null check, so even a call that reaches no delegate leaves a trace.
	log(logMsg);
	
	// Without this guard the delegate call below would throw NullPointerException. The failure is
	// logged and reported as 0 instead.
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		// Callers cannot tell this 0 from a 0 returned by the delegate. Only the "Erro!" log line
		// shows which case happened.
		return 0;
	}//if

	// Timestamp taken just before the call, so the measured time covers only the delegate and not
	// the string building or logging around it.
	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaHorarioVeraoCV0909(indice);
	
	// Whole-millisecond wall-clock difference. For example, a start of 1000 and an end of 1042
	// gives 42, while a call that finishes inside the same millisecond logs 0ms.
	long duracao = System.currentTimeMillis() - time;
	// Reached only when the delegate returns normally. If it throws, the exception propagates and
	// no duration line is written.
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaHorarioVeraoCV0909

/**
 * Passes the string through untouched; a null is forwarded as null, since only the delegate is
 * checked.
 */
public int Bematech_FI_ProgramaIdAplicativoCV0909(String lpszIdInformado){
	String logMsg = logSrc + "::Bematech_FI_ProgramaIdAplicativoCV0909() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaIdAplicativoCV0909(lpszIdInformado);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaIdAplicativoCV0909

/**
 * Forwards the three strings in declaration order; swapping arguments at a call site is not caught
 * here, because all three share the type String.
 */
public int Bematech_FI_ProgramaIdentificacaoConsumidor(String lpszCPFCNPJ, String lpszRazaoSocial, String lpszEndereco){
	String logMsg = logSrc + "::Bematech_FI_ProgramaIdentificacaoConsumidor() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaIdentificacaoConsumidor(lpszCPFCNPJ,lpszRazaoSocial,lpszEndereco);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaIdentificacaoConsumidor

/**
 * The only void method, so it follows the same pattern but has no result to return or log.
 */
public void Bematech_FI_CriptografaDescriptografa(String acao, int opcao, String msg, int tam){
	String logMsg = logSrc + "::Bematech_FI_CriptografaDescriptografa() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		// Bare return on the missing-delegate path, so the caller gets no signal other than the
		// log line.
		return;
	}//if

	long time = System.currentTimeMillis();		
	// Whatever the delegate does with msg stays inside the delegate; this wrapper keeps no
	// reference to it.
	this.bibBemaFI.Bematech_FI_CriptografaDescriptografa(acao,opcao,msg,tam);
	
	long duracao = System.currentTimeMillis() - time;
	// Unlike the other methods, this log line has no "retorno" part because there is no result.
	log(logMsg + "tempo de execucao = " + duracao + "ms");
	return;
}//Bematech_FI_CriptografaDescriptografa

/**
 * Seven String arguments, forwarded positionally. The parameter order here must match the
 * interface declaration exactly.
 */
public int Bematech_FI_AbreDocumentoAuxiliarVenda(String lpszIndiceTotalizador, String lpszValor, String lpszCPFCNPJConsumidor, String lpszNomeConsumidor, String lpszEnderecoConsumidor, String lpszNumComprovanteLegal, String lpszImprimeXPad){
	String logMsg = logSrc + "::Bematech_FI_AbreDocumentoAuxiliarVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_AbreDocumentoAuxiliarVenda(lpszIndiceTotalizador,lpszValor,lpszCPFCNPJConsumidor,lpszNomeConsumidor,lpszEnderecoConsumidor,lpszNumComprovanteLegal,lpszImprimeXPad);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_AbreDocumentoAuxiliarVenda

/**
 * buffer is forwarded as is; this method does not read it and does not change its content.
 */
public int Bematech_FI_AbreRelatorioMeiosPagamento(String buffer){
	String logMsg = logSrc + "::Bematech_FI_AbreRelatorioMeiosPagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_AbreRelatorioMeiosPagamento(buffer);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_AbreRelatorioMeiosPagamento

/**
 * Same guard-time-log pattern with three strings forwarded in order.
 */
public int Bematech_FI_DAVEmitidosRelatorioGerencial(String Nome, String strLetraTotalizadorIcms, String strLetraTotalizadorIss){
	String logMsg = logSrc + "::Bematech_FI_DAVEmitidosRelatorioGerencial() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_DAVEmitidosRelatorioGerencial(Nome,strLetraTotalizadorIcms,strLetraTotalizadorIss);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_DAVEmitidosRelatorioGerencial

/**
 * Single string forwarded unchanged, with the delegate's code returned to the caller.
 */
public int Bematech_FI_FechaDocumentoAuxiliarVenda(String lpszMensagemPromocional){
	String logMsg = logSrc + "::Bematech_FI_FechaDocumentoAuxiliarVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_FechaDocumentoAuxiliarVenda(lpszMensagemPromocional);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_FechaDocumentoAuxiliarVenda

/**
 * No arguments, so the log shows only the name, the duration and the code.
 */
public int Bematech_FI_FechaRelatorioMeiosPagamento(){
	String logMsg = logSrc + "::Bematech_FI_FechaRelatorioMeiosPagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_FechaRelatorioMeiosPagamento();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_FechaRelatorioMeiosPagamento

/**
 * Both strings go to the delegate; the int result is the only value this method hands back.
 */
public int Bematech_FI_GrandeTotalDescriptografado(String gt, String lpRetorno){
	String logMsg = logSrc + "::Bematech_FI_GrandeTotalDescriptografado() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GrandeTotalDescriptografado(gt,lpRetorno);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GrandeTotalDescriptografado

/**
 * Parameterless forwarding; the call is timed like the others.
 */
public int Bematech_FI_NomeiaRelatorioDAVEmitidos(){
	String logMsg = logSrc + "::Bematech_FI_NomeiaRelatorioDAVEmitidos() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_NomeiaRelatorioDAVEmitidos();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_NomeiaRelatorioDAVEmitidos

/**
 * Parameterless forwarding with the same null guard and 0 fallback.
 */
public int Bematech_FI_NomeiaRelatorioMeiosDePagamento(){
	String logMsg = logSrc + "::Bematech_FI_NomeiaRelatorioMeiosDePagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_NomeiaRelatorioMeiosDePagamento();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_NomeiaRelatorioMeiosDePagamento

/**
 * Three strings forwarded positionally, with the delegate's result returned unchanged.
 */
public int Bematech_FI_TerminaFechamentoCupomPreVenda(String aValue, String aTipo, String aValorPago){
	String logMsg = logSrc + "::Bematech_FI_TerminaFechamentoCupomPreVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_TerminaFechamentoCupomPreVenda(aValue,aTipo,aValorPago);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_TerminaFechamentoCupomPreVenda

/**
 * Forwards the three strings in the order they are declared.
 */
public int Bematech_FI_UsaDocumentoAuxiliarVenda(String lpszFormaPagamento, String lpszValorPago, String lpszMensagemPromocional){
	String logMsg = logSrc + "::Bematech_FI_UsaDocumentoAuxiliarVenda() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_UsaDocumentoAuxiliarVenda(lpszFormaPagamento,lpszValorPago,lpszMensagemPromocional);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_UsaDocumentoAuxiliarVenda

/**
 * Four strings, forwarded in declaration order.
 */
public int Bematech_FI_UsaRelatorioMeiosPagamento(String forma, String valor, String aDataMovimento, String aVinculado){
	String logMsg = logSrc + "::Bematech_FI_UsaRelatorioMeiosPagamento() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_UsaRelatorioMeiosPagamento(forma,valor,aDataMovimento,aVinculado);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_UsaRelatorioMeiosPagamento

/**
 * Two int values and one string are passed through without any range check. Negative or zero
 * values reach the delegate unchanged.
 */
public int Bematech_FI_ImprimeInformacaoChequeMFD(int banco, int valor, String lpszFavorecido){
	String logMsg = logSrc + "::Bematech_FI_ImprimeInformacaoChequeMFD() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ImprimeInformacaoChequeMFD(banco,valor,lpszFavorecido);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ImprimeInformacaoChequeMFD

/**
 * Parameterless forwarding; any work the delegate does shows up in the logged duration.
 */
public int Bematech_FI_RelatorioTipo60AnaliticoMFD(){
	String logMsg = logSrc + "::Bematech_FI_RelatorioTipo60AnaliticoMFD() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_RelatorioTipo60AnaliticoMFD();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_RelatorioTipo60AnaliticoMFD

/**
 * Forwards three strings without checking their format; any validation is left to the delegate.
 */
public int Bematech_FI_ProgramaDataHoraImpressora(String lpszData, String lpszHora, String lpszDataHora){
	String logMsg = logSrc + "::Bematech_FI_ProgramaDataHoraImpressora() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_ProgramaDataHoraImpressora(lpszData,lpszHora,lpszDataHora);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_ProgramaDataHoraImpressora

/**
 * Parameterless call; the wrapper keeps no record of this selection, so any state it changes lives
 * in the delegate.
 */
public int Bematech_FI_SelecionaXMLLocal(){
	String logMsg = logSrc + "::Bematech_FI_SelecionaXMLLocal() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_SelecionaXMLLocal();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_SelecionaXMLLocal

/**
 * Same as the previous method, apart from the delegate method it calls.
 */
public int Bematech_FI_SelecionaIniLocal(){
	String logMsg = logSrc + "::Bematech_FI_SelecionaIniLocal() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_SelecionaIniLocal();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_SelecionaIniLocal

/**
 * The single string is forwarded, and the returned code is logged and passed back.
 */
public int Bematech_FI_GrandeTotalCriptografado(String gt){
	String logMsg = logSrc + "::Bematech_FI_GrandeTotalCriptografado() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GrandeTotalCriptografado(gt);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GrandeTotalCriptografado

/**
 * Five strings forwarded positionally. The nomeArquivo argument is passed through without any
 * check.
 */
public int Bematech_FI_DAVEmitidosArquivo(String nomeArquivo, String lpszTipoTotalizador, String lpszTipoPAT,String strLetraTotalizadorIcms, String strLetraTotalizadorIss){
	String logMsg = logSrc + "::Bematech_FI_DAVEmitidosArquivo() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_DAVEmitidosArquivo(nomeArquivo,lpszTipoTotalizador,lpszTipoPAT,strLetraTotalizadorIcms,strLetraTotalizadorIss);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_DAVEmitidosArquivo

/**
 * Fourteen String parameters forwarded in one call. Because they all share a type, a reordering
 * mistake would compile silently, so the argument list must be kept aligned with the parameter
 * list.
 */
public int Bematech_FI_IdentificacaoPAFECF(String aProgramaPAFECF, String aProgramaPAFVersao, String aMD5PAFECF, String aEmpresaPreparadora, String aEmpresaPreparadoraCNPJ, String aRazaoSocial, String aCNPJ, String aInscricaoEstadual, String aInscricaoMunicipal, String aEndereco, String aMarcaECF, String aModeloECF, String aNumeroSerieECF, String aNumeroECFNoPAF) {
	String logMsg = logSrc + "::Bematech_FI_IdentificacaoPAFECF() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_IdentificacaoPAFECF(aProgramaPAFECF, aProgramaPAFVersao, aMD5PAFECF, aEmpresaPreparadora, aEmpresaPreparadoraCNPJ, aRazaoSocial, aCNPJ, aInscricaoEstadual, aInscricaoMunicipal, aEndereco, aMarcaECF, aModeloECF, aNumeroSerieECF,aNumeroECFNoPAF);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_IdentificacaoPAFECF

/**
 * Parameterless forwarding with timing and the 0 fallback.
 */
public int Bematech_FI_NomeiaRelatoriosPAFECF() {
	String logMsg = logSrc + "::Bematech_FI_NomeiaRelatoriosPAFECF() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_NomeiaRelatoriosPAFECF();
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_NomeiaRelatoriosPAFECF

/**
 * Two strings forwarded in order, with the delegate's code returned.
 */
public int Bematech_FI_GeraRegistrosCAT52MFD(String nome_arquivo, String lpszLeituraX){
	String logMsg = logSrc + "::Bematech_FI_GeraRegistrosCAT52MFD() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GeraRegistrosCAT52MFD(nome_arquivo, lpszLeituraX);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GeraRegistrosCAT52MFD

/**
 * Same as the method above plus data_inicial as the third argument, forwarded after the two shared
 * ones.
 */
public int Bematech_FI_GeraRegistrosCAT52MFDEx(String nome_arquivo, String lpszLeituraX, String data_inicial){
	String logMsg = logSrc + "::Bematech_FI_GeraRegistrosCAT52MFDEx() -> ";
	log(logMsg);
	
	if(this.bibBemaFI == null){
		log(logMsg + "Erro! bibBemaFI == null");
		return 0;
	}//if

	long time = System.currentTimeMillis();		
	int ret = this.bibBemaFI.Bematech_FI_GeraRegistrosCAT52MFDEx(nome_arquivo, lpszLeituraX, data_inicial);
	
	long duracao = System.currentTimeMillis() - time;
	log(logMsg + "tempo de execucao = " + duracao + "ms" + "  /  retorno = " + ret);
	return ret;
}//Bematech_FI_GeraRegistrosCAT52MFDEx


}//class
