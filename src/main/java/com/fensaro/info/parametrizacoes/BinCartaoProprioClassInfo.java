/*
 * Describes BinCartaoProprio's persistent layout to the odi store: the hash code and four int
 * fields, in the order of field positions 1 to 5 that BinCartaoProprio reads and writes. create
 * builds empty BinCartaoProprio instances.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class BinCartaoProprioClassInfo extends ClassInfo
{

	private static Field[] fields = { Field.createInt("ODITheHashCode"), //
			Field.createInt("codigoBin"), //
			Field.createInt("descricaoCartao"), //
			Field.createInt("deslEsqDirBin"), //
			Field.createInt("tamanhoBin") 
	};

	public IPersistent create()
	{
		return new BinCartaoProprio(this);
	}
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.BinCartaoProprio");
	}
	public Field[] getFields()
	{
		return fields;
	}
}
