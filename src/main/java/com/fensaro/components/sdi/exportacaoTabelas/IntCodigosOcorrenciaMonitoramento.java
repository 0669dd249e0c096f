/*
 * Occurrence codes for monitoring the export: start and end markers for each of the three exports,
 * for the general file and for the whole process, plus codes for error and status events. Each
 * constant has a distinct value, from IMP0001 to IMP0021.
 */
package com.fensaro.components.sdi.exportacaoTabelas;


public interface IntCodigosOcorrenciaMonitoramento
{

	/**
	 * The start codes IMP0001 to IMP0003 pair with the end codes IMP0004 to IMP0006 in the order
	 * getudo, gefatura, gecancela.
	 */
	public static final String EP_INIC_GETUDO = "IMP0001";
	public static final String EP_INIC_GEFATURA = "IMP0002";
	public static final String EP_INIC_GECANCELA = "IMP0003";
	public static final String EP_FIM_GETUDO = "IMP0004";
	public static final String EP_FIM_GEFATURA = "IMP0005";
	public static final String EP_FIM_GECANCELA = "IMP0006";
	public static final String EP_INIC_ARQ_GERAL = "IMP0007";
	public static final String EP_FIM_ARQ_GERAL = "IMP0008";
	public static final String EP_ERRO_PROCEDURE = "IMP0009";
	public static final String EP_ERRO_BUSCA_TI = "IMP0010";
	public static final String EP_ERRO_GERACAO_ARQ_LOJA = "IMP0011";
	public static final String EP_ERRO_COMPAC_ARQ_LOJA = "IMP0012";
	public static final String EP_ERRO_GER_ARQ_AUX = "IMP0013";
	public static final String EP_EXISTE_ARQ_GERAL_ANT = "IMP0014";
	public static final String EP_ERRO_CONEXAO_BD = "IMP0015";
	public static final String EP_LOJA_SINALIZADA = "IMP0016";
	public static final String EP_ERRO_LIMPEZA_TB_TMP = "IMP0017";
	public static final String EP_ERRO_INIC_PROCESSO_GERAL = "IMP0018";
	public static final String EP_ERRO_NOTIF_LOJA = "IMP0019";

	/**
	 * These two codes mark the start and end of the whole process, while the earlier pairs mark
	 * the individual exports.
	 */
	public static final String EP_INIC_PROCESSO = "IMP0020";
	public static final String EP_FIM_PROCESSO = "IMP0021";



}
