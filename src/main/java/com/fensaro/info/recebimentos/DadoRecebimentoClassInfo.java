/*
 * Declares the stored field layout for DadoRecebimento: eleven object-valued fields and one int,
 * seqRecebimento, together with a factory and the class to load by name.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoClassInfo extends ClassInfo {

    /**
     * The order of these entries sets each field's position in the stored object, so inserting or
     * reordering one shifts the slot of every field after it.
     */
    static private Field fields[] =  {
            Field.createClass("desconto","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("encargo","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("valorBruto","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("valorBrutoMoedaUtilizada","com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
            Field.createClass("planoUtilizado","com.fensaro.info.tiposGerais.DadoInt"),
            Field.createClass("codigo","com.fensaro.info.tiposGerais.DadoInt"),
            Field.createClass("moedaUtilizada","com.fensaro.info.moeda.DadoMoedaTransacao"),
            Field.createClass("status","com.fensaro.info.constantes.DadoConstante"),
            Field.createClass("formaRecebimentoAssociada","com.fensaro.info.tiposGerais.DadoImpChave"),
            Field.createClass("idForma","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("tipoForma","com.fensaro.info.tiposGerais.DadoInt"),
            Field.createInt("seqRecebimento")
    };

    public IPersistent create() {
        // Passes this descriptor to the DadoRecebimento constructor that takes a ClassInfo.
        return new DadoRecebimento(this);
    }

    /**
     * Throws ClassNotFoundException if the named class cannot be loaded.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.recebimentos.DadoRecebimento");
    }

    public Field [] getFields() {
        return fields;
    }
}
