package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoFaixaFatorClassInfo extends ClassInfo {

	/**
	 * Slot 1 is the hash code and slot 2 is colecao, matching the indexes used by the persistent
	 * class.
	 */
	private static Field[] fields = new Field[] { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};

	public ConjuntoFaixaFatorClassInfo()
    {
    }

    /**
     * Creates a new instance of the ConjuntoFaixaFator class.
     */
    public IPersistent create() {
        // The instance has no contents until the store calls initializeContents.
        return new ConjuntoFaixaFator(this);
    }

    /**
     * Gets the Class descriptor for the ConjuntoFaixaFator class.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoFaixaFator");
    }

    /**
     * Gets the Fields for the ConjuntoFaixaFator class.
     */
    public Field[] getFields() {
        return fields;
    }
}
