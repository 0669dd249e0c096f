/*
 * Describes Tecla's two persistent fields, an int tipoPeriferico and a ConjuntoEstadoMacroOperacao
 * fluxoEstado, to the com.odi library; create builds Tecla objects through its ClassInfo
 * constructor.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This is an automatically generated class.
 * It should not be edited.
 */

public final class TeclaClassInfo extends ClassInfo {

	/**
	 * The order here must agree with the field numbers Tecla's initializeContents and
	 * flushContents use.
	 */
	private static Field[] fields = new Field[] {
		/*  0 */ Field.createInt("tipoPeriferico"),
		/*  1 */ Field.createClass("fluxoEstado","com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao")
	};

    public IPersistent /*Tecla*/ create() { return new Tecla(this); }
	public Class /*Tecla*/ getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla");
	}
	public Field[] getFields() { return fields; }
}
