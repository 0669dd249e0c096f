/*
 * Store description for the executor interface: it has no persistent fields, and create returns
 * null instead of building an instance.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class IntExecucaoTarefasClassInfo extends ClassInfo
{
   private static Field[] fields = new Field[] { };


   public IPersistent create() {
     return null;
   }


   public Class getClassDescriptor() throws ClassNotFoundException{
      return (Class.forName("com.fensaro.info.tarefas.IntExecucaoTarefas"));
   }


   public Field[] getFields() {
     return fields;
   }

}
