/*
 * Describes TransSaidaOperadorAnalitica's persistent layout to the com.odi store: the fields array
 * lists its five fields in the order that gives the indices 1 to 5 used by initializeContents and
 * flushContents, create builds an empty instance through the ClassInfo constructor, and
 * getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo class for class TransSaidaOperadorAnalitica
 */

public final class TransSaidaOperadorAnaliticaClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {
		Field.createClass("conjuntoTotalPorAutorizadora", "com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora"),
		Field.createClass("valCancelamentosOperador", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("gTFinalOPerador", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("gTInicialOPerador", "com.fensaro.util.CSIBigDecimal"),
		Field.createInt("numeroCupom")
	};

	public IPersistent create() {
		return new TransSaidaOperadorAnalitica(this);
		}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnalitica");
		}

	public Field[] getFields() {
		return fields;
		}
	}
