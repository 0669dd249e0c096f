/*
 * Describes the stored layout of TransacaoAcatamentoCTF: its two own fields in index order, a
 * factory for empty instances, and the class lookup by name.
 */
package com.fensaro.info.transacoes.av;

import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoAcatamentoCTFClassInfo extends com.odi.ClassInfo{

	private static com.odi.Field[] fields = {
		Field.createString( "mensagem"), 
		Field.createBoolean( "sucesso")
	};	

	public IPersistent create() {
		return new TransacaoAcatamentoCTF( this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName( "com.fensaro.info.transacoes.av.TransacaoAcatamentoCTF");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}

}
