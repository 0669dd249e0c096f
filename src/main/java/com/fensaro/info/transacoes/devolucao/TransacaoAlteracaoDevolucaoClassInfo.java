/*
 * Registers TransacaoAlteracaoDevolucao with the persistence layer. create builds an empty
 * instance through the ClassInfo constructor, and the empty field list records that the class adds
 * no stored fields beyond TransacaoDevolucao's.
 */
package com.fensaro.info.transacoes.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for Class TransacaoAlteracaoDevolucao
 */
public final class TransacaoAlteracaoDevolucaoClassInfo extends ClassInfo {
	public IPersistent create() {
		return new TransacaoAlteracaoDevolucao(this);
	}

	public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName ("com.fensaro.info.transacoes.devolucao.TransacaoAlteracaoDevolucao");
	}

	public Field[] getFields () {
		return fields;
	}

	private static Field[] fields = new Field[0];
}
