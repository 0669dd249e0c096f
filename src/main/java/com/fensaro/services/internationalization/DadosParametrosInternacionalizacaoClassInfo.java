/*
 * Describes DadosParametrosInternacionalizacao to the com.odi layer: the seven DadoString fields
 * it stores, the class they belong to, and how create builds an empty instance through the
 * constructor that takes a ClassInfo.
 */
package com.fensaro.services.internationalization;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosParametrosInternacionalizacaoClassInfo extends ClassInfo
{
    /**
     * The order here must match the indexes used in initializeContents and flushContents,
     * localidade first and separadorGrupo last.
     */
    private static Field fields[] = {
        Field.createClass("localidade", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("lingua", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("padraoHora", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("padraoData", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("padraoNumero", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("separadorDecimal", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("separadorGrupo", "com.fensaro.info.tiposGerais.DadoString")
    };

    public IPersistent create()
    {
        return ((IPersistent) (new DadosParametrosInternacionalizacao(this)));
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.services.internationalization.DadosParametrosInternacionalizacao");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
