package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoEventoRecebimentoOperacaoClassInfo extends ClassInfo {
	/**
	 * Slot 1 is the hash code and slot 2 is colecao; the persistent class reads and writes by
	 * these positions.
	 */
	private static Field[] fields = new Field[] { Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};

	/**
     * Default constructor.
     */
    public ConjuntoEventoRecebimentoOperacaoClassInfo() {
    }

    /**
     * Creates a new instance of the ConjuntoEventoRecebimentoOperacao class.
     */
    public IPersistent create() {
        // Builds an empty shell whose contents are loaded later from the store.
        return new ConjuntoEventoRecebimentoOperacao(this);
    }

    /**
     * Gets the Class descriptor for the ConjuntoEventoRecebimentoOperacao class.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoOperacao");
    }

    /**
     * Gets the Fields for the ConjuntoEventoRecebimentoOperacao class.
     */
    public Field[] getFields() {
        return fields;
    }
}
