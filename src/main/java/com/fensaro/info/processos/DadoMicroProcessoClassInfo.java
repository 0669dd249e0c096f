/*
 * Registers the schema of DadoMicroProcesso with the ODI store: a single DadoString field named
 * codigo, a factory that uses the ClassInfo constructor, and a class lookup by fully qualified
 * name.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoMicroProcessoClassInfo extends ClassInfo
{

    private static Field[] fields =
        {
                Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString")
        };

public IPersistent create() {
	     return new DadoMicroProcesso(this);
	   }

	public Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName("com.fensaro.info.processos.DadoMicroProcesso");
	};

	public Field[] getFields() {
	     return fields;
	};
}
