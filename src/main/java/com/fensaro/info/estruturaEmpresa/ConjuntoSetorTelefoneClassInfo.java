/*
 * Describes ConjuntoSetorTelefone's persistent layout to the com.odi library: its two stored
 * fields, in the order initializeContents and flushContents number them, and a factory using the
 * ClassInfo constructor.
 */
package com.fensaro.info.estruturaEmpresa;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

 public final class ConjuntoSetorTelefoneClassInfo extends ClassInfo {

	private static Field[] fields = {
Field.createInt( "ODITheHashCode" ),
Field.createInterface( "colecao", "com.fensaro.info.tiposGerais.Conjunto" ),
 };

	public IPersistent create() {
return new ConjuntoSetorTelefone( this );
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
return Class.forName( "com.fensaro.info.estruturaEmpresa.ConjuntoSetorTelefone" );
	}

	public Field[] getFields() {
return fields;
	}
}
