/*
 * Extends DadoOpcaoVetor with one persisted boolean, acesso. initializeContents, flushContents and
 * clearContents each handle acesso first and then delegate to the superclass, while the accessors
 * fetch the object before reading and mark it dirty before writing.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorAcesso extends DadoOpcaoVetor
{
   private boolean acesso;
   ///////////////////////////////// ODI Start //////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso");

   public DadoOpcaoVetorAcesso()
   {
      super();
   }

   /**
    * True only when super.equals holds and obj is a DadoOpcaoVetorAcesso with equal acesso; both
    * objects are fetched first when their state is negative.
    */
   public boolean equals(Object obj)
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorAcesso)
      {
         DadoOpcaoVetorAcesso arg = (DadoOpcaoVetorAcesso)obj;
         if (arg.ODIObjectState < 0)
         {
            ObjectStore.fetch(arg);
         }
         aqui &= acesso == arg.acesso;
      }
      else
         aqui = false;
      return acima && aqui;
   }

   public boolean getAcesso()
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      return acesso;
   }

   public void setAcesso(boolean newAcesso)
   {
      if ((ODIObjectState & 2) != 0)
      {
         ObjectStore.dirty(this);
      }
      acesso = newAcesso;
   }

   public void initializeContents(GenericObject object)
   {
      // Index 1 is the sole field listed in DadoOpcaoVetorAcessoClassInfo.
      acesso = object.getBooleanField(1, myOdiClassInfoInstance);
      super.initializeContents(object);
   }

   public void flushContents(GenericObject object)
   {
      object.setBooleanField(1, acesso, myOdiClassInfoInstance);
      super.flushContents(object);
   }

   public void clearContents()
   {
      acesso = false;
      super.clearContents();
   }

   public DadoOpcaoVetorAcesso(ClassInfo obj)
   {
      super(obj);
   }
   ///////////////////////////////// ODI Finish /////////////////////////////////
}
