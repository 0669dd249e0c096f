/*
 * Describes ConjuntoEventos to ObjectStore: its two persistent fields, in the order
 * ConjuntoEventos reads and writes them by number, its Class, and a create method that builds an
 * instance through the ClassInfo constructor.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoEventosClassInfo extends ClassInfo {
    private static Field[] fields = {Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};
    public Field[] getFields() {
	return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos");
    }
    public IPersistent create() {
	return new ConjuntoEventos(this);
    }
}
