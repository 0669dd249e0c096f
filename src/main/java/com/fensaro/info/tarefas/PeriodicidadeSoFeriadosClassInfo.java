/*
 * Tells the ODI runtime how to load, create and list the fields of PeriodicidadeSoFeriados.
 */
package com.fensaro.info.tarefas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PeriodicidadeSoFeriadosClassInfo extends ClassInfo
{
 /**
  * Order matters here: PeriodicidadeSoFeriados reads and writes executaFeriadosEsabados as field 1
  * and executaFeriadosEdomingos as field 2.
  */
 private static Field fields[] = 
  {
   Field.createBoolean ("executaFeriadosEsabados"),
   Field.createBoolean ("executaFeriadosEdomingos")
  };
 public Class getClassDescriptor () throws  ClassNotFoundException { return Class.forName ("com.fensaro.info.tarefas.PeriodicidadeSoFeriados"); }
 
 public IPersistent create () { return new PeriodicidadeSoFeriados (this); }
 
 public Field[] getFields () { return fields; }
}
