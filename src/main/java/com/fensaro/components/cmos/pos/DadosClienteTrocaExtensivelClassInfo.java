/*
 * Describes the persistent layout of DadosClienteTrocaExtensivel to the com.odi runtime: fifteen
 * fields by name and declared type, and a factory for empty instances that the runtime then fills
 * through initializeContents.
 */
package com.fensaro.components.cmos.pos;

public final class DadosClienteTrocaExtensivelClassInfo extends com.odi.ClassInfo {

	/**
	 * Entries follow the same order as the indices 1 to 15 used in initializeContents and
	 * flushContents, so adding or moving one shifts every later index.
	 */
	private static com.odi.Field[] fields = {
com.odi.Field.createClass("nomeCliente", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("cpfCnpjCliente", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("dataEmissao", "com.fensaro.info.tiposGerais.DadoData"),
com.odi.Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
com.odi.Field.createClass("rg", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("orgao", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("dataNascimento", "com.fensaro.info.tiposGerais.DadoData"),
com.odi.Field.createClass("telefone", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("endereco", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("cep", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("cidade", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("estado", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("bairro", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("numero", "com.fensaro.info.tiposGerais.DadoString"),
com.odi.Field.createClass("codigoMunicipio", "com.fensaro.info.tiposGerais.DadoString"),};

	/**
	 * The ClassInfo constructor only passes this to the superclass, so every field stays null
	 * until initializeContents runs.
	 */
	public com.odi.IPersistent create() {
		return new DadosClienteTrocaExtensivel(this);
	}

	/**
	 * This literal must track the class's package and name; after a rename, forName throws
	 * ClassNotFoundException.
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
