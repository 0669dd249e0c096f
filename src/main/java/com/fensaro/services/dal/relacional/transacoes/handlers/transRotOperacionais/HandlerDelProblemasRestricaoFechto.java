/*
 * Supplies the DELETE_PROBLEMAS_RESTRICOES_FECHAMENTO template code to the generic transaction
 * delete handler it extends, plus one shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transRotOperacionais;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelProblemasRestricaoFechto extends HandlerDelTransacoesGenerico
{
   private static HandlerDeleteFromDb handlerInstance;

   /**
    * Builds a new one-element array on each call holding only this template code.
    */
   protected String[] getCodsTemplates()
   {
      return new String[] {"DELETE_PROBLEMAS_RESTRICOES_FECHAMENTO"};
   }

   /**
    * Created on first use and returned unchanged afterwards.
    */
   public static HandlerDeleteFromDb getMyInstance()
   {
      if (handlerInstance == null)
      {
         handlerInstance = new HandlerDelProblemasRestricaoFechto();
      }

      return handlerInstance;
   }
}
