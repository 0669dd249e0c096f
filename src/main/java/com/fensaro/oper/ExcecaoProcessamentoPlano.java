/*
 * Exception subtype whose two constructors only pass a code, and optionally a cause, on to
 * ExcecaoLocal.
 */
package com.fensaro.oper;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProcessamentoPlano
  extends ExcecaoLocal
{
  public ExcecaoProcessamentoPlano(String codigo)
  {
    super(codigo);
  }
  
  public ExcecaoProcessamentoPlano(String codigo, Throwable e)
  {
    super(codigo, e);
  }
}
