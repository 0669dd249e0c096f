/*
 * Describes MacroOperacaoComTipoLeituraID to the com.odi store: create builds an instance through
 * its ClassInfo constructor, getClassDescriptor loads the class by name, and getFields lists only
 * leituraIdScanner, since fluxo belongs to MacroOperacaoClassInfo.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MacroOperacaoComTipoLeituraIDClassInfo extends ClassInfo {
	private static Field[] fields = { 
		Field.createBoolean("leituraIdScanner")
		};

	public IPersistent create() {
		return new MacroOperacaoComTipoLeituraID(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class
				.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID");
	}

	public Field[] getFields() {
		return fields;
	}
}
