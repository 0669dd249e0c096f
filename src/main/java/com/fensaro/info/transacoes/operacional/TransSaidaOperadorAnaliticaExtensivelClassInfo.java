/*
 * Describes TransSaidaOperadorAnaliticaExtensivel's own persistent fields, numeroCupom as int and
 * MFDDisponivel as long, whose array positions give the indices 1 and 2 used by its
 * initializeContents and flushContents; create builds an empty instance.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo class for class TransSaidaOperadorAnaliticaExtensivel
 */

public final class TransSaidaOperadorAnaliticaExtensivelClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {
		Field.createInt("numeroCupom"),
		Field.createLong("MFDDisponivel"),
		
	};

	public IPersistent create() {
		return new TransSaidaOperadorAnaliticaExtensivel(this);
		}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransSaidaOperadorAnaliticaExtensivel");
		}

	public Field[] getFields() {
		return fields;
		}
	}
