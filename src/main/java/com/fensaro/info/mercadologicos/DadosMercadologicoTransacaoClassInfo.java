/*
 * Describes the persistent layout of DadosMercadologicoTransacao to the com.odi store. A static
 * five-entry table names each field and its type in slot order. create builds an instance bound to
 * this ClassInfo, and getClassDescriptor loads the class by its name.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosMercadologicoTransacaoClassInfo extends ClassInfo
{
    private static Field fields[];
    static
    {
        fields = new Field[5];
        fields[0] = Field.createClass("descricaoCompleta", "com.fensaro.info.tiposGerais.DadoString");
        fields[1] = Field.createClass("codMercadologico", "com.fensaro.info.tiposGerais.DadoString");
        fields[2] = Field.createClass("categoriaFiscal", "com.fensaro.info.tiposGerais.DadoString");
        fields[3] = Field.createClass("nivel", "com.fensaro.info.tiposGerais.DadosChave");
        fields[4] = Field.createClass("margemTeorica", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
    }


    public IPersistent create()
    {
        return new DadosMercadologicoTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return  Class.forName("com.fensaro.info.mercadologicos.DadosMercadologicoTransacao");
    }

    /**
     * Returns the shared static array itself, so a caller that changes an entry changes it for
     * every later use.
     */
    public Field[] getFields()
    {
        return fields;
    }
}
