package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes the persisted fields of ConjuntoTotalVendedor; the array order defines the indices
 * used in initializeContents and flushContents.
 */
public final class ConjuntoTotalVendedorClassInfo extends ClassInfo {
	static private Field[] fields = { 
		Field.createInt("ODITheHashCode"),
		Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
	};

	/** This method is used to create instances of the class associated with this ClassInfo */
	public IPersistent create() { return new ConjuntoTotalVendedor(this); }
	/** This method is used to find out what kind of Java Class this ClassInfo is associated with */
	public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.transacoes.operacional.ConjuntoTotalVendedor");}
	/** This method is used to find out what fields objects of this class have */
	public Field[] getFields() {return fields;}
}
