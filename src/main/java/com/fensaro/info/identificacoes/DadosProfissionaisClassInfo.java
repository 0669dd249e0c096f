/*
 * Describes DadosProfissionais to the com.odi persistence layer: the fields array lists the eight
 * persisted fields with their kinds, and their positions 1 to 8 are the indexes DadosProfissionais
 * uses in initializeContents and flushContents. create builds an empty instance through the
 * ClassInfo constructor, and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.identificacoes;

public final class DadosProfissionaisClassInfo
    extends com.odi.ClassInfo
{
    private static com.odi.Field[] fields =
        {
            com.odi.Field.createString("carteiraProfissional"),
            com.odi.Field.createClass("dataAdmissao", "com.fensaro.info.datas.Data"),
            com.odi.Field.createString("serieCarteira"),
            com.odi.Field.createString("cargo"),
            com.odi.Field.createClass("salario", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createClass("rendas", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createBoolean("comprovante"),
            com.odi.Field.createClass("dataRefSalario", "com.fensaro.info.datas.Data") };

    public com.odi.IPersistent create()
    {
        return new com.fensaro.info.identificacoes.DadosProfissionais(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.identificacoes.DadosProfissionais");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
