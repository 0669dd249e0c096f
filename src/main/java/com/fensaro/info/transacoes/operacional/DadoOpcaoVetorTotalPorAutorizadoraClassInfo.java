package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Lists the persisted fields of DadoOpcaoVetorTotalPorAutorizadora; the position in the array
 * gives the index used in initializeContents and flushContents.
 */
public final class DadoOpcaoVetorTotalPorAutorizadoraClassInfo extends ClassInfo {
	static private Field[] fields = { 
		Field.createClass("totalPorAutorizadora", "com.fensaro.info.transacoes.operacional.TotalPorAutorizadora"),
	};

	/** This method is used to create instances of the class associated with this ClassInfo */
	public IPersistent create() { return new DadoOpcaoVetorTotalPorAutorizadora(this); }
	/** This method is used to find out what kind of Java Class this ClassInfo is associated with */
	public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalPorAutorizadora");}
	/** This method is used to find out what fields objects of this class have */
	public Field[] getFields() {return fields;}
}
