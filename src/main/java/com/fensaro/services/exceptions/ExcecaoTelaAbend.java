package com.fensaro.services.exceptions;

/**
 * Exceção de tela para término anormal (abend).
 */

public class ExcecaoTelaAbend extends com.fensaro.services.exceptions.ExcecaoTelaGenerica {

    public ExcecaoTelaAbend(String codigo) {
	super(codigo);
    }

  /**
   * Método construtor.
   * 
   * @param codigo
   * @param tipoExcecao
   */
  public ExcecaoTelaAbend(String codigo, String tipoExcecao) {
    super(codigo, tipoExcecao);
  }

    /**
     * Método construtor.
     * 
     * @param codigo
     * @param tipoExcecao
     * @param excecaoOriginal
     */
    public ExcecaoTelaAbend(String codigo,
                            String tipoExcecao,
                            Throwable excecaoOriginal) {
        super(codigo, tipoExcecao, excecaoOriginal);
    }
  
  /**
   * Método construtor.
   * 
   * @param codigo
   * @param excecaoOriginal
   */
  public ExcecaoTelaAbend(String codigo, Throwable excecaoOriginal) {
    super(codigo, excecaoOriginal);
  }

}
