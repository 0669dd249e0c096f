/*
 * Marks layout SDI data access and gives codes 100 to 102 for its query operations.
 */
package com.fensaro.services.dal.layoutSDI;

public interface IntAcessoLayoutSDI extends com.fensaro.services.dal.IntAcessoCadastroGenerico{

  public static final int BUSCAR_POR_TIPO = 100;
  public static final int BUSCAR_POR_TIPO_E_DATA = 101;
  public static final int BUSCA_ORDER_CHAVE = 102;

}
