/*
 * Describes how ConjuntoRegiaoFiscal is stored by com.odi: two persistent fields, a factory that
 * builds empty instances, and its class, which is looked up by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoRegiaoFiscalClassInfo extends ClassInfo {
	/**
	 * Array order gives the field positions: the hash code is first and colecao is second.
	 */
	private static Field[] fields = {
		Field.createInt( "ODITheHashCode" ),
		Field.createInterface( "colecao", "com.fensaro.info.tiposGerais.Conjunto" )
		};

	public IPersistent create() {
		return new ConjuntoRegiaoFiscal( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.tributos.ConjuntoRegiaoFiscal" );
	}

	public Field[] getFields() {
		return fields;
	}
}
