/*
 * Describes DadosRelProdutoCampanha to the store: create() builds it through the ClassInfo
 * constructor, which skips inicializa, and the static block lists the three persisted fields in
 * the order that matches slots 1 to 3.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosRelProdutoCampanhaClassInfo extends ClassInfo
{
	private static Field fields[];

	public IPersistent create()
	{
		return new DadosRelProdutoCampanha(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.DadosRelProdutoCampanha");
	}

	public Field[] getFields()
	{
		return fields;
	}

	static
	{
		fields = new Field[3];
		fields[0] = Field.createClass
			("codigoInternoProduto", "com.fensaro.info.identificacoes.DadoCodGeral");
		fields[1] = Field.createClass
			("codigoExternoProduto", "com.fensaro.info.tiposGerais.DadoString");
		fields[2] = Field.createClass
			("codCampanha", "com.fensaro.info.tiposGerais.DadoString");
	}
}
