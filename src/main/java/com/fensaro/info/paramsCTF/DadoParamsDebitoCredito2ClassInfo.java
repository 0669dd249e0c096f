/*
 * Describes DadoParamsDebitoCredito2 to com.odi with one stored field, paramsDebitoCredito of type
 * ParamsDebitoCredito, resolves the class by name, and builds new instances by passing this
 * descriptor to the class's ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsDebitoCredito2ClassInfo extends com.odi.ClassInfo
{

    private static com.odi.Field[] fields =
    {
         com.odi.Field.createClass("paramsDebitoCredito"
             , "com.fensaro.info.paramsCTF.ParamsDebitoCredito")
    };

    public com.odi.IPersistent create()
    {
        return new DadoParamsDebitoCredito2(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.paramsCTF.DadoParamsDebitoCredito2");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
