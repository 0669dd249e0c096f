/*
 * Registers ObservacoesTransacao with the com.odi store. It declares the single notes string as
 * slot 1 and creates empty instances through the ClassInfo constructor; inherited fields are not
 * listed here.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ObservacoesTransacaoClassInfo extends ClassInfo {
	private static Field[] fields = { Field.createString("observacoes") };

	public ObservacoesTransacaoClassInfo() {
	}

	public IPersistent create() {
		return (IPersistent) new ObservacoesTransacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.ObservacoesTransacao");
	}

	public Field[] getFields() {
		return fields;
	}

}
