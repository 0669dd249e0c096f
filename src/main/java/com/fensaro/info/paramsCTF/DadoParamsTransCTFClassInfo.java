/*
 * Metadata for DadoParamsTransCTF in com.odi: lists its seven stored fields with their types,
 * resolves the class by name, and builds instances through its ClassInfo constructor.
 */
package com.fensaro.info.paramsCTF;

public final class DadoParamsTransCTFClassInfo extends com.odi.ClassInfo
{

    /**
     * Entry order defines the 1-based indices DadoParamsTransCTF uses, so numTransacao is 1 and
     * bit62 is 7; inserting an entry shifts every later index, so initializeContents and
     * flushContents would have to change with it.
     */
    private static com.odi.Field[] fields =
    {
         com.odi.Field.createClass("numTransacao", "com.fensaro.info.tiposGerais.DadoInt")
        ,com.odi.Field.createClass("operacao", "com.fensaro.info.tiposGerais.DadoString")
        ,com.odi.Field.createClass("numDocumento", "com.fensaro.info.tiposGerais.DadoString")
        ,com.odi.Field.createClass("codigoMoeda", "com.fensaro.info.tiposGerais.DadoInt")
        ,com.odi.Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
        ,com.odi.Field.createClass("paramsInternos", "com.fensaro.info.paramsCTF.DadoParametrosInternosCTF")
        ,com.odi.Field.createClass("bit62", "com.fensaro.info.tiposGerais.DadoString")
    };

    public com.odi.IPersistent create()
    {
        return new DadoParamsTransCTF(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        // Class.forName throws the declared ClassNotFoundException if the name does not resolve to
        // a loadable class.
        return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransCTF");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }

}
