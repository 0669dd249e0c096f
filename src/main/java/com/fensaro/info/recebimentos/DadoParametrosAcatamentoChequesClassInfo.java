/*
 * Meta-object ODI uses for DadoParametrosAcatamentoCheques; it declares that class's one stored
 * field and creates instances through its ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Sets up the meta-object for DadoParametrosAcatamentoCheques
 * 
 */

public final class DadoParametrosAcatamentoChequesClassInfo extends ClassInfo 
{

	/**
	 * The only entry lines up with index 1, which the class passes to getClassField and
	 * setClassField for valor.
	 */
	private static Field[] fields = new Field[] { Field
			.createClass("valor",
					"com.fensaro.info.recebimentos.ParametrosAcatamentoCheques") };

	public IPersistent create() 
	{
		return new DadoParametrosAcatamentoCheques(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		// Resolved by name at call time, so moving or renaming the class needs this string changed
		// or ClassNotFoundException is thrown.
		return Class
				.forName("com.fensaro.info.recebimentos.DadoParametrosAcatamentoCheques");
	}

	public Field[] getFields() 
	{
		return fields;
	}
}
