/*
 * Tells the ObjectStore runtime which four fields NaturezaOperacaoTransacao persists and creates
 * empty instances for the store to fill.
 */
package com.fensaro.info.tributos;

import com.odi.Field;
import com.odi.IPersistent;

public final class NaturezaOperacaoTransacaoClassInfo extends com.odi.ClassInfo
{
	private static com.odi.Field[] fields;

	static
	{
		com.odi.Field[] temp;
		// Entry order gives the 1-based indices used by
		// NaturezaOperacaoTransacao.initializeContents and flushContents: entry 0 is index 1.
		temp = new com.odi.Field[ 4 ];
		temp[ 0 ] = com.odi.Field.createInt("ODITheHashCode");
		temp[ 1 ] = com.odi.Field.createString("CFO");
		temp[ 2 ] = com.odi.Field.createString("descricao");
		temp[ 3 ] = com.odi.Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString");
		fields = temp;
	}

public IPersistent create()
{
	return new com.fensaro.info.tributos.NaturezaOperacaoTransacao(this);
}

public Class getClassDescriptor() throws ClassNotFoundException
{
	return Class.forName("com.fensaro.info.tributos.NaturezaOperacaoTransacao");
}

public Field[] getFields()
{
	return fields;
}
}
