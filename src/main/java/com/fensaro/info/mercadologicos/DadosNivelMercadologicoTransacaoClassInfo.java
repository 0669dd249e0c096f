/*
 * Describes DadosNivelMercadologicoTransacao to the com.odi store. It holds a two-entry field
 * table in slot order, provides a factory that binds new instances to this ClassInfo, and looks up
 * the class by name.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosNivelMercadologicoTransacaoClassInfo extends ClassInfo
{
    private static Field fields[];
    static
    {
        fields = new Field[2];
        fields[0] = Field.createClass("ordemNivel", "com.fensaro.info.tiposGerais.DadoInt");
        fields[1] = Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString");
    }


    public IPersistent create()
    {
        return new DadosNivelMercadologicoTransacao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return  Class.forName("com.fensaro.info.mercadologicos.DadosNivelMercadologicoTransacao");
    }

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Field[] getFields()
    {
        return fields;
    }
}
