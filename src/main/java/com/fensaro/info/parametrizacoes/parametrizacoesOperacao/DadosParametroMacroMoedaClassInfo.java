package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroMoeda class.
 */
final public class DadosParametroMacroMoedaClassInfo extends ClassInfo {

	/**
	 * Returns a factory for creating instances of the
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroMoeda class.
	 *
	 * @return the factory.
	 */
	public IPersistent create() {
		// Builds an empty instance for the store through the ClassInfo constructor.
		return new DadosParametroMacroMoeda(this);
	}

	/**
	 * Returns the Java class descriptor for the persistent
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroMoeda class.
	 *
	 * @return the Class instance.
	 * @throws ClassNotFoundException if the class descriptor cannot be located.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// Must match the persistent class name, or ClassNotFoundException is thrown.
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroMoeda");
	}

	/**
	 * Returns metadata for fields defined by
	 * the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroMoeda class.
	 *
	 * @return the metadata.
	 */
	private static Field[] fields = {
		Field.createClass("moeda", "com.fensaro.info.tiposGerais.DadoString"),
	};
	/**
	 * "moeda" is at position 1, the index used by DadosParametroMacroMoeda.
	 */
	public Field[] getFields() {
		return fields;
	}

}
