/*
 * Local exception for errors in object I/O; each of its four constructors passes a code, and
 * optionally a complement, a detail or a cause, straight to ExcecaoLocal.
 */
package com.fensaro.util;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao de erro de I/O envolvendo objetos. </br>
 *
 */

public class ExcecaoErroIOObjeto extends ExcecaoLocal
{
   public ExcecaoErroIOObjeto(String codigo)
   {
      super(codigo);
   }

   public ExcecaoErroIOObjeto(String codigo, String complemento, String detalhe)
   {
      super(codigo, complemento, detalhe);
   }

   public ExcecaoErroIOObjeto(String codigo, String complemento, String detalhe, Throwable e)
   {
      super(codigo, complemento, detalhe, e);
   }

   public ExcecaoErroIOObjeto(String codigo, Throwable e)
   {
      super(codigo, e);
   }
}
