/*
 * Describes InformacoesPagamentoExtratoExtensivel to the com.odi runtime, declaring its persistent
 * array fields and building instances of it.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesPagamentoExtratoExtensivelClassInfo extends ClassInfo {


	/**
	 * Listed in the same order as the indices 1, 2 and 3 that initializeContents and flushContents
	 * use.
	 */
	private static Field fields[] = {
		Field.createBooleanArray("atributosBooleanos", 1),
		Field.createLongArray("atributosLong", 1),
		Field.createClassArray("atributosObject", "java.lang.Object", 1)};

	public IPersistent create() {

		// Uses the constructor that skips inicializaArrays; initializeContents fills the arrays
		// afterwards.
		return new InformacoesPagamentoExtratoExtensivel(this);
	}

	public java.lang.Class getClassDescriptor()
	throws java.lang.ClassNotFoundException {

		return java.lang.Class.forName(
			"com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtratoExtensivel");
	}

	public Field[] getFields() {

		return fields;
	}

}
