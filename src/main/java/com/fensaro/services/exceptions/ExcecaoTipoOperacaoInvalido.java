package com.fensaro.services.exceptions;

/**
 * Exceção de tipo de operação inválido (código padrão TOP001).
 */

public class ExcecaoTipoOperacaoInvalido extends ExcecaoLocal {

  public ExcecaoTipoOperacaoInvalido() {
    // Shares TOP001 with ExcecaoTipoCadastroInvalido, so equals cannot tell the two apart.
    super("TOP001");
  }

  public ExcecaoTipoOperacaoInvalido(String codigo) {
    super(codigo);
  }

}
