/*
 * Describes the seven persistent fields of MensagemFila to the com.odi store and creates empty
 * MensagemFila instances for it to fill.
 */
package com.fensaro.info.comunicacao;

final public class MensagemFilaClassInfo
 extends com.odi.ClassInfo
{

	/**
	 * Array order must match the indices 1 to 7 that MensagemFila reads and writes, so tipo at
	 * position 0 is field 1.
	 */
	private static com.odi.Field fields[] = {
		com.odi.Field.createString("tipo"),
		com.odi.Field.createClass("mensagem", "java.lang.Object"),
		com.odi.Field.createLong("id"),
		com.odi.Field.createBoolean("emProcessamento"),
		com.odi.Field.createInt("numTentativas"),
		com.odi.Field.createLong("marcadorDeTempo"),
		com.odi.Field.createString("servico")
	};


	public com.odi.IPersistent create() {
		return new MensagemFila(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.comunicacao.MensagemFila");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
