/*
 * Describes PeriodicidadePorDia to the ODI runtime. getFields lists its five persisted fields,
 * getClassDescriptor loads the class by name, and create builds an instance through the
 * constructor that takes this ClassInfo.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PeriodicidadePorDiaClassInfo extends ClassInfo
{
 private static Field fields[] = 
  {
   Field.createClass ("diaExecucao",	"com.fensaro.info.tarefas.DiaMeses"),
   Field.createBooleanArray ("executaNoMes", 1),
   Field.createBoolean ("postergaSabados"),
   Field.createBoolean ("postergaDomingos"),
   Field.createBoolean ("postergaFeriados")
  };
 public Class getClassDescriptor () throws  ClassNotFoundException { return Class.forName ("com.fensaro.info.tarefas.PeriodicidadePorDia"); }
 
 public IPersistent create () { return new PeriodicidadePorDia (this); }
 
 public Field[] getFields () { return fields; }
}
