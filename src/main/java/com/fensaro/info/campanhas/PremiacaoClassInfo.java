package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The purpose of this class is to act as a container for the schema level
 * (i.e. the class level) information for the ODI class Premiacao.
 *
 * This file should be added to the project along with its companion class
 * Premiacao.
 */
 public final class PremiacaoClassInfo extends ClassInfo {

	/*
	 * (non-Javadoc)
	 * @see com.odi.ClassInfo#create()
	 */
	public IPersistent create() {
		// Builds an empty instance for the store to fill through initializeContents.
		return new Premiacao(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.odi.ClassInfo#getClassDescriptor()
	 */
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.Premiacao");
	}

	/*
	 * (non-Javadoc)
	 * @see com.odi.ClassInfo#getFields()
	 */
	public Field[] getFields() {
		return fields;
	}
	/**
	 * Order defines the field numbers used by Premiacao: ODITheHashCode is 1, conjuntoGatilho is
	 * 8. Adding or moving an entry requires the same change in initializeContents and
	 * flushContents.
	 */
	private static Field[] fields = 
	{
		Field.createInt("ODITheHashCode"),
		Field.createBooleanArray("atributosBoolean",1),
		Field.createLongArray("atributosLong",1),
		Field.createClassArray("atributosObject","java.lang.Object",1),
		Field.createString("item"),
		Field.createString("produtoPremio"),
		Field.createClass("valorPremio", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("conjuntoGatilho", "com.fensaro.info.tiposGerais.ConjuntoString"),
	};

}
