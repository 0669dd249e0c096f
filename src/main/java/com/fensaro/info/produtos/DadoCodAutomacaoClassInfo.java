/*
 * Describes DadoCodAutomacao to the store. create builds a shell, and the fields array holds two
 * string fields whose order fixes their indices: codigo is 1 and tipo is 2.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCodAutomacaoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return new DadoCodAutomacao(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.DadoCodAutomacao");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		Field[] fields1 = new Field[2];
		fields1[0] = Field.createString ("codigo");
		fields1[1] = Field.createString ("tipo");
		fields = fields1;
	}
}
