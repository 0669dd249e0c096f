package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Identify all of the fields and types of the instances of
 * DadoImpPessoaJuridica class
 */
public final class DadoImpPessoaJuridicaClassInfo extends ClassInfo {

  // Declare the field info for each field of this class.
  private static Field[] fields = {

  };

  /**
   * DadoImpPessoaJuridica is abstract, so no instance is created.
   * 
   * @return always null
   */
  @Override
  public IPersistent create() {
    // The class is abstract, so no instance is ever built here.
    return null;
  }

  /** Return the class descriptor for the DadoImpPessoaJuridica class. */
  @Override
  public Class getClassDescriptor() throws ClassNotFoundException {
    // The abstract class still resolves by name for schema lookup.
    return Class.forName("com.fensaro.info.identificacoes.DadoImpPessoaJuridica");
  }

  /**
   * Fetch all of the field information for DadoImpPessoaJuridica
   * 
   * @return the array of field information for DadoImpPessoaJuridica.
   */
  @Override
  public Field[] getFields() {
    // Empty array, since this level persists no fields.
    return fields;
  }

}
