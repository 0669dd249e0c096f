package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Classe que descreve as informaes das faixas de nmero de parcelas fixas para o
 * plano.
 */
public final class PlanoNumeroParcelasFixasPorFaixaClassInfo extends ClassInfo {

    /**
     * Representa o atributo.
     */
    private static Field[] fields = {
            Field.createInt("qtdparcelas"),
            Field.createBoolean("primeiraParcelaDiaZero"),
            Field.createClass("faixas",
                    "com.fensaro.info.planosPagamentos.ConjuntoFaixaFator") };

    /**
     * Cria a instancia persistente.
     *
     * @see com.odi.ClassInfo#create()
     */
    public IPersistent create() {
        // Builds the persistent object through this descriptor; qtdparcelas,
        // primeiraParcelaDiaZero and faixas must stay in the declared order and keep their names
        // to match the class.
        return new PlanoNumeroParcelasFixasPorFaixa(this);
    }

    /**
     * Obtem a classe descrita.
     *
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // Resolved by reflection at runtime, so this string has to follow any rename or move of
        // the class, or ClassNotFoundException is thrown.
        return Class.forName("com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa");
    }

    /**
     * Mtodo auxiliar  classe.
     */
    public Field[] getFields() {
        // Returns the shared static array, not a copy.
        return fields;
    }

}
