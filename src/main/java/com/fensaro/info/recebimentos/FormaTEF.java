/*
 * Abstract base for the TEF receipt forms that adds no state of its own. Both constructors forward
 * to FormasRecebimento, and the com.odi hooks pass straight through to the superclass.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Forma base para todas as formas que envolvem TEF.
 */

public abstract class FormaTEF extends FormasRecebimento
{
   public FormaTEF(int cod, String descr, String idForma) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
   {
      super(cod, descr, idForma);
   }


   /**
    * Looked up once by the fully qualified class-name string, so the string must change if the
    * class is renamed or moved.
    */
   static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.FormaTEF");

   public void initializeContents(com.odi.GenericObject me) {
       com.odi.ClassInfo myOdiClassInfoInstance = FormaTEF.myOdiClassInfoInstance;
       super.initializeContents(me);
   }

   public void flushContents(com.odi.GenericObject me) {
       com.odi.ClassInfo myOdiClassInfoInstance = FormaTEF.myOdiClassInfoInstance;
       super.flushContents(me);
   }

   public void clearContents() {
       super.clearContents();
   }

   public FormaTEF(com.odi.ClassInfo driver) {
       super(driver);
   }

}
