/*
 * Tells the com.odi store how to build and lay out DadoCestaTransacao. create returns a shell made
 * with the ClassInfo constructor, and the static block lists its five class-typed fields.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoCestaTransacaoClassInfo extends ClassInfo
{
	private static Field[] fields;
	public IPersistent create() {
		return new DadoCestaTransacao(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.DadoCestaTransacao");
	}
	public Field[] getFields() {
		return fields;
	}

	static {
		// Array slot n is field index n+1 in DadoCestaTransacao; for example, slot 4, produtos, is
		// read with getClassField(5).
		Field[] fields1 = new Field[5];
		fields1[0] = Field.createClass ("descontoAcrescimo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields1[1] = Field.createClass ("descontoAcrescimoPercentual", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields1[2] = Field.createClass ("descontoPorProduto", "com.fensaro.info.tiposGerais.DadoBoolean");
		fields1[3] = Field.createClass ("detalharUnidadesCupom", "com.fensaro.info.tiposGerais.DadoBoolean");
		fields1[4] = Field.createClass ("produtos", "com.fensaro.info.tiposGerais.DadoVetor");
		fields = fields1;
	}
}
