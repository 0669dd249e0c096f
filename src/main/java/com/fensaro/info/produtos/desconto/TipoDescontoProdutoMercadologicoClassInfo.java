/*
 * Registers the persistent shape of TipoDescontoProdutoMercadologico, whose initializeContents and
 * flushContents address fields by their position in this array, and builds instances through its
 * ClassInfo constructor.
 */
package com.fensaro.info.produtos.desconto;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TipoDescontoProdutoMercadologicoClassInfo extends ClassInfo
{
	/**
	 * Position gives the slot number, from codigoProdutoMercadologico at 1 to perfilAutorizacao at
	 * 13; the createClass entries name the stored types that slots 4 to 7 are cast to.
	 */
	private static Field[] fields = {
			Field.createString("codigoProdutoMercadologico"),
			Field.createString("codigoLoja"),
			Field.createString("tipoDesconto"),
			Field.createClass("dataInicio","com.fensaro.info.datas.Data"),
			Field.createClass("dataFim","com.fensaro.info.datas.Data"),
			Field.createClass("descontoValor","com.fensaro.util.CSIBigDecimal"),
			Field.createClass("descontoPercentual",  "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("flagProdutoMercadologico"), 
			Field.createInt("flagPrecoFinal"),
			Field.createBoolean("flagAutomatico"),
			Field.createBoolean("flagFuncionario"),
			Field.createBoolean("flagAutorizacao"),
			Field.createString("perfilAutorizacao") };

	public IPersistent create() {
		return new TipoDescontoProdutoMercadologico(this);
	}

	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico");
	}

	public Field[] getFields() {
		return fields;
	}

}
