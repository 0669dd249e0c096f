/*
 * Descriptor for DadosConfPDV: its five own stored fields, a factory that builds an instance
 * around this descriptor, and the Java class resolved by name.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.Field;

//=================================================== 
//Model
//=================================================== 

public final class DadosConfPDVClassInfo extends com.odi.ClassInfo
{
	  /**
	   * Position here decides the index DadosConfPDV uses, so checkGrupoTelas is 1 and
	   * tempoDescansoTela is 5. The type names must agree with the casts in initializeContents.
	   */
	  private static Field[] fields = {
	    Field.createClass("checkGrupoTelas", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("valorFundoTroco", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	    Field.createClass("usoFundoTroco", "com.fensaro.info.tiposGerais.DadoString"),
	    Field.createClass("gravaLog", "com.fensaro.info.tiposGerais.DadoBoolean"),
	    Field.createClass("tempoDescansoTela", "com.fensaro.info.tiposGerais.DadoInt")
	  };

	  public com.odi.IPersistent create() {
	    return new DadosConfPDV(this);
	  }

	  public java.lang.Class getClassDescriptor()
	    throws java.lang.ClassNotFoundException
	  {
	    return java.lang.Class.forName("com.fensaro.info.parametrizacoes.DadosConfPDV");
	  }

	  public Field[] getFields()
	  {
	    return fields;
	  }
 }
