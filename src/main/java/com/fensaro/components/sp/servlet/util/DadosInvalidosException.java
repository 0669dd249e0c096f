/*
 * Checked exception, with or without a message, that HTMLCode.getListaOptions throws when it
 * cannot build its option list.
 */
package com.fensaro.components.sp.servlet.util;

public class DadosInvalidosException extends Exception {
  
  public DadosInvalidosException() {
    super();
  }
  
  public DadosInvalidosException(String message) {
    super(message);
  }
  
}
