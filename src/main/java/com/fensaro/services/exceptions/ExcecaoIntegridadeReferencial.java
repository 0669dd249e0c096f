/*
 * Exception that takes only a code supplied by the caller and has no default code.
 */
package com.fensaro.services.exceptions;

/**
 * Exceção de integridade referencial.
 */

public class ExcecaoIntegridadeReferencial extends ExcecaoLocal {

  public ExcecaoIntegridadeReferencial(String codigo) {
    super(codigo);
  }

}
