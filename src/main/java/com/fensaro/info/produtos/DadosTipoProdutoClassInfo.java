/*
 * Describes DadosTipoProduto's six persistent fields to the ObjectStore layer and builds blank
 * instances for it to fill. Array index 0 is slot 1, and the array order must match the slot
 * numbers DadosTipoProduto uses in initializeContents and flushContents.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTipoProdutoClassInfo extends ClassInfo
{
	private static Field[] fields = new Field[6];

	static {
		fields[0] = Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString");
		fields[1] = Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString");
		fields[2] = Field.createClass("modalidadeVenda", "com.fensaro.info.tiposGerais.DadoString");
		fields[3] = Field.createClass("valorMinimoNscu", "com.fensaro.info.tiposGerais.DadoInt");
		fields[4] = Field.createClass("valorMaximoNscu", "com.fensaro.info.tiposGerais.DadoInt");
		fields[5] = Field.createClass("qtdeMaxDigitoCodAutomacao", "com.fensaro.info.tiposGerais.DadoInt");
	}

	public IPersistent create()
	{
		// The ClassInfo constructor sets no field here; initializeContents fills all six
		// afterwards.
		return new DadosTipoProduto(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.DadosTipoProduto");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
