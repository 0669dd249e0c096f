/*
 * Describes ValidaPessoaFisicaPadrao to the com.odi store; the only persisted field is the hash
 * code, field 1, so hashCode returns the stored value after reload.
 */
package com.fensaro.info.identificacoes;

public final class ValidaPessoaFisicaPadraoClassInfo extends com.odi.ClassInfo {

	public com.odi.IPersistent create() { return new ValidaPessoaFisicaPadrao(this); }

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.identificacoes.ValidaPessoaFisicaPadrao");
		}

	public com.odi.Field [] getFields() { return fields; }

	private static com.odi.Field [] fields = {
		com.odi.Field.createInt("ODITheHashCode")
	};
}
