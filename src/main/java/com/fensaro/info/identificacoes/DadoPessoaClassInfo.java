package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Identify all of the fields and types of the instances of DadoPessoa class
 */
public final class DadoPessoaClassInfo extends ClassInfo {

  // Declare the field info for each field of this class.
  private static Field[] fields = { Field.createClass("valor", "com.fensaro.info.identificacoes.Pessoa")

  };

  /**
   * Return a DadoPessoa instance that can be persisted.
   */
  @Override
  public IPersistent create() {
    // Builds the hollow instance filled later by initializeContents.
    return new com.fensaro.info.identificacoes.DadoPessoa(this);
  }

  /** Return the class descriptor for the DadoPessoa class. */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name the persistent class exactly.
    return Class.forName("com.fensaro.info.identificacoes.DadoPessoa");
  }

  /**
   * Fetch all of the field information for DadoPessoa
   * 
   * @return the array of field information for DadoPessoa.
   */
  @Override
  public Field[] getFields() {
    // The single slot maps to DadoPessoa.valor.
    return fields;
  }

}
