/*
 * Describes DadoLinkFluxoProcesso to the ODI store with one class-typed field, a factory that uses
 * the ClassInfo constructor, and a class lookup by name that throws ClassNotFoundException if the
 * class is renamed or moved.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoLinkFluxoProcessoClassInfo extends ClassInfo
{

    private static Field[] fields =
        {
            Field.createClass("idProcesso", "com.fensaro.info.tiposGerais.DadoString")
        };

public IPersistent create() {
	     return new DadoLinkFluxoProcesso(this);
	   }

	public Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName("com.fensaro.info.processos.DadoLinkFluxoProcesso");
	};

	public Field[] getFields() {
	     return fields;
	};
}
