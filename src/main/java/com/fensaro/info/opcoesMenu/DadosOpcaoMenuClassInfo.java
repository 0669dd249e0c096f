/*
 * Describes DadosOpcaoMenu to the ObjectStore library: create builds an empty instance through its
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields lists nine
 * persistent fields, four strings and five typed as Dado classes.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo class for DadosOpcaoMenu
 */
public final class DadosOpcaoMenuClassInfo extends ClassInfo {
	public IPersistent create() {
		return new DadosOpcaoMenu(this);
	}
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.opcoesMenu.DadosOpcaoMenu");
	}
	public com.odi.Field[] getFields() {
		return fields;
	}
	/**
	 * The order here sets the field numbers used by initializeContents and flushContents: codigo
	 * is field 1 and moduloP2K field 9.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createString("codigo"),
		com.odi.Field.createClass("acessibilidade", "com.fensaro.info.tiposGerais.DadoVetor"),
		com.odi.Field.createClass("subMenus", "com.fensaro.info.tiposGerais.DadoVetor"),
		com.odi.Field.createString("explicacaoMenu"),
		com.odi.Field.createString("descricaoAcesso"),
		com.odi.Field.createClass("opcaoPai", "com.fensaro.info.tiposGerais.DadoString"),
		com.odi.Field.createClass("dataCadastramento", "com.fensaro.info.tiposGerais.DadoData"),
		com.odi.Field.createClass("habilitado", "com.fensaro.info.tiposGerais.DadoBoolean"),
		com.odi.Field.createClass("moduloP2K", "com.fensaro.info.tiposGerais.DadoBoolean"),
	};
}
