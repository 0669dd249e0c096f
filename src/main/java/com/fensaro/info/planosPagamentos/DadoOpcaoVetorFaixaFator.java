/*
 * Extends DadoOpcaoVetorGeral with one persisted FaixaFator reference, valor, loaded in
 * initializeContents, written in flushContents and nulled in clearContents before each delegates
 * to the superclass. The accessors fetch before reading and call ObjectStore.dirty before writing,
 * as the other option classes in this package do.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorFaixaFator extends DadoOpcaoVetorGeral
{
   private FaixaFator valor;
   ///////////////////////////////// ODI Start //////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaFator");

   public DadoOpcaoVetorFaixaFator()
   {
      super();
   }

   /**
    * Null-safe on valor: both null count as equal, one null does not; the result also needs
    * super.equals and obj to be a DadoOpcaoVetorFaixaFator.
    */
   public boolean equals(Object obj)
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorFaixaFator)
      {
         DadoOpcaoVetorFaixaFator arg = (DadoOpcaoVetorFaixaFator)obj;
         if (arg.ODIObjectState < 0)
         {
            ObjectStore.fetch(arg);
         }
         if (valor != null)
            aqui &= ((Object)valor).equals(arg.valor);
         else if (arg.valor != null)
            aqui = false;
      }
      else
         aqui = false;
      return acima && aqui;
   }

   public FaixaFator getValor()
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      return valor;
   }

   public void setValor(FaixaFator newValue)
   {
      if ((ODIObjectState & 2) != 0)
      {
         ObjectStore.dirty(this);
      }
      valor = newValue;
   }

   public void initializeContents(GenericObject object)
   {
      valor = (FaixaFator)object.getClassField(1, myOdiClassInfoInstance);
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

   public DadoOpcaoVetorFaixaFator(ClassInfo obj)
   {
      super(obj);
   }
   ///////////////////////////////// ODI Finish /////////////////////////////////
}
