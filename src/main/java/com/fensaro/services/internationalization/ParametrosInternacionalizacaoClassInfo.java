/*
 * Describes ParametrosInternacionalizacao to the com.odi layer: an int ODITheHashCode followed by
 * eight String fields, including padraoIntervalo, which the DadoString-based class lacks. create
 * builds the instance through its ClassInfo constructor, and getClassDescriptor resolves the class
 * by name.
 */
package com.fensaro.services.internationalization;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParametrosInternacionalizacaoClassInfo extends ClassInfo
{
    private static Field fields[] = {
        Field.createInt("ODITheHashCode"), Field.createString("localidade"), Field.createString("padraoIntervalo"), Field.createString("lingua"), Field.createString("padraoHora"), Field.createString("padraoData"), Field.createString("padraoNumero"), Field.createString("separadorDecimal"), 
        Field.createString("separadorGrupo")
    };

    public IPersistent create()
    {
        return ((IPersistent) (new ParametrosInternacionalizacao(this)));
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.services.internationalization.ParametrosInternacionalizacao");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
