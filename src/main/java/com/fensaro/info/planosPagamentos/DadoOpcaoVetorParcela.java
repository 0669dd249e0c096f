/*
 * Extends DadoOpcaoVetorGeral with one persisted Parcela reference, valor. The ODI hooks load,
 * store or null valor and then delegate to the superclass; getValor fetches the object first when
 * ODIObjectState is negative, and setValor marks it dirty before assigning.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorParcela extends DadoOpcaoVetorGeral
{
   private Parcela valor;
   ///////////////////////////////// ODI Start //////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela");

   public DadoOpcaoVetorParcela()
   {
      super();
   }

   /**
    * Requires super.equals plus a DadoOpcaoVetorParcela argument with equal valor; null valor on
    * both sides matches, null on one side fails, and a null obj gives false.
    */
   public boolean equals(Object obj)
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorParcela)
      {
         DadoOpcaoVetorParcela arg = (DadoOpcaoVetorParcela)obj;
         if (arg.ODIObjectState < 0)
         {
            ObjectStore.fetch(arg);
         }
         if (valor != null)
            aqui &= valor.equals(arg.valor);
         else if (arg.valor != null)
            aqui = false;
      }
      else
         aqui = false;
      return acima && aqui;
   }

   public Parcela getValor()
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      return valor;
   }

   public void setValor(Parcela newValue)
   {
      if ((ODIObjectState & 2) != 0)
      {
         ObjectStore.dirty(this);
      }
      valor = newValue;
   }

   public void initializeContents(GenericObject object)
   {
      valor = (Parcela)object.getClassField(1, myOdiClassInfoInstance);
      super.initializeContents(object);
   }

   public void flushContents(GenericObject object)
   {
      object.setClassField(1, valor, myOdiClassInfoInstance);
      super.flushContents(object);
   }

   public void clearContents()
   {
      // Reset to null before the superclass clears what it holds.
      valor = null;
      super.clearContents();
   }

   /**
    * The constructor DadoOpcaoVetorParcelaClassInfo.create uses to build instances.
    */
   public DadoOpcaoVetorParcela(ClassInfo obj)
   {
      super(obj);
   }
   ///////////////////////////////// ODI Finish /////////////////////////////////
}
