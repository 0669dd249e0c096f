/*
 * Shared constants for the BemaFI printer classes: model names, ISS and ICMS tax codes, download
 * modes, generated file names, discount and surcharge markers, table indexes and text length
 * limits. Several values repeat: TRUNCAR and TRIBUTACAO_ICMS are both "T", DOWNLOAD_POR_COO,
 * DOWNLOAD_MFD_POR_COO and DOWNLOAD_MF_POR_RZ are all "2", and GERAR_UNICO_ARQUIVO equals
 * ARQUIVO_MFD. Every field is a compile-time constant except ARQUIVO_CONFIG_IMPRESSORA.
 */
package com.fensaro.devices.bematech.bemafi;

interface ConstantesBemaFI {
	
	  public static final String USB="USB";
	  public static final String MP_4200_TH_FI="MP-4200 TH FI";
	  public static final String MP_4000_TH_FI="MP-4000 TH FI";
	  /**
	   * Product codes longer than 14 characters exceed this limit.
	   */
	  public static final int TAM_MAX_COD_PRODUTO=14;
	  
	  // numero maximo de itens fiscais (ANFs)
	  public static final int QTD_MAX_ANFS=30;
	  /**
	   * GavetaBematechBemaFI declares its own static field with this name, which hides this
	   * constant inside that class.
	   */
	  public static final byte STATUS_GAVETA_ABERTA = 1;
	  public static final int LARGURA_COD_BARRA_MEDIA=1;
	  public static final int CARACTERES_ABAIXO_CODIGO=2;
	  public static final int FONTE_NORMAL = 0;
	  public static final byte NUMERO_CASAS_DECIMAIS=2;
	  public static final String NAO_INCIDENCIA_DO_ISS="NS1";
	  public static final String ISENTO_DO_ISS="IS1";
	  public static final String SUBSTITUICAO_TRIBUTARIA_ISS="FS1";
	  public static final String NAO_INCIDENCIA_DO_ICMS="N1";
	  public static final String ISENTO_ICMS="I1";
	  public static final String SUBSTITUICAO_TRIBUTARIA_ICMS="F1";
	  /**
	   * As a signed byte this value is -128.
	   */
	  public static final byte VALOR_QUALQUER = (byte) 0x80;
	  public static final String TRUNCAR = "T";
	  public static final String ALIQUOTA_ZERADA="0000";
	  public static final String TRIBUTACAO_ISS="S";
	  public static final String TRIBUTACAO_ICMS="T";
	  public static final int GERAR_UNICO_ARQUIVO = 1;
	  public static final int ARQUIVO_MF = 0;
	  public static final int ARQUIVO_MFD = 1;
	  public static final int ARQUIVO_TDM= 2;
	  /**
	   * Matches the read-write mode string used by java.io.RandomAccessFile.
	   */
	  public static final String READ_WRITE = "rw";
	  /**
	   * ASCII 10 is the line feed character.
	   */
	  public static final int CODIGO_ASCII_QUEBRA_LINHA = 10;
	  public static final String ARQUIVO_TIPO_TEXTO = "0";
	  public static final String DOWNLOAD_POR_COO = "2";
	  public static final String DOWNLOAD_MFD_POR_DATA = "1";
	  public static final String DOWNLOAD_MFD_POR_COO = "2";
	  public static final String DOWNLOAD_MF_POR_DATA = "1";
	  public static final String DOWNLOAD_MF_POR_RZ = "2";
	  public static final String GERA_ARQUIVO_POR_DATA="D";
	  public static final String GERAR_ARQUIVO_POR_RZ="Z";
	  public static final String GERA_ARQUIVO_POR_COO="C";
	  public static final byte FLAG_HORARIO_VERAO = 2;
	  public static final String NOME_ARQUIVO_BINARIO_MFD_GERADO="MFD.mfd";
	  public static final String NOME_ARQUIVO_BINARIO_MF_GERADO="MF.mf";
	  public static final String NOME_ARQUIVO_TEXTO_MF_GERADO="MF.txt";
	  public static final String LEITURA_COMPLETA = "C";
	  public static final String LEITURA_RESUMIDA = "S";
	  public static final String NOME_ARQUIVO_TEXTO_MFD_GERADO = "MFD.txt";
	  public static final String NOME_ARQUIVO_RETORNO_IMPRESSORA = "Retorno.txt";
	  /**
	   * Computed by calling ProtocoloBemaFI.getArquivoConfig() when the interface is initialized,
	   * so its value is fixed at the first read of this field and is not inlined into callers.
	   */
	  public static final String ARQUIVO_CONFIG_IMPRESSORA = ProtocoloBemaFI.getArquivoConfig();
	  public static final String PERCENTUAL = "%";
	  public static final String DINHEIRO = "$";
	  public static final String DESCONTO = "D";
	  public static final String ACRESCIMO = "A";
	  public static final String ACRESCIMO_DESCONTO = "X";
	  /**
	   * TAB_ANF, TAB_RG and TAB_PGTO are the indexes 0, 1 and 2.
	   */
	  public static final int TAB_ANF = 0;
	  public static final int TAB_RG = 1;
	  public static final int TAB_PGTO = 2;  
	  /**
	   * Payment method descriptions must be 4 to 15 characters long.
	   */
	  public static final int TAMANHO_MAX_DESCRICAO_FORMA_PAGAMENTO = 15;
	  public static final int TAMANHO_MIN_DESCRICAO_FORMA_PAGAMENTO = 4;
}
