package com.fensaro.services.dataExport.impl;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecão passada quando ocorre algum erro na inserção da entrada no banco de dados
 */
public class ExcecaoInsercaoEntrada extends ExcecaoLocal
{
  public ExcecaoInsercaoEntrada(String codigoExcecao, String atributo, String valorProvavel, Throwable excecaoOriginal)
  {
    super(codigoExcecao, atributo, valorProvavel, excecaoOriginal);
  }
  public ExcecaoInsercaoEntrada(String codigoExcecao, Throwable excecaoOriginal)
  {
    super(codigoExcecao, excecaoOriginal);
  }
}
