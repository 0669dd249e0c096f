/*
 * An ExcecaoLocal with default code EX10. The wrapping forms pass the given ExcecaoLocal to
 * ExcecaoLocal as the original exception. The single-argument wrapper also reuses that exception's
 * code, so both share one code. The string forms forward code, complemento and detalhes unchanged.
 */
package com.fensaro.services.exceptions;

public class ExcecaoDadoInvalido extends ExcecaoLocal {
  public ExcecaoDadoInvalido() {
    super("EX10");
  }
  public ExcecaoDadoInvalido(ExcecaoLocal excecaoOriginal) {
    super(excecaoOriginal.getCodigo(), excecaoOriginal);
  }
  public ExcecaoDadoInvalido(String codigo) {
    super(codigo);
  }
  public ExcecaoDadoInvalido(String codigo, ExcecaoLocal excecaoOriginal) {
    super(codigo, excecaoOriginal);
  }
  public ExcecaoDadoInvalido(String codigo, String complemento, String detalhes) {
    super(codigo, complemento, detalhes);
  }
  public ExcecaoDadoInvalido(String codigo, String complemento, String detalhes, ExcecaoLocal excecaoOriginal) {
    super(codigo, complemento, detalhes, excecaoOriginal);
  }
}
