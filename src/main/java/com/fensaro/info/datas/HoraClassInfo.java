/*
 * Describes Hora to the ODI ClassInfo machinery: it names Hora's four stored int fields, builds
 * blank Hora objects through the Hora(ClassInfo) constructor, and resolves the class by its full
 * name.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 *
 * Funcionalidade : Classe para ser utilizada pelo ODI.
 *
 */
 public final class HoraClassInfo extends ClassInfo {
   /**
    * This order must match slots 1 to 4 in Hora.initializeContents and flushContents.
    */
   private static Field[] fields = { Field.createInt("ODITheHashCode"),
                              Field.createInt("horas"),
                              Field.createInt("minutos"),
                              Field.createInt("segundos")
                              };

   public IPersistent create() {
     IPersistent obj = new Hora(this);
     return obj;
   }
   public Class  getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.datas.Hora");
   }
   public Field[] getFields() {
     return fields;
   }
 }
