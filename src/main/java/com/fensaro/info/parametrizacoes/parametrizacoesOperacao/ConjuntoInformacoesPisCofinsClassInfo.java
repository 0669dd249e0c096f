/*
 * Tells ObjectStore how to handle ConjuntoInformacoesPisCofins: the hash code and colecao fields
 * in the order that class reads and writes them by number, its Class, and a factory that calls its
 * ClassInfo constructor.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoInformacoesPisCofinsClassInfo extends ClassInfo {
    private static Field[] fields = {Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};
    public Field[] getFields() {
	return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins");
    }
    public IPersistent create() {
	return new ConjuntoInformacoesPisCofins(this);
    }
}
