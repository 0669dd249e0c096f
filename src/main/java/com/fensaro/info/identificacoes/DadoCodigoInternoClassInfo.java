package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Identify all of the fields and types of the instances of
 * DadoCodigoInterno class
 */
public final class DadoCodigoInternoClassInfo extends ClassInfo {

  // Declare the field info for each field of this class.
  private static Field[] fields = { Field.createInt("codigo"), Field.createInt("digitoVerificador"),
      Field.createBoolean("possuiDigito")

  };

  /**
   * Return a DadoCodigoInterno instance that can be persisted.
   */
  @Override
  public IPersistent create() {
    // Builds the hollow instance the store fills later through initializeContents.
    return new com.fensaro.info.identificacoes.DadoCodigoInterno(this);
  }

  /** Return the class descriptor for the DadoCodigoInterno class. */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // The class name must match the persistent class exactly, or lookup throws
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.identificacoes.DadoCodigoInterno");
  }

  /**
   * Fetch all of the field information for DadoCodigoInterno
   * 
   * @return the array of field information for DadoCodigoInterno.
   */
  @Override
  public Field[] getFields() {
    // The order here defines the slot numbers 1, 2 and 3 used by DadoCodigoInterno.
    return fields;
  }

}
