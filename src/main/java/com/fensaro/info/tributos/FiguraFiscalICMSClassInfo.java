/*
 * Describes FiguraFiscalICMS to the com.odi persistence layer, which builds empty instances
 * through create and reads the three stored reference fields from getFields, listed in the order
 * that initializeContents and flushContents number them.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FiguraFiscalICMSClassInfo extends ClassInfo {
	
	
	/**
	 * Uses the ClassInfo constructor, which sets no fields, so the store can fill them afterwards
	 * through initializeContents.
	 */
	public IPersistent create(){ 
		return new FiguraFiscalICMS(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tributos.FiguraFiscalICMS");
	}
	
	public Field[] getFields() {
		return fields;
	}
	
	private static Field[] fields =
	{	Field.createClass("reducaoSubst", "com.fensaro.info.tributos.ReducaoSubstituicao"), 
	Field.createClass("naturezaOperacao", "com.fensaro.info.tributos.NaturezaOperacao"), 
	Field.createClass("perfilFiscal", "com.fensaro.info.tributos.PerfilFiscal")} ;

}
