/*
 * Describes MapeamentoLoteBanco to the persistence layer: its stored fields, a factory for empty
 * instances and its runtime class.
 */
package com.fensaro.info.lotes.mapeamentoLoteBanco;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco class.
 */

 
public final class MapeamentoLoteBancoClassInfo extends ClassInfo
{
    /**
     * Positions one to five match the indices used in initializeContents and flushContents, so
     * reordering entries misaligns stored fields.
     */
    static private Field[] fields =
    {
        Field.createClass(
            "chave",
            "com.fensaro.info.tiposGerais.ChaveString"),
        Field.createClass(
            "dataGeracao",
            "com.fensaro.info.datas.Data"),
        Field.createInt(
            "numeroLote"),
        Field.createString(
            "banco"),
        Field.createInt(
            "tipoArquivo"),
    };

    public IPersistent create()
    {
        // Skips the default constructor; fields come later from initializeContents.
        return new MapeamentoLoteBanco(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        // Must track the class's package and name, or this throws ClassNotFoundException.
        return Class.forName("com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
