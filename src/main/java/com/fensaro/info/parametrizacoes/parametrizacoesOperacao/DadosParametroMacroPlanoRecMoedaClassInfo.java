package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRecMoeda class.
 */
final public class DadosParametroMacroPlanoRecMoedaClassInfo extends ClassInfo {

	/**
	 * Returns a factory for creating instances of the
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRecMoeda class.
	 *
	 * @return the factory.
	 */
	public IPersistent create() {
		// Store factory using the ClassInfo constructor.
		return new DadosParametroMacroPlanoRecMoeda(this);
	}

	/**
	 * Returns the Java class descriptor for the persistent
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRecMoeda class.
	 *
	 * @return the Class instance.
	 * @throws ClassNotFoundException if the class descriptor cannot be located.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// Must follow any rename of DadosParametroMacroPlanoRecMoeda.
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRecMoeda");
	}

	/**
	 * Returns metadata for fields defined by
	 * the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRecMoeda class.
	 *
	 * @return the metadata.
	 */
	private static Field[] fields = {
		Field.createClass("moeda", "com.fensaro.info.tiposGerais.DadoString"),
	};
	/**
	 * "moeda" is index 1, as read and written by DadosParametroMacroPlanoRecMoeda.
	 */
	public Field[] getFields() {
		return fields;
	}

}
