/*
 * Describes the six persisted fields of DadosFuncoes to the ODI runtime and supplies a factory
 * that builds blank instances of it.
 */
package com.fensaro.info.usuarios;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class

DadosFuncoesClassInfo extends ClassInfo {


 /**
  * Position i in this array matches slot i+1 in DadosFuncoes.initializeContents and flushContents,
  * so the order here must stay in step with those methods.
  */
 private static Field[] fields = new Field[]{Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("dataCadastramento", "com.fensaro.info.tiposGerais.DadoData"), Field.createClass("acessibilidades", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("acesso", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("funcaoSuperior", "com.fensaro.info.tiposGerais.DadoString")};


 /**
  * Uses the ClassInfo constructor, so the registration date that the default constructor creates
  * is not made here.
  */
 public IPersistent create() {
   return new DadosFuncoes(this);
 }

 public Class getClassDescriptor() throws ClassNotFoundException {
   return Class.forName("com.fensaro.info.usuarios.DadosFuncoes");
 }

 public Field[] getFields() {
   return fields;
 }


}
