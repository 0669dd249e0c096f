package com.fensaro.services.exceptions;

/**
 * Exceção de tela.
 */

public class ExcecaoTela extends com.fensaro.services.exceptions.ExcecaoTelaGenerica {

    public ExcecaoTela(String codigo) {
	super(codigo);
    }

  /**
   * Método construtor.
   * 
   * @param codigo
   * @param tipoExcecao
   */
  public ExcecaoTela(String codigo, String tipoExcecao) {
    // tipoExcecao is stored as given and may be null.
    super(codigo, tipoExcecao);
  }

  /**
   * Método construtor.
   * 
   * @param codigo
   * @param tipoExcecao
   * @param excecaoOriginal
   */
  public ExcecaoTela(String codigo, String tipoExcecao, Throwable excecaoOriginal) {
    super(codigo, tipoExcecao, excecaoOriginal);
  }
    
    /**
     * Método construtor.
     * 
     * @param codigo
     * @param excecaoOriginal
     */
    public ExcecaoTela(String codigo, Throwable excecaoOriginal) {
        super(codigo, excecaoOriginal);
    }
    
}
