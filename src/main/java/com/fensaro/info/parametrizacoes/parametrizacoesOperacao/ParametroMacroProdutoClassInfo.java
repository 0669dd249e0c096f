package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * The ClassInfo object for the ParametroMacroProduto persistent Class.
 */
public final class ParametroMacroProdutoClassInfo extends com.odi.ClassInfo
{
 // Fields payload
 private static com.odi.Field [] fields =
 {
  com.odi.Field.createClass ("produto", "com.fensaro.info.tiposGerais.Chave")
 };

 // Methods
 /**
  * Instantiates the persistence capable class.
  * 
  * @return An instance of the class.
  */
 public com.odi.IPersistent create () { return new ParametroMacroProduto (this); }

 /**
  * Returns the Class for the associated Java class.
  */
 public Class getClassDescriptor () throws java.lang.ClassNotFoundException {
  // The class name must match ParametroMacroProduto exactly, or ClassNotFoundException is thrown.
  return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProduto");
 }

 /**
  * Returns the array of the declared persistent fields.
  * 
  * @return The field descriptors.
  */
 public com.odi.Field [] getFields () { return fields; }
}
