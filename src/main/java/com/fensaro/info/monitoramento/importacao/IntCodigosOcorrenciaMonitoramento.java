/*
 * Defines the fixed string codes used when logging import-monitoring occurrences, as interface
 * constants that any implementing or importing class can read. The three parent-process
 * identifiers GETUDO, GEFATURA and GECANCELA head the file, and UPLOAD sits at its end. The other
 * constants map symbolic names to codes IMP0001 through IMP0045, numbered without gaps and grouped
 * by their EP or LJ prefix. Nothing here reads or checks the codes; the file only supplies the
 * values.
 */
package com.fensaro.info.monitoramento.importacao;

/**
 * Esta interface contem todos os códigos de ocorrência usados no monitoramento.
 */
public interface IntCodigosOcorrenciaMonitoramento {

	/**
	 * Propriedade que indica o identificador do processo pai do GeTudo.
	 */
	public final static String IDF_PROCESSO_PAI_GETUDO = "GETUDO";
    
	/**
	 * Propriedade que indica o identificador do processo pai do GeFatura.
	 */
    public final static String IDF_PROCESSO_PAI_GEFATURA = "GEFATURA";

	/**
	 * Propriedade que indica o identificador do processo pai do GeCancela.
	 */
    public final static String IDF_PROCESSO_PAI_GECANCELA = "GECANCELA";
	
	/**
	 * Start and end codes come in blocks: IMP0001–IMP0003 start GETUDO, GEFATURA and GECANCELA,
	 * and IMP0004–IMP0006 end them in the same order.
	 */
	public final static String EP_INIC_GETUDO = "IMP0001";
	public final static String EP_INIC_GEFATURA= "IMP0002";
	public final static String EP_INIC_GECANCELA = "IMP0003";
	public final static String EP_FIM_GETUDO = "IMP0004";
	public final static String EP_FIM_GEFATURA = "IMP0005";
	public final static String EP_FIM_GECANCELA = "IMP0006";
	public final static String EP_INIC_ARQ_GERAL = "IMP0007";
	public final static String EP_FIM_ARQ_GERAL = "IMP0008";
	/**
	 * Most codes from IMP0009 to IMP0019 carry ERRO names, but IMP0014 and IMP0016 do not.
	 */
	public final static String EP_ERRO_PROCEDURE = "IMP0009";
	public final static String EP_ERRO_BUSCA_TI = "IMP0010";
	public final static String EP_ERRO_GERACAO_ARQ_LOJA = "IMP0011";
	public final static String EP_ERRO_COMPAC_ARQ_LOJA = "IMP0012";
	public final static String EP_ERRO_GER_ARQ_AUX = "IMP0013";
	public final static String EP_EXISTE_ARQ_GERAL_ANT = "IMP0014";
	public final static String EP_ERRO_CONEXAO_BD = "IMP0015";
	public final static String EP_LOJA_SINALIZADA = "IMP0016";
	public final static String EP_ERRO_LIMPEZA_TB_TMP = "IMP0017";
	public final static String EP_ERRO_INIC_PROCESSO_GERAL = "IMP0018";
	public final static String EP_ERRO_NOTIF_LOJA = "IMP0019";
	public final static String EP_INIC_PROCESSO= "IMP0020";
	public final static String EP_FIM_PROCESSO = "IMP0021";
	public final static String EP_INICIO_PROCESSO_LOJA = "IMP0022";
	public final static String EP_FIM_PROCESSO_LOJA = "IMP0023";
	
	/**
	 * The LJ group continues the same numbering from IMP0024, so codes stay distinct across both
	 * prefixes. Each success code is even and the error code after it is odd, for example IMP0026
	 * and IMP0027.
	 */
	public final static String LJ_INICIO_PROC_ARQ = "IMP0024";
	public final static String LJ_FIM_PROC_ARQ = "IMP0025";
	public final static String LJ_FTP_OK = "IMP0026";
	public final static String LJ_ERRO_FTP = "IMP0027";
	public final static String LJ_BKP_ARQ_ATU_OK = "IMP0028";
	public final static String LJ_ERRO_BKP_ARQ_ATU = "IMP0029";
	public final static String LJ_DESCOMPAC_OK = "IMP0030";
	public final static String LJ_ERRO_DESCOMPAC = "IMP0031";
	public final static String LJ_COPIA_REDE_OK = "IMP0032";
	public final static String LJ_ERRO_COPIA_REDE = "IMP0033";
	
	/**
	 * Unlike the EP block, start and end alternate per process here: IMP0034/35 for GETUDO,
	 * IMP0036/37 for GEFATURA and IMP0038/39 for GECANCELA.
	 */
	public final static String LJ_INIC_GETUDO = "IMP0034";
	public final static String LJ_FIM_GETUDO = "IMP0035";
	public final static String LJ_INIC_GEFATURA = "IMP0036";
	public final static String LJ_FIM_GEFATURA = "IMP0037";
	public final static String LJ_INIC_GECANCELA = "IMP0038";
	public final static String LJ_FIM_GECANCELA = "IMP0039";
	public final static String LJ_PROC_ARQ_EXISTE_OK = "IMP0040";
	public final static String LJ_ERRO_PROC_ARQ_EXISTE = "IMP0041";
	public final static String LJ_ERRO_PROC_PRINCIPAL = "IMP0042";
	
	/**
	 * These keep the GETUDO, GEFATURA, GECANCELA order. A new code should take IMP0046 so that
	 * every value stays unique.
	 */
	public final static String EP_PROC_GETUDO = "IMP0043";
	public final static String EP_PROC_GEFATURA = "IMP0044";
	public final static String EP_PROC_GECANCELA = "IMP0045";
	
	
	/**
	 * Propriedade que indica o identificador do processo pai do Upload.
	 */
    public final static String IDF_PROCESSO_PAI_UPLOAD = "UPLOAD";


	
}
