/*
 * Adds one persisted VencimentoFixo reference, valor, to DadoOpcaoVetorGeral. initializeContents,
 * flushContents and clearContents handle valor at GenericObject index 1 and then call the
 * superclass; getValor fetches when ODIObjectState is negative and setValor marks the object dirty
 * when bit value 2 is set.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Option item holding one VencimentoFixo; persisted as laid out in
 * DadoOpcaoVetorVencimentoFixoClassInfo.
 */
public class DadoOpcaoVetorVencimentoFixo extends DadoOpcaoVetorGeral
{
   private VencimentoFixo valor;
   /**
    * Pinned so Java serialization keeps the same version number for this class when its members
    * change.
    */
   private static final long serialVersionUID = -3882621064163676363L;

   /**
    * The result needs super.equals, obj being a DadoOpcaoVetorVencimentoFixo, and valor matching:
    * two nulls are equal, one null is not.
    */
   public boolean equals(Object obj)
   {
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorVencimentoFixo)
      {
         DadoOpcaoVetorVencimentoFixo arg = (DadoOpcaoVetorVencimentoFixo)obj;
         if (valor != null)
            aqui &= valor.equals(arg.valor);
         else if (arg.valor != null)
            aqui = false;
      }
      else
         aqui = false;
      return acima && aqui;
   }

   public VencimentoFixo getValor()
   {
      if (ODIObjectState < 0)
         ObjectStore.fetch(this);
      return valor;
   }

   public void setValor(VencimentoFixo newValue)
   {
      if ((ODIObjectState & 2) != 0)
         ObjectStore.dirty(this);
      valor = newValue;
   }

   /**
    * Declared after the accessors but still initialized at class load, before any hook uses it.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.DadoOpcaoVetorVencimentoFixo");

   public DadoOpcaoVetorVencimentoFixo()
   {
   }

   public void initializeContents(GenericObject object)
   {
      valor = (VencimentoFixo)object.getClassField(1, myOdiClassInfoInstance);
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

   public DadoOpcaoVetorVencimentoFixo(ClassInfo obj)
   {
      super(obj);
   }
}
