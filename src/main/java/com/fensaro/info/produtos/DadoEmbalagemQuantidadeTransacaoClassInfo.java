/*
 * Describes DadoEmbalagemQuantidadeTransacao to the store. create builds a shell through the
 * ClassInfo constructor, and the fields array lists one class-typed field,
 * embalagemQuantidadeTransacao, which is read and written at index 1.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoEmbalagemQuantidadeTransacaoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return new DadoEmbalagemQuantidadeTransacao(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.DadoEmbalagemQuantidadeTransacao");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		Field[] fields1 = new Field[1];
		fields1[0] = Field.createClass ("embalagemQuantidadeTransacao", "com.fensaro.info.produtos.EmbalagemQuantidadeTransacao");
		fields = fields1;
	}
}
