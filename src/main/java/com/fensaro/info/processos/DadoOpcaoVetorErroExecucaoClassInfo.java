/*
 * Describes DadoOpcaoVetorErroExecucao to the ODI store with one field typed as DadoErroExecucao,
 * a factory that calls the ClassInfo constructor, and a lookup of the class by its fully qualified
 * name.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorErroExecucaoClassInfo extends ClassInfo
{

    private static Field[] fields =
        {
            Field.createClass("erroExecucao", "com.fensaro.info.processos.DadoErroExecucao")
        };

public IPersistent create() {
	     return new DadoOpcaoVetorErroExecucao(this);
	   }

	public Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName("com.fensaro.info.processos.DadoOpcaoVetorErroExecucao");
	};

	public Field[] getFields() {
	     return fields;
	};
}
