package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que descreve o info da classe PlanoNumeroParcelasVariaveis.
 */
public final class PlanoNumeroParcelasVariaveisClassInfo extends ClassInfo {

    /**
     * Representa o atributo.
     */
    private static Field[] fields = {
            Field.createInt("numeroMaxParcelas"),
            Field.createInt("numeroMinParcelas"),
            Field.createBoolean("valoresFixos"),
            Field.createClass("faixas",
                    "com.fensaro.info.planosPagamentos.ConjuntoFaixaDias"),
            Field.createClass("totalEncargos",
                    "com.fensaro.util.CSIBigDecimal") };

    /**
     * Cria a instancia persistente.
     *
     * @see com.odi.ClassInfo#create()
     */
    public IPersistent create() {
        // Builds the persistent object through this descriptor; the five fields, from
        // numeroMaxParcelas to totalEncargos, must keep their names, types and order to match the
        // class.
        return new PlanoNumeroParcelasVariaveis(this);
    }

    /**
     * Obtem a classe descrita.
     *
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // Resolved by reflection at runtime; a renamed or moved class makes this throw
        // ClassNotFoundException.
        return Class.forName("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasVariaveis");
    }

    /**
     * Mtodo auxiliar  classe.
     */
    public Field[] getFields() {
        // Returns the shared static array, not a copy.
        return fields;
    }

}
