/*
 * Describes DadosFiguraFiscalICMS to the com.odi store. It lists the three persisted fields in
 * slot order with their types, builds bare instances for the store, and loads the described class
 * by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFiguraFiscalICMSClassInfo extends ClassInfo{
	
	private static Field[] fields = {
		Field.createClass("reducaoSubst","com.fensaro.info.tributos.DadoReducaoSubstituicao"),
		Field.createClass("perfilFiscal","com.fensaro.info.tributos.DadoPerfilFiscal"),
		Field.createClass("naturezaOperacao", "com.fensaro.info.tiposGerais.DadoString")
	};
	
	public IPersistent create(){
		return new DadosFiguraFiscalICMS(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException{
		return java.lang.Class.forName("com.fensaro.info.tributos.DadosFiguraFiscalICMS");
	}
	
	public Field[] getFields(){
		return fields;
	}

}
