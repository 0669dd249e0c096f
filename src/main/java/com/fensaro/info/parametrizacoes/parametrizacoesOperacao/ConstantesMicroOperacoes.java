package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * Fully qualified class names of the micro operations shared by every component (package
 * com.fensaro.oper), which the flows of ConstantesMicroOperacoesPDV and ConstantesMicroOperacoesAV
 * reach through this interface. The names are loaded by reflection, so each must match its class.
 */
public interface ConstantesMicroOperacoes
{
	public	String ANALISA_RES_CARGA_BASE 				= "com.fensaro.oper.MicAnalisaResCargaBase";
	public	String INICIO_CARGA_BASE_COMPONENTE 		= "com.fensaro.oper.MicInicioCargaBaseComponente";
	public	String PROCESSA_LOTE 						= "com.fensaro.oper.MicProcessaLote";
	public	String RECARREGA_BANCO_COMPONENTE 			= "com.fensaro.oper.MicRecarregaBancoComponente";
	public	String SOLIC_BASE_COMP_AUTOMATICA 			= "com.fensaro.oper.MicSolicitaBaseComponenteAutomatica";
}
