/*
 * Tells the store about the one field that TotalDiaPisCofins adds, at index 1, and creates empty
 * instances for loading. The six inherited fields stay described by TotalDiaClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class TotalDiaPisCofinsClassInfo extends ClassInfo {

	/**
	 * Its only entry is index 1, the index the subclass's initializeContents and flushContents
	 * use.
	 */
	private static com.odi.Field fields[] = {
		com.odi.Field.createClass("conjuntoInformacoesPisCofins", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins")
	};	
	@Override
	public IPersistent create() {
		return new TotalDiaPisCofins(this);
	}

	@Override
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TotalDiaPisCofins");
	}

	@Override
	public Field[] getFields() {
		return fields;
	}

}
