/*
 * Thrown by addProcess for a null process or an unknown program.
 */
package com.fensaro.util.autoOperator;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProgramaInexistente extends ExcecaoLocal {
  public ExcecaoProgramaInexistente(String codigo) {
    super(codigo);
  }
}
