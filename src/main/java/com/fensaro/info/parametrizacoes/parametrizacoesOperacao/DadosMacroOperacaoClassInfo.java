package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosMacroOperacao class.
 */
final public class DadosMacroOperacaoClassInfo extends ClassInfo {

	/**
	 * Returns a factory for creating instances of the
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosMacroOperacao class.
	 *
	 * @return the factory.
	 */
	public IPersistent create() {
		// Called by the store to build an empty instance through the ClassInfo constructor;
		// contents come later from initializeContents.
		return new DadosMacroOperacao(this);
	}

	/**
	 * Returns the Java class descriptor for the persistent
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosMacroOperacao class.
	 *
	 * @return the Class instance.
	 * @throws ClassNotFoundException if the class descriptor cannot be located.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// This string must stay equal to the persistent class name, or ClassNotFoundException is
		// thrown.
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosMacroOperacao");
	}

	/**
	 * Returns metadata for fields defined by
	 * the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosMacroOperacao class.
	 *
	 * @return the metadata.
	 */
	private static Field[] fields = {
		Field.createClass("fluxo", "com.fensaro.info.tiposGerais.DadoVetor"),
	};
	/**
	 * The array order sets the field indices: "fluxo" is index 1 in initializeContents and
	 * flushContents.
	 */
	public Field[] getFields() {
		return fields;
	}

}
