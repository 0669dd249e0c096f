/*
 * Supplies the com.odi metadata for DadoParamsDebitoCredito: one stored field, paramsDebitoCredito
 * of type ParamsDebitoCredito, the Class object looked up by name, and new instances built by
 * handing this descriptor to that class's ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsDebitoCreditoClassInfo extends com.odi.ClassInfo
{

    private static com.odi.Field[] fields =
    {
         com.odi.Field.createClass("paramsDebitoCredito"
             , "com.fensaro.info.paramsCTF.ParamsDebitoCredito")
    };

    public com.odi.IPersistent create()
    {
        return new DadoParamsDebitoCredito(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.paramsCTF.DadoParamsDebitoCredito");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
