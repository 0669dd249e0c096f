/*
 * Declares the symbolic SQL error names shared by this package. Each string is both the key looked
 * up in a database's error-code file and the value ErrorCodHolder stores for the parsed code.
 * TratadorErrosDalSql compares lookup results against these names case-insensitively, and
 * ErrorCodHolder implements this interface to reach them directly.
 */
package com.fensaro.services.dal.relacional.util.tratamentoCodsErro;

public interface IntConstantesCodErrosSql 
{
  
  
  public static final String COD_ERRO_DATA_SOURCE_URL_INVALIDO = "ERRO_DATA_SOURCE_URL_INVALIDO";
  
  public static final String COD_ERRO_LOGIN = "ERRO_LOGIN";
  
  public static final String COD_ERRO_NOME_COL_INVALIDO = "ERRO_NOME_COL_INVALIDO";
  
  public static final String COD_ERRO_NOME_DRIVER_INVALIDO = "ERRO_NOME_DRIVER_INVALIDO";
  
  public static final String COD_ERRO_NOME_TAB_INVALIDO = "ERRO_NOME_TAB_INVALIDO";
  
  public static final String COD_ERRO_REDE_OF_LINE = "ERRO_REDE_OF_LINE";
  
  public static final String COD_ERRO_TAM_COL_EXCEDIDO = "ERRO_TAM_COL_EXCEDIDO";
  
  public static final String COD_ERRO_VIOLACAO_PK = "ERRO_VIOLACAO_PK";
  
  public static final String COD_ERRO_VIOLACAO_FK_E = "ERRO_VIOLACAO_FK_E";
  
  
  public static final String COD_ERRO_VIOLACAO_FK_I = "ERRO_VIOLACAO_FK_I";

  /**
   * Lists all ten names in the same order ErrorCodHolder loads them. ErrorCodHolder does not
   * iterate this array, so a name added here also needs its own load block there before it can be
   * mapped.
   */
  public static final String[] codigosErrosSql = {
                                                  COD_ERRO_DATA_SOURCE_URL_INVALIDO,
                                                  COD_ERRO_LOGIN,
                                                  COD_ERRO_NOME_COL_INVALIDO,
                                                  COD_ERRO_NOME_DRIVER_INVALIDO,
                                                  COD_ERRO_NOME_TAB_INVALIDO,
                                                  COD_ERRO_REDE_OF_LINE,
                                                  COD_ERRO_TAM_COL_EXCEDIDO,
                                                  COD_ERRO_VIOLACAO_FK_I,
                                                  COD_ERRO_VIOLACAO_FK_E,
                                                  COD_ERRO_VIOLACAO_PK
                                                 };

}
