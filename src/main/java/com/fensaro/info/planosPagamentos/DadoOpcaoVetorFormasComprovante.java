/*
 * Extends DadoOpcaoVetorGeral with one persisted FormaComprovante reference, valor.
 * initializeContents reads it from index 1 of the GenericObject, flushContents writes it back, and
 * clearContents sets it to null, each then calling the superclass so inherited fields are handled
 * after it.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorFormasComprovante extends DadoOpcaoVetorGeral
{
   private FormaComprovante valor;
   ///////////////////////////////// ODI Start //////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFormasComprovante");

   public DadoOpcaoVetorFormasComprovante()
   {
      super();
   }

   /**
    * Fetches both objects when their state is negative, then requires super.equals, obj being a
    * DadoOpcaoVetorFormasComprovante, and equal valor, where two nulls match and one null does
    * not.
    */
   public boolean equals(Object obj)
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorFormasComprovante)
      {
         DadoOpcaoVetorFormasComprovante arg = (DadoOpcaoVetorFormasComprovante)obj;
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

   public FormaComprovante getValor()
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      return valor;
   }

   public void setValor(FormaComprovante newValue)
   {
      // ObjectStore.dirty is called only when bit value 2 of ODIObjectState is set, and it runs
      // before the new value is stored.
      if ((ODIObjectState & 2) != 0)
      {
         ObjectStore.dirty(this);
      }
      valor = newValue;
   }

   public void initializeContents(GenericObject object)
   {
      valor = (FormaComprovante)object.getClassField(1, myOdiClassInfoInstance);
      super.initializeContents(object);
   }

   public void flushContents(GenericObject object)
   {
      object.setClassField(1, valor, myOdiClassInfoInstance);
      super.flushContents(object);
   }

   public void clearContents()
   {
      valor = null;
      super.clearContents();
   }

   /**
    * Called from DadoOpcaoVetorFormasComprovanteClassInfo.create.
    */
   public DadoOpcaoVetorFormasComprovante(ClassInfo obj)
   {
      super(obj);
   }
   ///////////////////////////////// ODI Finish /////////////////////////////////
}
