/*
 * Describes DadoOpcaoVetorInfoExecucao to the ODI store with one field typed as DadoInfoExecucao,
 * a factory that calls the ClassInfo constructor, and a lookup of the class by its fully qualified
 * name.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorInfoExecucaoClassInfo extends ClassInfo
{

    private static Field[] fields =
        {
            Field.createClass("infoExecucao", "com.fensaro.info.processos.DadoInfoExecucao")
        };

public IPersistent create() {
	     return new DadoOpcaoVetorInfoExecucao(this);
	   }

	public Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName("com.fensaro.info.processos.DadoOpcaoVetorInfoExecucao");
	};

	public Field[] getFields() {
	     return fields;
	};
}
