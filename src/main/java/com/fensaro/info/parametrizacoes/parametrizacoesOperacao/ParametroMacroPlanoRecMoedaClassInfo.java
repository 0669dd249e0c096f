package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * The ClassInfo object for the ParametroMacroPlanoRecMoeda persistent Class.
 */
public final class ParametroMacroPlanoRecMoedaClassInfo extends com.odi.ClassInfo
{
 // Fields payload
 private static com.odi.Field [] fields =
 {
  com.odi.Field.createClass ("moeda", "com.fensaro.info.tiposGerais.Chave")
 };

 // Methods
 /**
  * Instantiates the persistence capable class.
  * 
  * @return An instance of the class.
  */
 public com.odi.IPersistent create () { return new ParametroMacroPlanoRecMoeda (this); }

 /**
  * Returns the Class for the associated Java class.
  */
 public Class getClassDescriptor () throws java.lang.ClassNotFoundException {
  // The class name must match ParametroMacroPlanoRecMoeda exactly, or ClassNotFoundException is
  // thrown.
  return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda");
 }

 /**
  * Returns the array of the declared persistent fields.
  * 
  * @return The field descriptors.
  */
 public com.odi.Field [] getFields () { return fields; }
}
