package com.fensaro.services.exceptions;

/**
 * Exceção de tipo de cadastro inválido (código padrão TOP001).
 */

public class ExcecaoTipoCadastroInvalido extends ExcecaoLocal {

  public ExcecaoTipoCadastroInvalido() {
    // Shares TOP001 with ExcecaoTipoOperacaoInvalido, so equals cannot tell the two apart.
    super("TOP001");
  }

  public ExcecaoTipoCadastroInvalido(String codigo) {
    super(codigo);
  }

}
