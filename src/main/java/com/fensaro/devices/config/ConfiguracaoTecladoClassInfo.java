/*
 * Describes ConfiguracaoTeclado to ObjectStore: create builds an instance through the ClassInfo
 * constructor, and the one listed field becomes index 1.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfiguracaoTecladoClassInfo extends com.odi.ClassInfo {
	private static Field[] fields = { Field.createClass("teclas", "com.fensaro.devices.config.ConjuntoTecla"), };

	public IPersistent create()
	{
		return new ConfiguracaoTeclado((ClassInfo) this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.devices.config.ConfiguracaoTeclado");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
