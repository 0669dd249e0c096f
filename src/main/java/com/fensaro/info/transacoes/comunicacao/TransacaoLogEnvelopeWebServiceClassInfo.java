/*
 * Tells the store that TransacaoLogEnvelopeWebService has three one-dimensional array fields
 * (boolean, long and Object), in the order that its initializeContents and flushContents use as
 * indices 1 to 3. It also creates empty instances through that class's ClassInfo constructor.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoLogEnvelopeWebServiceClassInfo extends ClassInfo {
	private static Field fields[] = { Field.createBooleanArray("atributosBoolean", 1),Field.createLongArray("atributosLong", 1),Field.createClassArray("atributosObject", "java.lang.Object", 1),};

	public IPersistent create() {
		return new TransacaoLogEnvelopeWebService(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.comunicacao.TransacaoLogEnvelopeWebService");
	}
	public Field[] getFields() {
		return fields;
	}
}
