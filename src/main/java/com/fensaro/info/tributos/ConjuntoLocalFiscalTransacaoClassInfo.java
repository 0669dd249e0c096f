/*
 * Describes how ConjuntoLocalFiscalTransacao is stored by the com.odi library: its persistent
 * fields, a factory for empty instances, and its class, which is looked up by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoLocalFiscalTransacaoClassInfo extends ClassInfo {
	/**
	 * Array order sets each field's position: first the hash code, then colecao.
	 */
	private static Field[] fields = {
		Field.createInt( "ODITheHashCode" ),
		Field.createInterface( "colecao", "com.fensaro.info.tiposGerais.Conjunto" )
		};

	public IPersistent create() {
		return new ConjuntoLocalFiscalTransacao( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.tributos.ConjuntoLocalFiscalTransacao" );
	}

	public Field[] getFields() {
		return fields;
	}
}
