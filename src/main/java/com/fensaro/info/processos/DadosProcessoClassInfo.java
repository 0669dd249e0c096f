/*
 * Gives the ODI store the schema of DadosProcesso: four class-typed fields, a factory that builds
 * instances through the ClassInfo constructor, and a lookup of the class by name.
 */
package com.fensaro.info.processos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosProcessoClassInfo extends ClassInfo
{

    /**
     * Order matters here. Entries 1 to 4 line up with the field ids DadoBoolean_Concorrente
     * through DadoVetor_Fluxo that the contents methods of DadosProcesso use.
     */
    private static Field[] fields =
        {
            Field.createClass("concorrente", "com.fensaro.info.tiposGerais.DadoBoolean"),
            Field.createClass("infoExecucao", "com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("erroExecucao", "com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createClass("fluxo", "com.fensaro.info.tiposGerais.DadoVetor")
        };

public IPersistent create() {
	     return new DadosProcesso(this);
	   }

	public Class getClassDescriptor() throws ClassNotFoundException{
		return Class.forName("com.fensaro.info.processos.DadosProcesso");
	};

	public Field[] getFields() {
	     return fields;
	};
}
