package com.fensaro.services.dataExport.impl;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta excecao e' lancada quando um erro ocorre enquanto o programa tenta obter o
 * proximo registro da entrada sdi
 */
public class ExcecaoProximaEntrada extends ExcecaoLocal
{
  public ExcecaoProximaEntrada(String codigoExcecao, String atributo, String valorProvavel, Throwable excecaoOriginal)
  {
    super(codigoExcecao, atributo, valorProvavel, excecaoOriginal);
  }
  public ExcecaoProximaEntrada(String codigoExcecao, Throwable excecaoOriginal)
  {
    super(codigoExcecao, excecaoOriginal);
  }
}
