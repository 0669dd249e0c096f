/*
 * Describes the stored layout of DadosInfProdDepLoja to the com.odi object store through three
 * parts: a static table of its nine object-typed fields, a factory that builds an instance bound
 * to this descriptor, and a lookup of the class by name. The table order matches the indices 1 to
 * 9 used by that class's initializeContents and flushContents, so any reordering must be done in
 * both places together.
 */
package com.fensaro.info.produtosEP;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosInfProdDepLojaClassInfo extends ClassInfo
{
	private static Field[] fields = null;
	static
	{
		fields = new Field[9];
		fields[0] = Field.createClass("codigoLoja", "com.fensaro.info.tiposGerais.DadoString");
		fields[1] = Field.createClass("precoCusto", "com.fensaro.info.produtos.DadoPreco");
		fields[2] = Field.createClass("precoPadrao", "com.fensaro.info.produtos.DadoPrecoPadrao");
		fields[3] = Field.createClass("precoTransferencia", "com.fensaro.info.produtos.DadoPreco");
		fields[4] = Field.createClass("precoVenda", "com.fensaro.info.produtos.DadoPrecoVenda");
		fields[5] = Field.createClass("margemTeorica", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
		fields[6] = Field.createClass("situacaoProduto", "com.fensaro.info.produtos.DadoSituacaoProduto");
		fields[7] = Field.createClass("tipoEtiquetaGondola", "com.fensaro.info.tiposGerais.DadoString");
		fields[8] = Field.createClass("tipoEtiquetaProduto", "com.fensaro.info.tiposGerais.DadoString");
	}
	public IPersistent create()
	{
		// Uses the DadosInfProdDepLoja(ClassInfo) constructor, which hands this descriptor on to
		// Dado.
		IPersistent ipersistent = new DadosInfProdDepLoja(this);
		return ipersistent;
	}
	public Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName("com.fensaro.info.produtosEP.DadosInfProdDepLoja");
	}
	public Field[] getFields()
	{
		return fields;
	}
}
