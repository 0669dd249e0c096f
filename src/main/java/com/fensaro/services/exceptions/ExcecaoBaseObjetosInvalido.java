/*
 * An ExcecaoLocal whose no-argument form passes an empty code string, and otherwise the given
 * code.
 */
package com.fensaro.services.exceptions;

public class ExcecaoBaseObjetosInvalido extends ExcecaoLocal{

  public ExcecaoBaseObjetosInvalido(){
    super("");
  }

  public ExcecaoBaseObjetosInvalido(String codigo){
    super(codigo);
  }
}
