/*
 * Describes IntervaloDias to the ODI ClassInfo machinery: it names its three stored int fields,
 * builds blank objects through the IntervaloDias(ClassInfo) constructor, and resolves the class by
 * its full name.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 *
 * Funcionalidade : Classe para ser utilizada pelo ODI em
 *                  representacoes de dados persistentes.
 *
 */
 public final class IntervaloDiasClassInfo extends ClassInfo {
   /**
    * This order must stay in step with slots 1 to 3 in IntervaloDias.initializeContents and
    * flushContents.
    */
   private static Field[] fields = { Field.createInt("ODITheHashCode"),
                              Field.createInt("diaInicio"),
                              Field.createInt("diaFim")
                              };

   public IPersistent create() {
     IPersistent obj = new IntervaloDias(this);
     return obj;
   }
   public Class  getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.datas.IntervaloDias");
   }
   public Field[] getFields() {
     return fields;
   }
 }
