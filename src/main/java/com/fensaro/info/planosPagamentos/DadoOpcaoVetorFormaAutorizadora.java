/*
 * Extends DadoOpcaoVetorGeral with one persisted DadoFormaAutorizadora reference, valor. The three
 * ODI hooks handle valor first and then delegate to the superclass, and the accessors fetch before
 * reading and mark the object dirty before writing.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorFormaAutorizadora extends DadoOpcaoVetorGeral
{
   private DadoFormaAutorizadora valor;
   /**
    * Pinned so Java serialization does not derive a new version number when members change, which
    * would make previously serialized data unreadable.
    */
   private static final long serialVersionUID = 3798388870835442233L;
//////////////////////////////// ODI Start ///////////////////////////////////
   static ClassInfo myOdiClassInfoInstance=
         ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFormaAutorizadora");

   public DadoOpcaoVetorFormaAutorizadora()
   {
      super();
   }

   /**
    * Example: two options whose super.equals holds and whose valor are both null compare equal; if
    * only one valor is null, or obj is null or another type, the result is false.
    */
   public boolean equals(Object obj)
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorFormaAutorizadora)
      {
         DadoOpcaoVetorFormaAutorizadora arg = (DadoOpcaoVetorFormaAutorizadora)obj;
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

   public DadoFormaAutorizadora getValor()
   {
      if (ODIObjectState < 0)
      {
         ObjectStore.fetch(this);
      }
      return valor;
   }

   public void setValor(DadoFormaAutorizadora newValue)
   {
      if ((ODIObjectState & 2) != 0)
      {
         ObjectStore.dirty(this);
      }
      valor = newValue;
   }

   public void initializeContents(GenericObject object)
   {
      // Index 1 is the valor entry in DadoOpcaoVetorFormaAutorizadoraClassInfo; the cast requires
      // the stored object to be a DadoFormaAutorizadora.
      valor = (DadoFormaAutorizadora)object.getClassField(1, myOdiClassInfoInstance);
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

   public DadoOpcaoVetorFormaAutorizadora(ClassInfo obj)
   {
      super(obj);
   }
////////////////////////////////// ODI Finish ///////////////////////////////
}
