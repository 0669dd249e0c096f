package com.fensaro.services.exceptions;

/**
 * Base das exceções de tela, com um tipo de exceção opcional.
 */

public abstract class ExcecaoTelaGenerica extends ExcecaoLocal {

  /**
   * Tipo da exceção.
   */
  private String tipoExcecao = "";

  /**
   * Método construtor.
   * 
   * @param codigo
   */
  public ExcecaoTelaGenerica(String codigo) {
    // Without a tipoExcecao it stays "".
    super(codigo);
  }

  /**
   * Método construtor.
   * 
   * @param codigo
   * @param tipoExcecao
   */
  public ExcecaoTelaGenerica(String codigo, String tipoExcecao) {
    super(codigo);
    this.tipoExcecao = tipoExcecao;
  }

  /**
   * Método construtor.
   * 
   * @param codigo
   * @param tipoExcecao
   * @param excecaoOriginal
   */
  public ExcecaoTelaGenerica(String codigo,
                             String tipoExcecao,
                             Throwable excecaoOriginal) {
    super(codigo, excecaoOriginal);
    this.tipoExcecao = tipoExcecao;
  }
	
	/**
	 * Método construtor.
	 *
	 * @param codigo String
	 * @param excecaoOriginal Throwable
	 */
	public ExcecaoTelaGenerica(String codigo,Throwable excecaoOriginal) {
		// No tipoExcecao is set here, so getTipoExcecao returns "".
		super(codigo, excecaoOriginal);
	}

  /**
   * Recupera o tipo da exceção.
   * 
   * @return Tipo da exceção.
   */
  public String getTipoExcecao() {
    return tipoExcecao;
  }
}
