package com.fensaro.util;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao disparada para informar que nao ha mais dados em algum passo do processamento
 */

public class ExcecaoEOF extends ExcecaoLocal
{
   /**
    * Signals that no more data is available at a processing step; carries only a code.
    */
   public ExcecaoEOF(String codigo)
   {
      super(codigo);
   }
}
