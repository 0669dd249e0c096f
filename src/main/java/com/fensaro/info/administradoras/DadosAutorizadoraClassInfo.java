/*
 * Describes to the com.odi store how DadosAutorizadora is stored: four reference fields, and a
 * create method that returns a blank instance built through the constructor that takes this
 * ClassInfo.
 */
package com.fensaro.info.administradoras;

public final class DadosAutorizadoraClassInfo extends com.odi.ClassInfo {

  /**
   * Order matters: the first to fourth entries match the indices 1 to 4 that DadosAutorizadora's
   * initializeContents and flushContents use.
   */
  private static com.odi.Field[] fields = {
       com.odi.Field.createClass( "codigoAutorizadora", "com.fensaro.info.tiposGerais.DadoString" ) ,
       com.odi.Field.createClass( "nome", "com.fensaro.info.tiposGerais.DadoString" ) ,
       com.odi.Field.createClass( "codigoVan", "com.fensaro.info.tiposGerais.DadoString" ) ,
       com.odi.Field.createClass( "params", "com.fensaro.info.paramsCTF.ParametrosAutorizadora" )
  };

  public com.odi.IPersistent create() {
    return new DadosAutorizadora( this );
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return java.lang.Class.forName( "com.fensaro.info.administradoras.DadosAutorizadora" );
  }

  public com.odi.Field[] getFields() {
    return fields;
  }

}
