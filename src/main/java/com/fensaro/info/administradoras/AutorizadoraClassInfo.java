/*
 * Describes Autorizadora's stored layout to the com.odi store: its field list, how to create an
 * empty instance, and which class it stands for.
 */
package com.fensaro.info.administradoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class AutorizadoraClassInfo extends ClassInfo
	{
	/**
	 * The order here sets the slot numbers 1 to 5 used by Autorizadora.initializeContents and
	 * flushContents.
	 */
	private static Field[] fields =
		{
		Field.createInt("ODITheHashCode"),

		Field.createString("codigo"),
		Field.createString("nome"),
		Field.createClass("van",   "com.fensaro.info.administradoras.Van"),
		Field.createClass("parametrosAutorizadora",   "com.fensaro.info.paramsCTF.ParametrosAutorizadora")
		};

	public IPersistent create()
		{
		return new Autorizadora(this);
		}

	public Class getClassDescriptor() throws ClassNotFoundException
		{
		return Class.forName("com.fensaro.info.administradoras.Autorizadora");
		}

	public Field[] getFields()
		{
		return fields;
		}
	}
