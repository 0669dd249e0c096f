package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * The ClassInfo object for the OperacaoSP persistent Class.
 */
public final class OperacaoSPClassInfo extends com.odi.ClassInfo
{
 // Fields payload
 private static com.odi.Field [] fields =
 {
  com.odi.Field.createBoolean ("controleLog")
 };

 // Methods
 /**
  * Instantiates the persistence capable class.
  * 
  * @return An instance of the class.
  */
 public com.odi.IPersistent create () { return new OperacaoSP (this); }

 /**
  * Returns the Class for the associated Java class.
  */
 public Class getClassDescriptor () throws java.lang.ClassNotFoundException {
  // The class name must match the persistent class exactly, or ClassNotFoundException is thrown.
  return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.OperacaoSP");
 }

 /**
  * Returns the array of the declared persistent fields.
  * 
  * @return The field descriptors.
  */
 public com.odi.Field [] getFields () { return fields; }
}
