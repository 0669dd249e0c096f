/*
 * Tells the ODI runtime how to load, create and list the fields of PeriodicidadePorSemana.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PeriodicidadePorSemanaClassInfo extends ClassInfo
{
 /**
  * Order matters here: PeriodicidadePorSemana reads and writes executaNoDiaDaSemana as field 1 and
  * executaFeriados as field 2.
  */
 private static Field fields[] = 
  {
   Field.createBooleanArray ("executaNoDiaDaSemana", 1),
   Field.createBoolean ("executaFeriados")
  };
 public Class getClassDescriptor () throws  ClassNotFoundException { return Class.forName ("com.fensaro.info.tarefas.PeriodicidadePorSemana"); }
 
 public IPersistent create () { return new PeriodicidadePorSemana (this); }
 
 public Field[] getFields () { return fields; }
}
