/*
 * Gives ODI the stored layout of DadoInformacoesEtiqueta: seven class-typed fields whose position
 * in the array sets the index each is read and written at, and a factory that builds instances
 * through the ClassInfo constructor so they can be filled by initializeContents.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoInformacoesEtiquetaClassInfo extends ClassInfo {
	/**
	 * Array position plus one is the index used in initializeContents and flushContents, so new
	 * fields must be appended at the end and added there at the same index.
	 */
	private static Field[] fields = new Field[] {Field.createClass("emiteEtiqueta", "com.fensaro.info.tiposGerais.DadoBoolean"),

	Field.createClass("tipoEtiquetaCampanha", "com.fensaro.info.tiposGerais.DadoInt"),

	Field.createClass("qtdEtiquetas", "com.fensaro.info.tiposGerais.DadoInt"),

	Field.createClass("descricaoEtiqueta", "com.fensaro.info.tiposGerais.DadoString"),

	Field.createClass("descricoesEtiquetasAtivadores", "com.fensaro.info.tiposGerais.DadoVetor"),

	Field.createClass("descricoesEtiquetasPremios", "com.fensaro.info.tiposGerais.DadoVetor"),

	Field.createClass("etiquetaDiferenciada", "com.fensaro.info.tiposGerais.DadoBoolean")};

	public IPersistent create() {
		return new DadoInformacoesEtiqueta(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.campanhas.DadoInformacoesEtiqueta");
	}

	public Field[] getFields() {
		return fields;
	}
}
