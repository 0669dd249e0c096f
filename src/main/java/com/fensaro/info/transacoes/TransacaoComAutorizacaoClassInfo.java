/*
 * Describes TransacaoComAutorizacao to the object store: its two persistent Chave fields, listed
 * in the order indexed by initializeContents, a factory for empty instances, and the class lookup.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoComAutorizacaoClassInfo extends ClassInfo {
	private static Field[] fields = { 
		Field.createClass( "usuarioAutorizacao", "com.fensaro.info.tiposGerais.Chave" ),
		Field.createClass( "eventoAutorizacao", "com.fensaro.info.tiposGerais.Chave" ),
	 };

	public IPersistent create() {
		return (IPersistent)(new TransacaoComAutorizacao(this));
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.transacoes.TransacaoComAutorizacao" );
	}
	public Field[] getFields() {
		return fields;
	}
}
