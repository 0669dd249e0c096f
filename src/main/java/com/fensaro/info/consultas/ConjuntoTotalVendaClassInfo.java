package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Store descriptor for ConjuntoTotalVenda; the order of fields defines the indexes read and
 * written by the persistent class.
 */
public final class ConjuntoTotalVendaClassInfo extends ClassInfo {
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
		// The empty constructor avoids drawing a hash or building a collection that stored data
		// would overwrite.
		return new ConjuntoTotalVenda(this);
	}

	/**
	 * Retornar uma instância do tipo java.lang.Class para o descritor da classe
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.consultas.ConjuntoTotalVenda");
	}

	/**
	 * Obter campos do objeto persistente
	 */
	public Field[] getFields() {
		return fields;
	}
}
