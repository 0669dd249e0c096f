/*
 * Describes the nine persisted fields of Garantia to the object store and builds empty instances
 * that the store then fills. Garantia's initializeContents and flushContents use indices 1 to 9 in
 * the same order as the fields array here, from the hash code through planosHabilitados, so
 * adding, removing or reordering a field has to be done in both places.
 */
package com.fensaro.info.garantia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The JODB meta-data descriptor for persistence class Garantia.
 */
public final class GarantiaClassInfo extends ClassInfo {

    private static Field Garantia_ODITheHashCode;
    private static Field Garantia_grupoGarantia;
    private static Field Garantia_codigo;
    private static Field Garantia_descricao;
    private static Field Garantia_chave;
    private static Field Garantia_qtdeMeses;
    private static Field Garantia_percVendedor;
    private static Field Garantia_precos;
    private static Field Garantia_planosHabilitados;
    private static Field[] fields;

    static {
        Garantia_ODITheHashCode =
                Field.createInt("ODITheHashCode");
        // Object references such as the owning group are declared with createClass and the fully
        // qualified name of their concrete type, so the stored class must match that name.
        Garantia_grupoGarantia =
                Field.createClass("grupoGarantia", "com.fensaro.info.garantia.GrupoGarantia");
        Garantia_codigo =
                Field.createInt("codigo");
        Garantia_descricao =
                Field.createString("descricao");
        // The cached key is stored too, which means a loaded Garantia keeps the key built at
        // creation instead of rebuilding it from codigo and the group.
        Garantia_chave =
                Field.createClass("chave", "com.fensaro.info.tiposGerais.ChaveString");
        Garantia_qtdeMeses =
                Field.createInt("qtdeMeses");
        Garantia_percVendedor =
                Field.createClass("percVendedor", "com.fensaro.util.CSIBigDecimal");
        Garantia_precos =
                Field.createClass("precos", "com.fensaro.info.produtos.Precos");
        Garantia_planosHabilitados =
                Field.createClass("planosHabilitados", "com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento");
        // The position of each entry here is the field number the accessors use: for example
        // Garantia_qtdeMeses is the sixth entry, matching getIntField(6) and setIntField(6).
        fields =
                (new Field[]{
                        Garantia_ODITheHashCode,
                        Garantia_grupoGarantia,
                        Garantia_codigo,
                        Garantia_descricao,
                        Garantia_chave,
                        Garantia_qtdeMeses,
                        Garantia_percVendedor,
                        Garantia_precos,
                        Garantia_planosHabilitados});
    }

    public GarantiaClassInfo() {
    }

    /**
     * Returns a new instance of Garantia by calling the
     * <tt>Garantia(ClassInfo)</tt> constructor.
     */
    public IPersistent create() {
        // The ClassInfo constructor leaves every field except the generated hash code at its
        // default until initializeContents runs.
        return new Garantia(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // The class name is looked up by string, so renaming or moving Garantia requires updating
        // this literal.
        return Class.forName("com.fensaro.info.garantia.Garantia");
    }

    public Field[] getFields() {
        return fields;
    }
}
