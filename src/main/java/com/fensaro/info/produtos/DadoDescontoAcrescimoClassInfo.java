/*
 * Describes DadoDescontoAcrescimo to the store. create returns a shell from the ClassInfo
 * constructor, and the fields array has one class-typed entry, descontoAcrescimo, which becomes
 * field index 1.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoDescontoAcrescimoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return new DadoDescontoAcrescimo(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.DadoDescontoAcrescimo");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		Field[] fields1 = new Field[1];
		fields1[0] = Field.createClass ("descontoAcrescimo", "com.fensaro.info.produtos.DescontoAcrescimo");
		fields = fields1;
	}
}
