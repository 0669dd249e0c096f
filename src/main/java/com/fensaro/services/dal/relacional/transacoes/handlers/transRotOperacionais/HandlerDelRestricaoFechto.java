/*
 * Supplies the DELETE_RESTRICOES_FECHAMENTO template code to the generic transaction delete
 * handler it extends, plus one shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelRestricaoFechto extends HandlerDelTransacoesGenerico
{
   private static HandlerDeleteFromDb handlerInstance;

   /**
    * Builds a new one-element array on each call with just this template code.
    */
   protected String[] getCodsTemplates()
   {
      return new String[] {"DELETE_RESTRICOES_FECHAMENTO"};
   }

   /**
    * Created on first use and reused on every later call.
    */
   public static HandlerDeleteFromDb getMyInstance()
   {
      if (handlerInstance == null)
      {
         handlerInstance = new HandlerDelRestricaoFechto();
      }

      return handlerInstance;
   }
}
