/*
 * Describes DadoRetornoOperacaoTEF to the com.odi runtime, listing its four fields in the
 * positional order that its initializeContents and flushContents use, and creating instances
 * through the descriptor constructor.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;

public final class DadoRetornoOperacaoTEFClassInfo extends ClassInfo {
	/**
	 * autorizadora is position 1 and bit62 is 4; keep these in step with the casts in
	 * DadoRetornoOperacaoTEF.
	 */
	private static Field[] fields = 
		new Field[] {
		Field.createClass("autorizadora", "com.fensaro.info.administradoras.DadoAutorizadora"),
		Field.createClass("autorizacao", "com.fensaro.info.tiposGerais.DadoBoolean"),
		Field.createClass("instituicaoFinanceira", "com.fensaro.info.tiposGerais.DadoImpChave"),
		Field.createClass("bit62", "com.fensaro.info.tiposGerais.DadoString")};

	public com.odi.IPersistent create() {
		return new DadoRetornoOperacaoTEF(this);
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
