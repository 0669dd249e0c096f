/*
 * Extends DadoOpcaoVetorGeral with one persisted FaixaDias reference, valor. The ODI hooks read,
 * write or null valor and then delegate to the superclass; getValor fetches the object first when
 * ODIObjectState is negative, and setValor calls ObjectStore.dirty before assigning when bit value
 * 2 of that state is set.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorFaixaDias extends DadoOpcaoVetorGeral
{
   private FaixaDias valor;
   ///////////////////////////////// ODI Start //////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaDias");

   public DadoOpcaoVetorFaixaDias()
   {
      super();
   }

   /**
    * Combines super.equals with a null-safe comparison of valor: two null values match, a null
    * against a non-null value does not, and an obj that is null or not a DadoOpcaoVetorFaixaDias
    * gives false.
    */
   public boolean equals(Object obj)
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorFaixaDias)
      {
         DadoOpcaoVetorFaixaDias arg = (DadoOpcaoVetorFaixaDias)obj;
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

   public FaixaDias getValor()
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      return valor;
   }

   public void setValor(FaixaDias newValue)
   {
      if ((ODIObjectState & 2) != 0)
      {
         ObjectStore.dirty(this);
      }
      valor = newValue;
   }

   public void initializeContents(GenericObject object)
   {
      // The stored field is cast to FaixaDias, the type named for valor in
      // DadoOpcaoVetorFaixaDiasClassInfo.
      valor = (FaixaDias)object.getClassField(1, myOdiClassInfoInstance);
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

   public DadoOpcaoVetorFaixaDias(ClassInfo obj)
   {
      super(obj);
   }
   ///////////////////////////////// ODI Finish /////////////////////////////////
}
