package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The ClassInfo subclass for com.fensaro.info.transacoes.sp.TransProcessamentoLote.
 */
public final class TransProcessamentoLoteClassInfo extends ClassInfo {
	/**
	 * The order in this array sets the field indexes 1 to 6 used by initializeContents and
	 * flushContents, so reordering it breaks stored data. The types must also match the get and
	 * set calls.
	 */
	private static Field[] fields = new Field[]{
		// The field descriptor for banco
		Field.createString("banco"),
		// The field descriptor for numEntradas
		Field.createLong("numEntradas"),
		// The field descriptor for idLote
		Field.createString("idLote"),
		// The field descriptor for dataTermino
		Field.createClass("dataTermino", "com.fensaro.info.datas.Data"),
		// The field descriptor for horaTermino
		Field.createClass("horaTermino", "com.fensaro.info.datas.Hora"),
		// The field descriptor for numeroLote
		Field.createLong("numeroLote"),
	};
	
	/**
	 * Creates a new TransProcessamentoLote.
	 */
	public IPersistent create() {
		// Builds the instance through the ClassInfo constructor, which skips the business
		// initialization.
		return new TransProcessamentoLote(this);
	}
	
	/**
	 * Creates the java Class object for TransProcessamentoLote
	 * using Class.forName.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.sp.TransProcessamentoLote");
	}
	
	/**
	 * Returns the Field objects representing the fields of TransProcessamentoLote.
	 */
	public Field[] getFields() {
		return fields;
	}
}
