package com.fensaro.services.exceptions;

/**
 * Exceção de string inválida (código padrão EX02).
 */

public class ExcecaoStringInvalido extends ExcecaoLocal {

  public ExcecaoStringInvalido() {
    super("EX02");
  }

  public ExcecaoStringInvalido(String codigo) {
    super(codigo);
  }
  /**
   * Método construtor.
   *
   * @param codigo String
   * @param complemento String
   * @param detalhe String
   */
  public ExcecaoStringInvalido(String codigo,
                               String complemento,
                               String detalhe) {
    super(codigo, complemento, detalhe);
  }

  /**
   * Construtor de Exceção String Inválido.
   * 
   * @param excOriginal
   * @param codigo
   * @param complemento
   * @param detalhe
   */
  public ExcecaoStringInvalido(final Throwable excOriginal, final String codigo,
					               final String complemento, final String detalhe) {
	  // Argument order differs from ExcecaoLocal: the original comes first here.
	  super(codigo, complemento, detalhe, excOriginal);
  }

}
