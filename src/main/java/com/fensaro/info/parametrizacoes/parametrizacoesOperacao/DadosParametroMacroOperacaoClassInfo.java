package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao class.
 */
final public class DadosParametroMacroOperacaoClassInfo extends ClassInfo {

	/**
	 * Returns a factory for creating instances of the
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao class.
	 *
	 * @return the factory.
	 */
	public IPersistent create() {
		// Store factory; the instance is filled afterwards through initializeContents.
		return new DadosParametroMacroOperacao(this);
	}

	/**
	 * Returns the Java class descriptor for the persistent
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao class.
	 *
	 * @return the Class instance.
	 * @throws ClassNotFoundException if the class descriptor cannot be located.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// Must track the class name of DadosParametroMacroOperacao.
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao");
	}

	/**
	 * Returns metadata for fields defined by
	 * the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao class.
	 *
	 * @return the metadata.
	 */
	private static Field[] fields = {
		Field.createClass("precisaAutorizacao", "com.fensaro.info.tiposGerais.DadoBoolean"),
		Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"),
	};
	/**
	 * Array position gives the index: precisaAutorizacao is 1 and descricao is 2. Reordering the
	 * entries swaps what is read into each field.
	 */
	public Field[] getFields() {
		return fields;
	}

}
