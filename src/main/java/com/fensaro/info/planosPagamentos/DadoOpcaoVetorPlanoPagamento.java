/*
 * Subclasses DadoOpcaoVetor without adding persisted state: each ODI hook only delegates to the
 * superclass, so the class differs from its parent only in type.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoOpcaoVetorPlanoPagamento extends DadoOpcaoVetor
{
   ///////////////////////////////// ODI Start //////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorPlanoPagamento");

   public DadoOpcaoVetorPlanoPagamento()
   {
      super();
   }

   /**
    * No field of its own is compared, so the result is super.equals narrowed to arguments that are
    * DadoOpcaoVetorPlanoPagamento; no fetch is done here.
    */
   public boolean equals(Object obj)
   {
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj == null || !(obj instanceof DadoOpcaoVetorPlanoPagamento))
         aqui = false;
      return acima && aqui;
   }

   public void initializeContents(GenericObject object)
   {
      super.initializeContents(object);
   }

   public void flushContents(GenericObject object)
   {
      super.flushContents(object);
   }

   public void clearContents()
   {
      super.clearContents();
   }

   public DadoOpcaoVetorPlanoPagamento(ClassInfo obj)
   {
      super(obj);
   }
   ///////////////////////////////// ODI Finish /////////////////////////////////
}
