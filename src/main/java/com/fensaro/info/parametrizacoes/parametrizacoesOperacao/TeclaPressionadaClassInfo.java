/*
 * Describes TeclaPressionada's two persistent string fields, tecla and descricao, to the com.odi
 * library and loads the class by name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This is an automatically generated class.
 * It should not be edited.
 */

public final class TeclaPressionadaClassInfo extends ClassInfo {

	private static Field[] fields = new Field[] {
		/*  0 */ Field.createString("tecla"),
		/*  1 */ Field.createString("descricao")
	};

    /**
     * Returns null, so this descriptor never builds an instance itself.
     */
    public IPersistent /*TeclaPressionada*/ create() { return null; }
	public Class /*TeclaPressionada*/ getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada");
	}
	public Field[] getFields() { return fields; }
}
