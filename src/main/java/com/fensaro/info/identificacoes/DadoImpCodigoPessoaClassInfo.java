package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Identify all of the fields and types of the instances of DadoImpCodigoPessoa
 * class
 */
public final class DadoImpCodigoPessoaClassInfo extends ClassInfo {

  // Declare the field info for each field of this class.
  private static Field[] fields = { Field.createClass("valor", "com.fensaro.info.identificacoes.CodigoPessoa")

  };

  /**
   * DadoImpCodigoPessoa is abstract, so no instance is created.
   * 
   * @return always null
   */
  @Override
  public IPersistent create() {
    // The class is abstract, so the store can never build an instance from this descriptor.
    return null;
  }

  /** Return the class descriptor for the DadoImpCodigoPessoa class. */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // Class.forName still resolves abstract classes, so the lookup itself works.
    return Class.forName("com.fensaro.info.identificacoes.DadoImpCodigoPessoa");
  }

  /**
   * Fetch all of the field information for DadoImpCodigoPessoa
   * 
   * @return the array of field information for DadoImpCodigoPessoa.
   */
  @Override
  public Field[] getFields() {
    // Holds the one slot used by DadoImpCodigoPessoa.valor.
    return fields;
  }

}
