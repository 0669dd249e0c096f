package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFaixaDiasClassInfo extends ClassInfo {
	/**
	 * Entry order defines slot 1 for the hash code and slot 2 for colecao.
	 */
	private static Field[] fields = new Field[] { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};

	public ConjuntoFaixaDiasClassInfo() {
    }

    /**
     * Creates a new instance of the ConjuntoFaixaDias class.
     */
    public IPersistent create() {
        // Returns a shell with colecao still null until its contents are loaded.
        return new ConjuntoFaixaDias(this);
    }

    /**
     * Gets the Class descriptor for the ConjuntoFaixaDias class.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoFaixaDias");
    }

    /**
     * Gets the Fields for the ConjuntoFaixaDias class.
     */
    public Field[] getFields() {
        return fields;
    }
}
