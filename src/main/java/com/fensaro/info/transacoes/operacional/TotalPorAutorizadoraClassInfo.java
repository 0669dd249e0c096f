/*
 * Describes TotalPorAutorizadora to the com.odi store: create builds an empty instance through its
 * ClassInfo constructor, getClassDescriptor loads the class by name, and getFields supplies the
 * eight persisted fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalPorAutorizadoraClassInfo extends ClassInfo
{
    public IPersistent create()
    {
        return new TotalPorAutorizadora(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.operacional.TotalPorAutorizadora");
    }
    /**
     * Position plus one is the index used by initializeContents and flushContents, e.g. formaTEF
     * at position 5 is index 6.
     */
    private static Field[] fields =
    {
        Field.createInt("ODITheHashCode"),
        Field.createClass("valor","com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorMoedaUtilizada","com.fensaro.util.CSIBigDecimal"),
        Field.createString("moedaUtilizada"),
        Field.createString("codigoAutorizadora"),
        Field.createInt("formaTEF"),
        Field.createString("nomeAutorizadora"),
        Field.createClass("formaAssociada","com.fensaro.info.tiposGerais.Chave"),
    };
    public Field[] getFields()
    {
        return fields;
    }
}
