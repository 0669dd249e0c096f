/*
 * Describes TransSaidaOperador's persistent fields to the com.odi store, a TotalOperador object
 * and an int totalClientes, and lets the store resolve the class by name and build empty instances
 * through its ClassInfo constructor.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo class for class TransSaidaOperador
 */

public final class TransSaidaOperadorClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {
		Field.createClass("totalOperador", "com.fensaro.info.transacoes.operacional.TotalOperador"),
		Field.createInt("totalClientes")
	};

	public IPersistent create() {
		return new TransSaidaOperador(this);
		}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TransSaidaOperador");
		}

	public Field[] getFields() {
		return fields;
		}
	}
