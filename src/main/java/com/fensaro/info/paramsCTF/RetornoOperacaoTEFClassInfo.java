/*
 * Describes RetornoOperacaoTEF to the object store: five fields whose order gives the numbers 1 to
 * 5 used by initializeContents and flushContents, and create, which returns an instance made by
 * the store-only constructor.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RetornoOperacaoTEFClassInfo extends ClassInfo {

	private static Field[]	fields	=	{Field.createInt("ODITheHashCode"),Field.createClass("autorizadora","com.fensaro.info.administradoras.Autorizadora"),Field.createBoolean("autorizacao"),Field.createClass("instituicaoFinanceira","com.fensaro.info.tiposGerais.Chave"),Field.createString("bit62")};

public IPersistent create() {

	return new RetornoOperacaoTEF(this);

}

public Class getClassDescriptor() throws ClassNotFoundException {

	return Class.forName("com.fensaro.info.paramsCTF.RetornoOperacaoTEF");

}

public Field[] getFields() {

	return fields;

}

}
