/*
 * Registers with com.odi the three fields that DadoParamsTransAssociado stores at its own level,
 * and creates instances of that class through its ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsTransAssociadoClassInfo extends com.odi.ClassInfo
{

    /**
     * Order matters: positions 1 to 3 here are the indices DadoParamsTransAssociado uses in
     * getClassField and setClassField.
     */
    private static com.odi.Field[] fields =
    {
         com.odi.Field.createClass("codigoEvento", "com.fensaro.info.tiposGerais.DadoString")
        ,com.odi.Field.createClass("senha", "com.fensaro.info.tiposGerais.DadoString")
        ,com.odi.Field.createClass("tamanhoSenha", "com.fensaro.info.tiposGerais.DadoInt")
    };

    public com.odi.IPersistent create()
    {
        return new DadoParamsTransAssociado(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransAssociado");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
