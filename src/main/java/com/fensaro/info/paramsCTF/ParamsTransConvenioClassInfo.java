/*
 * Describes ParamsTransConvenio to the ObjectStore runtime: its two persistent fields in order,
 * its Class object, and a factory that calls its ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransConvenioClassInfo extends ClassInfo {
	/**
	 * This order must match field numbers 1 and 2 in initializeContents and flushContents.
	 */
	private static Field fields[] = {
		Field.createString( "tipoOrigem" ),
		Field.createClass( "valorEncargos","com.fensaro.util.CSIBigDecimal" ),
	};
	public IPersistent create() { return new ParamsTransConvenio(this); }
	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.paramsCTF.ParamsTransConvenio"); }
	public Field[] getFields() { return fields; }
}
