/*
 * Describes DadosConfPeriferico to the com.odi store through its five persisted fields, a factory
 * and a reflective class lookup.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosConfPerifericoClassInfo extends ClassInfo
{
    /**
     * Entry order gives the positions 1 to 5 used by DadosConfPeriferico.initializeContents and
     * flushContents, so the order must stay in step with those calls.
     */
    private static Field[] fields = {
        Field.createClass("codigoModelo", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("nomeClasse", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("nomeLogico", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("chave", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("parametros", "com.fensaro.info.tiposGerais.DadoVetor"),
    };

    public IPersistent create()
    {
        // Uses the constructor that takes this ClassInfo rather than the public no-argument one.
        return new DadosConfPeriferico( this );
    }

    public java.lang.Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.devices.config.DadosConfPeriferico");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
