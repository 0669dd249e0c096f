/*
 * Describes Profissional to ObjectStore and builds empty instances through the ClassInfo-taking
 * constructor.
 */
package com.fensaro.info.profissional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ProfissionalClassInfo extends ClassInfo
{
	/**
	 * The array order fixes the field indexes 1 to 8 used by Profissional's initializeContents and
	 * flushContents, so new fields must be added in step on both sides.
	 */
	private static Field[] fields = { Field.createBooleanArray("atributosBoolean", 1), Field.createLongArray("atributosLong", 1), Field.createClassArray("atributosObject", "java.lang.Object", 1), Field.createClass("registro", "com.fensaro.info.tiposGerais.ChaveString"), Field.createString("siglaOrgamRegistro"), Field.createString("nome"), Field.createString("uf"), Field.createString("codigoRegistro") };

	public Field[] getFields()
	{
		return fields;
	}

	public IPersistent create() {
		return new Profissional(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.profissional.Profissional");
	}
}
