/*
 * Thrown by addProcess when program recovery reports invalid data.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProgramaInvalido extends ExcecaoLocal {
  public ExcecaoProgramaInvalido(String codigo){
    super(codigo);
  }
}
