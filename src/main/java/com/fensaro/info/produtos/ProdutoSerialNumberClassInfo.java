/*
 * Describes the stored layout of ProdutoSerialNumber for the ODI object store: create returns an
 * empty instance through its ClassInfo constructor, and getFields returns the six field
 * descriptors built once in the static block.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProdutoSerialNumberClassInfo extends ClassInfo 
{
	private static Field[] fields;

	public IPersistent create() 
	{
		return new ProdutoSerialNumber(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		return Class.forName("com.fensaro.info.produtos.ProdutoSerialNumber");
	}

	public Field[] getFields() 
	{
		return fields;
	}

	static 
	{
		// This order matches slots 1 to 6 used by ProdutoSerialNumber's initializeContents and
		// flushContents.
		fields = (new Field[] {
				Field.createString("codigoLoja"),
				Field.createString("serialNumber"),
				Field.createClass("codigoProduto", "com.fensaro.info.identificacoes.CodGeral"),
				Field.createClass("transUtilizadora", "com.fensaro.info.transacoes.ChaveTransacao"),
				Field.createClass("chave", "com.fensaro.info.produtos.ChaveProdutoSerialNumber"),
				Field.createByte("statusSerialNumber")				
				 });
	}
}
