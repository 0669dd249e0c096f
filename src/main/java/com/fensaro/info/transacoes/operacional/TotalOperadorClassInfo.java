/*
 * Describes TotalOperador's persistent layout to the ODI store: seven typed fields, a factory for
 * empty instances and the class to load, so stored objects can be rebuilt and written back through
 * TotalOperador's initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalOperadorClassInfo extends ClassInfo {

	private static Field[] fields;
	static {
		// Keep this order the same as the field numbering in initializeContents and flushContents,
		// or stored values land in the wrong fields.
		fields = new Field[7];
		fields[0] = Field.createInt("ODITheHashCode");
		fields[1] = Field.createString("operador");
		fields[2] = Field.createClass("fundoTroco", "com.fensaro.util.CSIBigDecimal");
		fields[3] = Field.createBoolean("primeiraEntrada");
		fields[4] = Field.createClass("totaisOperacoes", "com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao");
		fields[5] = Field.createClass("totaisSangrias", "com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento");
		fields[6] = Field.createClass("totaisFidelizacao", "com.fensaro.info.transacoes.operacional.ConjuntoTotalFidelizacao");
	}
	
	/**
	 * Uses the ClassInfo constructor, which sets no fields, so the object's state comes only from
	 * initializeContents.
	 */
	public IPersistent create() { return new TotalOperador(this); }
	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.transacoes.operacional.TotalOperador"); }
	public Field[] getFields() { return fields; }
		
}
