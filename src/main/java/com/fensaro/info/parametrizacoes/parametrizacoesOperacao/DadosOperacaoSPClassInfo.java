package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosOperacaoSP class.
 */
final public class DadosOperacaoSPClassInfo extends ClassInfo {

	/**
	 * Returns a factory for creating instances of the
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosOperacaoSP class.
	 *
	 * @return the factory.
	 */
	public IPersistent create() {
		// Factory used by the store, which supplies this ClassInfo to the persistent constructor.
		return new DadosOperacaoSP(this);
	}

	/**
	 * Returns the Java class descriptor for the persistent
	 * com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosOperacaoSP class.
	 *
	 * @return the Class instance.
	 * @throws ClassNotFoundException if the class descriptor cannot be located.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		// The literal must follow any rename or move of DadosOperacaoSP.
		return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosOperacaoSP");
	}

	/**
	 * Returns metadata for fields defined by
	 * the com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosOperacaoSP class.
	 *
	 * @return the metadata.
	 */
	private static Field[] fields = {
		Field.createClass("controleLog", "com.fensaro.info.tiposGerais.DadoBoolean"),
	};
	/**
	 * Order defines indices: controleLog is field 1, as used by DadosOperacaoSP.
	 */
	public Field[] getFields() {
		return fields;
	}

}
