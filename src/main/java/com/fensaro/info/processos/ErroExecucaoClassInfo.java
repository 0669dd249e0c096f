/*
 * Describes ErroExecucao for the ODI store with a single string field, idExecucao, a factory that
 * uses the ClassInfo constructor, and a lookup of the class by name.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ErroExecucaoClassInfo extends ClassInfo
{

    private static Field[] fields =
        {
            Field.createString("idExecucao")
        };

public IPersistent create() {
	     return new ErroExecucao(this);
	   }

	public Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName("com.fensaro.info.processos.ErroExecucao");
	};

	public Field[] getFields() {
	     return fields;
	};
}
