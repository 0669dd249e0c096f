/*
 * Describes DadoInformacoesEspecificasProduto to the store. create returns a shell from the
 * ClassInfo constructor, and the fields array holds one class-typed entry, informacoes, which the
 * wrapper reads and writes at index 1.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoInformacoesEspecificasProdutoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return new DadoInformacoesEspecificasProduto(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.DadoInformacoesEspecificasProduto");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		Field[] fields1 = new Field[1];
		fields1[0] = Field.createClass ("informacoes", "com.fensaro.info.produtos.InformacoesEspecificasProduto");
		fields = fields1;
	}
}
