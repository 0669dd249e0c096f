package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

/**
 * The ClassInfo object for the ParametroMacroProcessosRecebimento persistent Class.
 */
public final class ParametroMacroProcessosRecebimentoClassInfo extends com.odi.ClassInfo
{
 // Fields payload
 private static com.odi.Field [] fields =
 {
  com.odi.Field.createClass ("fluxoInicio", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo"),
  com.odi.Field.createClass ("fluxoFim", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo")
 };

 // Methods
 /**
  * Instantiates the persistence capable class.
  * 
  * @return An instance of the class.
  */
 public com.odi.IPersistent create () { return new ParametroMacroProcessosRecebimento (this); }

 /**
  * Returns the Class for the associated Java class.
  */
 public Class getClassDescriptor () throws java.lang.ClassNotFoundException {
  // The class name must match ParametroMacroProcessosRecebimento exactly, or
  // ClassNotFoundException is thrown.
  return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroProcessosRecebimento");
 }

 /**
  * Returns the array of the declared persistent fields.
  * 
  * @return The field descriptors.
  */
 public com.odi.Field [] getFields () { return fields; }
}
