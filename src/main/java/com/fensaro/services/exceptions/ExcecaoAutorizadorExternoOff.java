/*
 * An ExcecaoLocal with default code EX51. The wrapping constructor copies only the other
 * exception's code, not the exception itself. The two-string form passes an empty complemento.
 */
package com.fensaro.services.exceptions;

public class ExcecaoAutorizadorExternoOff extends ExcecaoLocal {

  public ExcecaoAutorizadorExternoOff() {
    super("EX51");
  }
  public ExcecaoAutorizadorExternoOff(ExcecaoLocal excecaoOriginal) {
    super(excecaoOriginal.getCodigo());
  }
  public ExcecaoAutorizadorExternoOff(String codigo) {
    super(codigo);
  }
  public ExcecaoAutorizadorExternoOff(String codigo, String detalhes) {
    super(codigo, "", detalhes);
  }
}
