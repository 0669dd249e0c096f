/*
 * Describes to the ODI persistence layer how DadoFormaAutorizadora is stored: create builds an
 * instance through its ClassInfo constructor, getClassDescriptor resolves the class by name, and
 * getFields reports five persistent fields.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoFormaAutorizadoraClassInfo extends ClassInfo
{
   /**
    * Three entries are object references typed by full class name and two are plain strings.
    */
   private static Field[] fields=
   {
      Field.createClass("autorizadora", "com.fensaro.info.tiposGerais.DadoChaveString"),
      Field.createClass("codTipoCartao", "com.fensaro.info.tiposGerais.DadoVetor"),
      Field.createClass("forma", "com.fensaro.info.tiposGerais.DadoChaveInteira"),
      Field.createString("descAutorizadora"),
      Field.createString("descForma")
   };

   public IPersistent create()
   {
      return new DadoFormaAutorizadora(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoFormaAutorizadora");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
