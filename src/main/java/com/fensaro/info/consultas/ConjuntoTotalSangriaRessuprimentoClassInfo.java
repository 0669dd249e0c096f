package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Store descriptor for ConjuntoTotalSangriaRessuprimento; the field order here must match the
 * indexes used in initializeContents and flushContents.
 */
public final class ConjuntoTotalSangriaRessuprimentoClassInfo extends ClassInfo {
	/**
	 * Campos do objeto
	 */
	private static Field[] fields = 
	{ Field.createInt("ODITheHashCode"),
	  Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") };

	/**
	 * Método de instanciação de um objeto
	 */
	public IPersistent create() {
		// Uses the empty constructor so no new hash code or collection is built before the stored
		// contents are read.
		return new ConjuntoTotalSangriaRessuprimento(this);
	}

	/**
	 * Retornar uma instância do tipo java.lang.Class para o descritor da classe
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento");
	}

	/**
	 * Obter campos do objeto persistente
	 */
	public Field[] getFields() {
		return fields;
	}
}
