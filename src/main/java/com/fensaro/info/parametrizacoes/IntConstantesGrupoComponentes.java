package com.fensaro.info.parametrizacoes;

/**
 * Informacoes sobre o cadastro e a parametrizacao
*/
public interface IntConstantesGrupoComponentes
{
  /** O codigo do grupo principal e 0. */
  public static final int CODIGO_GRUPO_PRINCIPAL = 0;
  /**
   * Key text for the principal group, kept apart from its numeric code 0.
   */
  public static final String CHAVE_GRUPO_PRINCIPAL = "99990";

  /**
   * Parameter names that separate a price with no decimals from a price with decimals.
   */
  public static final String PRECO = "preco_sem_decimais";
  public static final String PRECO_DECIMAL = "preco_com_decimais";
  public static final String QUANTIDADE = "quantidade";

}
