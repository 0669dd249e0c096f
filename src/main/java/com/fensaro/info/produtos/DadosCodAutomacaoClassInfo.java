/*
 * Describes DadosCodAutomacao to the com.odi store: one persistent field of type CodAutomacao, a
 * factory and a class lookup by name.
 */
package com.fensaro.info.produtos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * <!-- dados -->
 * @taglib <!-- CLASS(base data for DadosCodAutomacao) = DadosCodAutomacao -->
 * @taglib <!-- ATTR dado_place=persistencia -->
 */
final public class DadosCodAutomacaoClassInfo extends com.odi.ClassInfo
{
	/**
	 * The single entry matches index 1, which DadosCodAutomacao uses to read and write
	 * codAutomacao.
	 */
	private static Field[] fields = {
			com.odi.Field.createClass ("codAutomacao", "com.fensaro.info.produtos.CodAutomacao")};

	public IPersistent create() {
		return new DadosCodAutomacao(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.produtos.DadosCodAutomacao");
	}

	public Field[] getFields() {
		return fields;
	}
}
