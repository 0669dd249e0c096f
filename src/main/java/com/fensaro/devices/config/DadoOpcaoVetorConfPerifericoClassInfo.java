/*
 * Describes DadoOpcaoVetorConfPeriferico to ObjectStore: create builds it through the ClassInfo
 * constructor, and the field list names its four saved members.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorConfPerifericoClassInfo extends com.odi.ClassInfo {
	/**
	 * The array order gives the indices the class reads and writes: the three strings are 1 to 3
	 * and parametros is 4.
	 */
	private static Field[] fields = { Field.createString("nomeLogico"), Field.createString("nomeClasse"),
			Field.createString("codigoModelo"), Field.createClass("parametros", "com.fensaro.info.tiposGerais.DadoVetor"), };

	public IPersistent create()
	{
		return new DadoOpcaoVetorConfPeriferico((ClassInfo) this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
