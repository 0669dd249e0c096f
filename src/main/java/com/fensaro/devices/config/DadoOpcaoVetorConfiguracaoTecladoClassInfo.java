/*
 * Registers with the com.odi store how DadoOpcaoVetorConfiguracaoTeclado is persisted: one field,
 * teclas, of type DadoVetor, with create building instances through the constructor that takes
 * this ClassInfo.
 */
package com.fensaro.devices.config;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorConfiguracaoTecladoClassInfo extends ClassInfo
{
    /**
     * Static and shared, so getFields hands every caller the same array.
     */
    private static Field[] fields = {
        Field.createClass("teclas", "com.fensaro.info.tiposGerais.DadoVetor"),
    };

    public IPersistent create()
    {
        return new DadoOpcaoVetorConfiguracaoTeclado( this );
    }

    public java.lang.Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.devices.config.DadoOpcaoVetorConfiguracaoTeclado");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
