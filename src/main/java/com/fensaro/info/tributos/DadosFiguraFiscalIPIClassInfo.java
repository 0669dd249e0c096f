/*
 * Describes DadosFiguraFiscalIPI to the com.odi store: two persisted fields in slot order with
 * their types, a factory for bare instances, and a name lookup of the described class.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFiguraFiscalIPIClassInfo extends ClassInfo{
	
	private static Field[] fields = {
		Field.createClass("naturezaOperacao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("percentualImposto", "com.fensaro.info.tributos.DadoPercentualImposto")
	};
	
	public IPersistent create(){
		return new DadosFiguraFiscalIPI(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException{
		return java.lang.Class.forName("com.fensaro.info.tributos.DadosFiguraFiscalIPI");
	}
	
	public Field[] getFields(){
		return fields;
	}

}
