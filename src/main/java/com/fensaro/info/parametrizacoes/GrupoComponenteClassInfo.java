/*
 * Same descriptor pattern for GrupoComponente: a static table of fourteen named fields, a create
 * factory passing this descriptor to the GrupoComponente constructor, and a class lookup by name
 * that throws ClassNotFoundException when the class cannot be loaded.
 */
package com.fensaro.info.parametrizacoes;

public final class GrupoComponenteClassInfo extends com.odi.ClassInfo {

	/**
	 * createClass entries name the referenced type; grupoSuperior refers to GrupoComponente
	 * itself, and componentes and configuracoesGerais share ConjuntoConfComponente.
	 */
	private static com.odi.Field[] fields = {com.odi.Field.createInt("codigo"),
				com.odi.Field.createString("descricao"),
				com.odi.Field.createString("descricaoCompleta"),
				com.odi.Field.createClass("grupoSuperior", "com.fensaro.info.parametrizacoes.GrupoComponente"),
				com.odi.Field.createClass("componentes", "com.fensaro.info.parametrizacoes.ConjuntoConfComponente"),
				com.odi.Field.createClass("linkInversoGrupos", "com.fensaro.info.parametrizacoes.ConjuntoGrupoComponente"),
				com.odi.Field.createClass("configuracoesGerais", "com.fensaro.info.parametrizacoes.ConjuntoConfComponente"),
				com.odi.Field.createBoolean("usarConfGeralPDVGrupoSuperior"),
				com.odi.Field.createBoolean("usarConfPerifericoPDVGrupoSuperior"),
				com.odi.Field.createBoolean("usarConfGeralAVGrupoSuperior"),
				com.odi.Field.createBoolean("usarConfPerifericoAVGrupoSuperior"),
				com.odi.Field.createString("codigoLoja"),
				com.odi.Field.createBoolean("usarConfGeralCFGrupoSuperior"),
				com.odi.Field.createBoolean("usarConfPerifericoCFGrupoSuperior")};


	public com.odi.IPersistent create() {
		return new com.fensaro.info.parametrizacoes.GrupoComponente(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.parametrizacoes.GrupoComponente");
	}

	/**
	 * Returns the shared static array itself, so changes by a caller affect every later call.
	 */
	public com.odi.Field[] getFields() {
		return fields;
	}
}
