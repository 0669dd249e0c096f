/*
 * An ExcecaoNaoLocal that can only be built by wrapping an existing ExcecaoLocal.
 */
package com.fensaro.services.exceptions;

public class ExcecaoErroCAD extends ExcecaoNaoLocal {

  public ExcecaoErroCAD(ExcecaoLocal excecaoOriginal) {
    super(excecaoOriginal);
  }
}
