/*
 * Supplies the DELETE_TRANS_ROT_OPERACIONAIS template code to the generic transaction delete
 * handler it extends, plus one shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransRotOperacionais extends HandlerDelTransacoesGenerico
{
   private static HandlerDeleteFromDb handlerInstance;

   /**
    * Created on the first call and returned unchanged afterwards.
    */
   public static HandlerDeleteFromDb getMyInstance()
   {
      if (handlerInstance == null)
      {
         handlerInstance = new HandlerDelTransRotOperacionais();
      }

      return handlerInstance;
   }

   /**
    * Builds a new one-element array on each call with only this template code.
    */
   protected String[] getCodsTemplates()
   {
      return new String[] {"DELETE_TRANS_ROT_OPERACIONAIS"};
   }

}
