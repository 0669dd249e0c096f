/*
 * Registers OperacaoAlteracaoSDI for persistence with an empty field list, since the subclass adds
 * no fields to those OperacaoCadastroSDI declares, and creates instances through its ClassInfo
 * constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class OperacaoAlteracaoSDIClassInfo extends ClassInfo {


	private static Field[] fields = {
	};

	public IPersistent create() {
		return new OperacaoAlteracaoSDI(this);
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI");
	}

	public Field[] getFields() { return fields; }
}
