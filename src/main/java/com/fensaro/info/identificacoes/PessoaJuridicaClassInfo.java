/*
 * Describes PessoaJuridica to the com.odi store: create builds an empty instance through its
 * ClassInfo constructor, and fields lists the persisted strings.
 */
package com.fensaro.info.identificacoes;

public final class PessoaJuridicaClassInfo extends com.odi.ClassInfo {

	public com.odi.IPersistent create() { return new PessoaJuridica(this); }

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.identificacoes.PessoaJuridica");
		}

	public com.odi.Field [] getFields() { return fields; }

	/**
	 * This order sets field numbers 1 to 3, which PessoaJuridica's initializeContents and
	 * flushContents read and write.
	 */
	private static com.odi.Field [] fields = {
		com.odi.Field.createString("inscricaoEstadual"),
		com.odi.Field.createString("inscricaoMunicipal"),
		com.odi.Field.createString("tipoInscrEstadual")
	};
}
