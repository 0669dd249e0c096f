package com.fensaro.info.processos.liberacaoDeLote;

import com.odi.ClassInfo;
import com.odi.Field;

/**
 * Container class for static information about persistence-capable class
 * "com.fensaro.info.processos.liberacaoDeLote.ProcessoLiberacaoLote"
 * 
 */
public final class ProcessoLiberacaoLoteClassInfo extends ClassInfo {

	private static Field[] fields;

	static {
		// Empty because ProcessoLiberacaoLote declares no persistent fields of its own; inherited
		// fields come from Processo.
		fields = new Field[] {

		};
	}

	/**
	 * Creates a new, persistent instance of the ProcessoLiberacaoLote class.
	 * 
	 * @return a new, persistent instance of the ProcessoLiberacaoLote class.
	 */
	public com.odi.IPersistent create() {
		// Builds an empty shell that the store then fills through initializeContents.
		return new ProcessoLiberacaoLote(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.processos.liberacaoDeLote.ProcessoLiberacaoLote");
	}

	public com.odi.Field[] getFields() {
		return fields;
	}
}
