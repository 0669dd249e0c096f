package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoEventoRecebimentoBinClassInfo extends ClassInfo {
	/**
	 * Field order sets the slot numbers the persistent class reads: ODITheHashCode is slot 1 and
	 * colecao slot 2, so reordering or inserting entries shifts both.
	 */
	private static Field[] fields = new Field[] { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};

	/**
     * Default constructor.
     */
    public ConjuntoEventoRecebimentoBinClassInfo() {
    }

    /**
     * Creates a new instance of the ConjuntoEventoRecebimentoBin class.
     */
    public IPersistent create() {
        // Uses the ClassInfo constructor, which leaves colecao unset until initializeContents
        // fills it from the stored object.
        return new ConjuntoEventoRecebimentoBin(this);
    }

    /**
     * Gets the Class descriptor for the ConjuntoEventoRecebimentoBin class.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoBin");
    }

    /**
     * Gets the Fields for the ConjuntoEventoRecebimentoBin class.
     */
    public Field[] getFields() {
        return fields;
    }
}
