package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * The ClassInfo object for the ParametroMacroOperacao persistent Class.
 */
public final class ParametroMacroOperacaoClassInfo extends com.odi.ClassInfo
{
 // Fields payload
 private static com.odi.Field [] fields =
 {
  com.odi.Field.createInt     ("ODITheHashCode"),
  com.odi.Field.createBoolean ("precisaLimite"),
  com.odi.Field.createString  ("descricao")
 };

 // Methods
 /**
  * Instantiates the persistence capable class.
  * 
  * @return An instance of the class.
  */
 public com.odi.IPersistent create () { return new ParametroMacroOperacao (this); }

 /**
  * Returns the Class for the associated Java class.
  */
 public Class getClassDescriptor () throws java.lang.ClassNotFoundException {
  // The class name must match ParametroMacroOperacao exactly, or ClassNotFoundException is thrown.
  return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao");
 }

 /**
  * Returns the array of the declared persistent fields.
  * 
  * @return The field descriptors.
  */
 public com.odi.Field [] getFields () { return fields; }
}
