/*
 * Describes TotalRecebimento to the com.odi store: create builds an empty instance through its
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields supplies the
 * seven persisted fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalRecebimentoClassInfo extends ClassInfo
{
    public IPersistent create()
    {
        return new TotalRecebimento(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.operacional.TotalRecebimento");
    }
    /**
     * Position plus one is the index used by initializeContents and flushContents, e.g. idForma at
     * position 6 is index 7.
     */
    private static Field[] fields =
    {
        Field.createInt("ODITheHashCode"),
        Field.createClass("valor","com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorMoedaUtilizada","com.fensaro.util.CSIBigDecimal"),
        Field.createInt("quantidade"),
        Field.createString("moedaUtilizada"),
        Field.createClass("formaAssociada","com.fensaro.info.tiposGerais.Chave"),
        Field.createString("idForma"),
    };
    public Field[] getFields()
    {
        return fields;
    }
}
