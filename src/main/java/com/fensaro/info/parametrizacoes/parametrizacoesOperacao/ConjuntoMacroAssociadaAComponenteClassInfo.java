/*
 * Gives ObjectStore the layout of ConjuntoMacroAssociadaAComponente: the hash code and colecao in
 * the field order its read and write methods use, its Class, and a create method through the
 * ClassInfo constructor.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoMacroAssociadaAComponenteClassInfo extends ClassInfo {
    private static Field[] fields = {Field.createInt("ODITheHashCode"), Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto")};
    public Field[] getFields() {
	return fields;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoMacroAssociadaAComponente");
    }
    public IPersistent create() {
	return new ConjuntoMacroAssociadaAComponente(this);
    }
}
