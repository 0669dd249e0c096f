/*
 * Descriptor for DadosConfGP: an empty field table, because the class stores nothing beyond its
 * base, plus a factory and the class looked up by name.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.Field;

//=================================================== 
//Model
//=================================================== 

public final class DadosConfGPClassInfo extends com.odi.ClassInfo
{
	  /**
	   * Kept empty. Adding an entry requires matching getClassField and setClassField calls in
	   * DadosConfGP.
	   */
	  private static Field[] fields = {
	  };

	  public com.odi.IPersistent create() {
	    return new DadosConfGP(this);
	  }

	  public java.lang.Class getClassDescriptor()
	    throws java.lang.ClassNotFoundException
	  {
	    return java.lang.Class.forName("com.fensaro.info.parametrizacoes.DadosConfGP");
	  }

	  public Field[] getFields()
	  {
	    return fields;
	  }
 }
