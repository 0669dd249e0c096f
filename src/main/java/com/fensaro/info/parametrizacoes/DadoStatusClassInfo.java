/*
 * Declares DadoStatus's persistent layout for ObjectStore, creates blank instances through the
 * ClassInfo constructor and names the class it describes.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoStatusClassInfo
extends ClassInfo
{
    /**
     * The entry order sets positions 1 to 5 that DadoStatus reads and writes: two Data dates
     * around estado, ultimoLoteProcessado and offLine.
     */
    private static Field[] fields = {
        Field.createClass("dataMovimento","com.fensaro.info.datas.Data")
        ,Field.createString("estado")
        ,Field.createInt("ultimoLoteProcessado")
        ,Field.createBoolean("offLine")
        ,Field.createClass("dataUltimaAtualizacao","com.fensaro.info.datas.Data")
    };

    public IPersistent create()
    {
        return new DadoStatus(this);
    }


    public Class getClassDescriptor() throws ClassNotFoundException 
    {
        return Class.forName("com.fensaro.info.parametrizacoes.DadoStatus");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
