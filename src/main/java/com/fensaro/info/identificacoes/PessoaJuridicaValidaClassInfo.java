/*
 * Describes PessoaJuridicaValida to the com.odi store; its one listed field holds the custom
 * validator, field 1 in initializeContents and flushContents.
 */
package com.fensaro.info.identificacoes;

public final class PessoaJuridicaValidaClassInfo extends com.odi.ClassInfo {

	/**
	 * create uses the ClassInfo constructor, so no validator is set until initializeContents loads
	 * dinamicValida.
	 */
	public com.odi.IPersistent create() { return new PessoaJuridicaValida(this); }

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.identificacoes.PessoaJuridicaValida");
		}

	public com.odi.Field [] getFields() { return fields; }

	private static com.odi.Field [] fields = {
		com.odi.Field.createInterface("dinamicValida", "com.fensaro.info.identificacoes.IntValidaPessoaJuridica")
	};
}
