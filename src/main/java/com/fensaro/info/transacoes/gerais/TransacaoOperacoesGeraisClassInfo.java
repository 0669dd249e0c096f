/*
 * Persistence descriptor for TransacaoOperacoesGerais: create builds an instance through its
 * ClassInfo constructor and the class is loaded by name. The field list names evento, then dados,
 * matching indices 1 and 2 in that class's initializeContents and flushContents.
 */
package com.fensaro.info.transacoes.gerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoOperacoesGeraisClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new TransacaoOperacoesGerais(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		String s = "com.fensaro.info.transacoes.gerais.TransacaoOperacoesGerais";
		return Class.forName(s);
	}
	public Field[] getFields()
	{
		return fields;
	}

	private static Field fields[] = { Field.createClass("evento", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos"),
			Field.createClass("dados", "com.fensaro.info.tiposGerais.DadosGerais") };
}
