/*
 * Gives the ODI layer the layout of DadoOpcaoVetorAcesso: create builds an instance through its
 * ClassInfo constructor, and getFields reports one boolean field named acesso.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorAcessoClassInfo extends ClassInfo
{
   private static Field[] fields=
   {
      Field.createBoolean("acesso")
   };

   public IPersistent create()
   {
      return new DadoOpcaoVetorAcesso(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
