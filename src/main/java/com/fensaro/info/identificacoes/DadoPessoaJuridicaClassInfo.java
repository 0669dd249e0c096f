package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Identify all of the fields and types of the instances of DadoPessoaJuridica
 * class
 */
public final class DadoPessoaJuridicaClassInfo extends ClassInfo {

  // Declare the field info for each field of this class.
  private static Field[] fields = { Field.createClass("pessoaJuridica", "com.fensaro.info.identificacoes.PessoaJuridica")

  };

  /**
   * Return a DadoPessoaJuridica instance that can be persisted.
   */
  @Override
  public IPersistent create() {
    // Builds the hollow instance filled later by initializeContents.
    return new com.fensaro.info.identificacoes.DadoPessoaJuridica(this);
  }

  /** Return the class descriptor for the DadoPessoaJuridica class. */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Must name the persistent class exactly.
    return Class.forName("com.fensaro.info.identificacoes.DadoPessoaJuridica");
  }

  /**
   * Fetch all of the field information for DadoPessoaJuridica
   * 
   * @return the array of field information for DadoPessoaJuridica.
   */
  @Override
  public Field[] getFields() {
    // The single slot maps to DadoPessoaJuridica.pessoaJuridica.
    return fields;
  }

}
