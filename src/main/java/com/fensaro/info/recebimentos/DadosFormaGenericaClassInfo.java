/*
 * Describes how DadosFormaGenerica is stored in the ODI store: twelve named fields, each with its
 * Dado wrapper type, a factory that builds an instance bound to this descriptor, and a class
 * lookup by name. getFields exposes the layout and create passes this descriptor to the
 * DadosFormaGenerica constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaGenericaClassInfo extends ClassInfo {
	/**
	 * Each entry pairs a field name with the fully qualified class of its value. All of them are
	 * object types from the tiposGerais package and none is a primitive.
	 */
	private static Field[] fields = {
		Field.createClass("valorAprovacaoTotalAcumulado", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
		Field.createClass("valorAprovacaoNumPassagens", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("descricaoIdentificacao", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeListaRestritiva", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("nomeListaHistorico", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("listaRestritivaLocal", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("listaHistoricoLocal", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("mascaraIdCliente", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("dadosGenericos", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("idCliente", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("codNumeroPassagens", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("codLimiteAcumulado", "com.fensaro.info.tiposGerais.DadoString")
	};

	public IPersistent create() {
		return new DadosFormaGenerica(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		// The class is resolved by its name as a string, so moving or renaming DadosFormaGenerica
		// means changing this literal too. A wrong name shows up as ClassNotFoundException.
		return Class.forName("com.fensaro.info.recebimentos.DadosFormaGenerica");
	}

	public Field[] getFields() {
		return fields;
	}
}
