/*
 * Describes the persistent layout of DadosTelaPDV to the ObjectStore (com.odi) library. The fields
 * array lists 17 entries whose positions, counted from 1, are the slot numbers DadosTelaPDV uses
 * in initializeContents and flushContents, so the two must change together. create builds an
 * instance through the ClassInfo constructor, and getClassDescriptor resolves the class by its
 * full name.
 */
package com.fensaro.info.telaspdv;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTelaPDVClassInfo extends ClassInfo {
	/**
	 * Order matters: entry n is slot n in DadosTelaPDV, from espacamentoRegua at 1 to lojas at 17.
	 */
	private static Field[] fields = {
        Field.createClass("espacamentoRegua", "com.fensaro.info.tiposGerais.DadoDouble"),
        Field.createClass("espacamentoGrid", "com.fensaro.info.tiposGerais.DadoDouble"),
        Field.createClass("grid", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("snapToGrid", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("showPos", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createByteArray("componentes", 1),
        Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("unidade", "com.fensaro.info.constantes.DadoConstante"),
        Field.createClass("largura", "com.fensaro.info.tiposGerais.DadoDouble"),
        Field.createClass("Altura", "com.fensaro.info.tiposGerais.DadoDouble"),
        Field.createClass("codComponente", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("codGrupo", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("codLoja", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createBoolean("infBasicaAlt"),
        Field.createClass("lojas", "com.fensaro.info.tiposGerais.DadoVetor")
	};

	public IPersistent create() {
		return new DadosTelaPDV(this);
	}

	/**
	 * Throws ClassNotFoundException if this name stops matching the class, for instance after a
	 * rename or a package move.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.telaspdv.DadosTelaPDV");
	}

	public Field[] getFields() {
		return fields;
	}
}
