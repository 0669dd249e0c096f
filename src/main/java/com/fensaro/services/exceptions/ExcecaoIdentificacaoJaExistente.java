package com.fensaro.services.exceptions;

/**
 * Exceção de identificação já existente (código padrão MR004).
 */

public class ExcecaoIdentificacaoJaExistente extends ExcecaoLocal {

  /**
   * The no-argument form always carries the code MR004; equals treats every such instance as equal
   * to any other exception with that code.
   */
  public ExcecaoIdentificacaoJaExistente() {
    super("MR004");
  }

  public ExcecaoIdentificacaoJaExistente(String codigo) {
    super(codigo);
  }

}
