package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec class.
 */
final public class DadosParametroMacroPlanoRecClassInfo extends ClassInfo {

	/**
	 * Returns a factory for creating instances of the
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec class.
	 *
	 * @return the factory.
	 */
	public IPersistent create() {
		// Builds an empty persistent instance for the store.
		return new DadosParametroMacroPlanoRec(this);
	}

	/**
	 * Returns the Java class descriptor for the persistent
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec class.
	 *
	 * @return the Class instance.
	 * @throws ClassNotFoundException if the class descriptor cannot be located.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// Must equal the full name of DadosParametroMacroPlanoRec.
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec");
	}

	/**
	 * Returns metadata for fields defined by
	 * the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroPlanoRec class.
	 *
	 * @return the metadata.
	 */
	private static Field[] fields = {
		Field.createClass("planoEscolhido", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("formaEscolhida", "com.fensaro.info.tiposGerais.DadoInt"),
	};
	/**
	 * Order fixes the indices: planoEscolhido is 1 and formaEscolhida is 2. Changing the order
	 * changes what each index loads.
	 */
	public Field[] getFields() {
		return fields;
	}

}
