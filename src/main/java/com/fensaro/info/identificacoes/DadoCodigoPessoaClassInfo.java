package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Identify all of the fields and types of the instances of DadoCodigoPessoa
 * class
 */
public final class DadoCodigoPessoaClassInfo extends ClassInfo {

  // Declare the field info for each field of this class.
  private static Field[] fields = { Field.createClass("valor", "com.fensaro.info.identificacoes.CodigoPessoa") };

  /**
   * Return a DadoCodigoPessoa instance that can be persisted.
   */
  @Override
  public IPersistent create() {
    // Builds the hollow instance that the store fills through initializeContents.
    return new com.fensaro.info.identificacoes.DadoCodigoPessoa(this);
  }

  /** Return the class descriptor for the DadoCodigoPessoa class. */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name the persistent class exactly, or ClassNotFoundException is thrown.
    return Class.forName("com.fensaro.info.identificacoes.DadoCodigoPessoa");
  }

  /**
   * Fetch all of the field information for DadoCodigoPessoa
   * 
   * @return the array of field information for DadoCodigoPessoa.
   */
  @Override
  public Field[] getFields() {
    // Slot 1 of this array maps to DadoCodigoPessoa.valor.
    return fields;
  }

}
