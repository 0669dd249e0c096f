/*
 * Describes to the com.odi layer the stored fields of InformacoesPagamentoExtensivel: three
 * arrays, holding boolean, long and Object values. create builds a blank instance with the
 * ClassInfo constructor, and getClassDescriptor finds the class by its name string.
 */
package com.fensaro.info.transacoes.pagamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesPagamentoExtensivelClassInfo extends ClassInfo {
    private static Field[] fields;

    static {
        fields = (new Field[]{Field.createBooleanArray("atributosBoolean", 1), Field.createLongArray("atributosLong", 1), Field.createClassArray("atributosObject", "java.lang.Object", 1)});
    }

    public IPersistent create() {
        return new InformacoesPagamentoExtensivel(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel");
    }

    public Field[] getFields() {
        return fields;
    }
}
