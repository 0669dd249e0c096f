/*
 * Describes CampoConstante's four persisted fields to the com.odi library and builds blank
 * instances through CampoConstante's ClassInfo constructor; the order of the fields array fixes
 * the slot numbers that CampoConstante reads and writes.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoConstanteClassInfo extends ClassInfo
{
  private static Field[] fields = { Field.createString("valor"), Field.createString("delimitadorDireito"), Field.createString("delimitadorEsquerdo"), Field.createBoolean("usarDelimitador") };

  public IPersistent create()
  {
    return new CampoConstante(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.sdi.layouts.CampoConstante");
  }

  public Field[] getFields() {
    return fields;
  } 
}
