/*
 * Describes PlanejamentoVendas to the ObjectStore API: the five fields in the index order the
 * persistent class reads and writes them, its Class, and a factory that calls its ClassInfo
 * constructor.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PlanejamentoVendasClassInfo extends ClassInfo {
    private static Field[] fields = {
		Field.createString("loja"),
		Field.createString("mercadologico"),
		Field.createClass("valorPlanejado", "com.fensaro.util.CSIBigDecimal"),
		Field.createInt("mes"),
		Field.createInt("ano"),
	};
	public Field[] getFields() { return fields; }
	public Class getClassDescriptor() throws ClassNotFoundException {
    	return Class.forName("com.fensaro.info.consultas.PlanejamentoVendas");
	}
	public IPersistent create() {
		return new PlanejamentoVendas(this);
	}
}
