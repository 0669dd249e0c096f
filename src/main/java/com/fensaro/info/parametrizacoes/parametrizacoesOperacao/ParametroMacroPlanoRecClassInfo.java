package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * The ClassInfo object for the ParametroMacroPlanoRec persistent Class.
 */
public final class ParametroMacroPlanoRecClassInfo extends com.odi.ClassInfo
{
 // Fields payload
 private static com.odi.Field [] fields =
 {
  com.odi.Field.createClass ("planoEscolhido", "com.fensaro.info.tiposGerais.Chave"),
  com.odi.Field.createClass ("formaEscolhida", "com.fensaro.info.tiposGerais.Chave")
 };

 // Methods
 /**
  * Instantiates the persistence capable class.
  * 
  * @return An instance of the class.
  */
 public com.odi.IPersistent create () { return new ParametroMacroPlanoRec (this); }

 /**
  * Returns the Class for the associated Java class.
  */
 public Class getClassDescriptor () throws java.lang.ClassNotFoundException {
  // The class name must match ParametroMacroPlanoRec exactly, or ClassNotFoundException is thrown.
  return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec");
 }

 /**
  * Returns the array of the declared persistent fields.
  * 
  * @return The field descriptors.
  */
 public com.odi.Field [] getFields () { return fields; }
}
