package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ODI supporting class. DO NOT CHANGE!
 */
public final class RecebimentoTEFValePresenteClassInfo extends ClassInfo {

  /**
   * Array describing the fields of this object. This class declares
   * no persistent fields of its own.
   */
  private static Field[] fields = 
     new Field[] { };

  /**
   * Creates a new persistent instance of the described class.
   */
  public IPersistent create() {
    // Relies on the ClassInfo constructor of RecebimentoTEFValePresente; removing it breaks
    // creation of persistent instances.
    return new RecebimentoTEFValePresente(this);
  }

  /**
   * Returns an array describing the fields of this object.
   * @return an array describing the fields of this object.
   */
  public Field[] getFields() { return fields; }

  /**
   * Accesses the class identified by this class descriptor.
   * @return The class indicated.
   */
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name the same class as the ClassInfo.get lookup in RecebimentoTEFValePresente.
    return Class.forName("com.fensaro.info.recebimentos.RecebimentoTEFValePresente");
  }

}
