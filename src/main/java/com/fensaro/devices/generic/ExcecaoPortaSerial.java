/*
 * ExcecaoLocal subtype built from a message code, optionally keeping the exception that caused it.
 */
package com.fensaro.devices.generic;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPortaSerial extends ExcecaoLocal {
  public ExcecaoPortaSerial(String codigoMsg) {
    super(codigoMsg);
  }

  public ExcecaoPortaSerial(String codigoMsg, Exception excecaoOriginal) {
    super(codigoMsg,excecaoOriginal);
  }
}
