/*
 * Descriptor for DadosEstado: two DadoString fields, a factory that builds an instance around this
 * descriptor, and the Java class resolved by name.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.Field;

//=================================================== 
//Model
//=================================================== 

public final class DadosEstadoClassInfo extends com.odi.ClassInfo
{
  /**
   * Order fixes the indices DadosEstado uses: descricao is 1 and estado is 2.
   */
  private static Field[] fields = {
    Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"),
    Field.createClass("estado", "com.fensaro.info.tiposGerais.DadoString")
  };

  public com.odi.IPersistent create() {
    return new DadosEstado(this);
  }

  public java.lang.Class getClassDescriptor()
    throws java.lang.ClassNotFoundException
  {
    return java.lang.Class.forName("com.fensaro.info.parametrizacoes.DadosEstado");
  }

  public Field[] getFields()
  {
    return fields;
  }
 }
