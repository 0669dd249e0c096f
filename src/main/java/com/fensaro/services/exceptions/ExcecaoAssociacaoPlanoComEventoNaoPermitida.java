/*
 * An ExcecaoLocal that defaults to code EX24, or forwards a code, complemento and detalhe
 * unchanged.
 */
package com.fensaro.services.exceptions;

public class ExcecaoAssociacaoPlanoComEventoNaoPermitida extends ExcecaoLocal {
  
  public ExcecaoAssociacaoPlanoComEventoNaoPermitida() {
    super("EX24");
  }

  public ExcecaoAssociacaoPlanoComEventoNaoPermitida(String codigo, String complemento, String detalhe) {
    super(codigo, complemento, detalhe);
  }
}
