/*
 * Describes ObjetoCampanha's persistent layout to the store. The order of the fields array fixes
 * the numbers that initializeContents and flushContents use, create builds blank instances for
 * loading, and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ObjetoCampanhaClassInfo extends ClassInfo {

	/**
	 * The order here defines field numbers 1 to 24, and the names and types must match the
	 * declared fields of ObjetoCampanha.
	 */
	private static Field[] fields = new Field[] {
			Field.createInt("ODITheHashCode"),
			Field.createBooleanArray("atributosBoolean", 1),
			Field.createLongArray("atributosLong", 1),
			Field.createClassArray("atributosObject",
					"java.lang.Object", 1),
			Field.createString("codigoCampanha"),
			Field.createInt("tipoCampanha"),
			Field.createString("codigoCartaoPrivate"),
			Field.createString("codigoCartaoBandeirado"),
			Field.createString("nsuAutorizador"),
			Field.createString("dataAutorizador"),
			Field.createString("codigoRequisicao"),
			Field.createString("codigoMac"),
			Field.createInt("nsuItem"),
			Field.createString("codigoItem"),
			Field.createClass("numeroItensVendidos",
					"com.fensaro.util.CSIBigDecimal"),
			Field.createBoolean("vendaResgatePedido"),
			Field.createBoolean("cancelado"),
			Field.createClass("valorDescontoItem",
					"com.fensaro.util.CSIBigDecimal"),
			Field.createBoolean("isCupomCampanha"),
			Field.createString("clienteCartaoPernamb"),
			Field.createString("pagaCartaoPernamb"),
			Field.createString("conversao"),
			Field.createClass("valorLimiteParcela", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("valorLimiteAutonomia", "com.fensaro.util.CSIBigDecimal")
	};

	/**
	 * Uses the ClassInfo constructor, so no defaults or arrays are set before the store loads the
	 * contents.
	 */
	public IPersistent create() {
		return new ObjetoCampanha(this);
	}

	@SuppressWarnings("unchecked")
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.ObjetoCampanha");
	}

	public Field[] getFields() {
		return fields;
	}
}
