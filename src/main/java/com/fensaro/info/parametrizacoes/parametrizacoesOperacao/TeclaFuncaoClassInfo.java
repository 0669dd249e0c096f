package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This is an automatically generated class.
 * It should not be edited.
 */

public final class TeclaFuncaoClassInfo extends ClassInfo {

	/**
	 * Empty, because TeclaFuncao declares no persistent fields.
	 */
	private static Field[] fields = new Field[] {
		
	};

    /**
     * Builds a hollow TeclaFuncao that the store fills.
     */
    public IPersistent /*TeclaFuncao*/ create() { return new TeclaFuncao(this); }
	public Class /*TeclaFuncao*/ getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao");
	}
	public Field[] getFields() { return fields; }
}
