/*
 * Describes DadosRelProdutoComposto to the store: create() builds an instance through the
 * ClassInfo constructor, getClassDescriptor resolves the class by name, and the static block lists
 * the eleven persisted fields.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosRelProdutoCompostoClassInfo extends ClassInfo
{
	private static Field fields[];

	public IPersistent create()
	{
		return new DadosRelProdutoComposto(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.produtos.DadosRelProdutoComposto");
	}

	public Field[] getFields()
	{
		return fields;
	}

	static
	{
		// Array position n-1 pairs with slot n in DadosRelProdutoComposto, so tipo_operacao at
		// fields[10] is slot 11 and is the only entry made with createString, matching
		// getStringField there; adding a field means raising this size too.
		fields = new Field[11];
		fields[0] = Field.createClass
			("codigoElemento", "com.fensaro.info.identificacoes.DadoCodGeral");
		fields[1] = Field.createClass
			("codigoProdComposto", "com.fensaro.info.identificacoes.DadoCodGeral");
		fields[2] = Field.createClass
			("codLoja", "com.fensaro.info.tiposGerais.DadoString");
		fields[3] = Field.createClass
			("descricaoElemento", "com.fensaro.info.tiposGerais.DadoString");
		fields[4] = Field.createClass
			("qtdElementoNoComposto", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[5] = Field.createClass
			("precoUnitarioElemento", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[6] = Field.createClass
			("vigenciaPreco", "com.fensaro.info.datas.DadoPeriodo");
		fields[7] = Field.createClass
			("tipoProduto", "com.fensaro.info.tiposGerais.DadoInt");
		fields[8] = Field.createClass
			("codigoExternoElemento", "com.fensaro.info.tiposGerais.DadoString");
		fields[9] = Field.createClass
			("codigoExternoProdComposto", "com.fensaro.info.tiposGerais.DadoString");
		fields[10] = Field.createString
			("tipo_operacao");
	}
}
