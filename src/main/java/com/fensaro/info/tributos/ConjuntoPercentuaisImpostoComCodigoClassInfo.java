/*
 * Describes how ConjuntoPercentuaisImpostoComCodigo is stored by com.odi: its persistent fields by
 * name and type, a factory for empty instances, and its class, which is looked up by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoPercentuaisImpostoComCodigoClassInfo extends ClassInfo {
	/**
	 * Array order fixes the indexes used by initializeContents and flushContents: 1 is the hash
	 * code, 2 is colecao.
	 */
	private static Field[] fields = {
		Field.createInt( "ODITheHashCode" ),
		Field.createInterface( "colecao", "com.fensaro.info.tiposGerais.Conjunto" )
		};

	public IPersistent create() {
		return new ConjuntoPercentuaisImpostoComCodigo( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.tributos.ConjuntoPercentuaisImpostoComCodigo" );
	}

	public Field[] getFields() {
		return fields;
	}
}
