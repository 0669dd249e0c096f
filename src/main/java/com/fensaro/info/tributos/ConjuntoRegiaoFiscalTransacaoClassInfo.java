/*
 * Describes how ConjuntoRegiaoFiscalTransacao is stored by com.odi: its persistent fields, an
 * empty-instance factory, and its class, which is looked up by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoRegiaoFiscalTransacaoClassInfo extends ClassInfo {
	/**
	 * Array order sets each field's position: the hash code is first and colecao is second.
	 */
	private static Field[] fields = {
		Field.createInt( "ODITheHashCode" ),
		Field.createInterface( "colecao", "com.fensaro.info.tiposGerais.Conjunto" )
		};

	public IPersistent create() {
		return new ConjuntoRegiaoFiscalTransacao( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.tributos.ConjuntoRegiaoFiscalTransacao" );
	}

	public Field[] getFields() {
		return fields;
	}
}
