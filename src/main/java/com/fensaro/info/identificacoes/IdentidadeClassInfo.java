/*
 * Describes Identidade to the com.odi persistence layer, listing ODITheHashCode as an int ahead of
 * the four data fields so positions 1 to 5 match Identidade's initializeContents and
 * flushContents; create builds an empty instance and getClassDescriptor resolves the class by
 * name.
 */
package com.fensaro.info.identificacoes;

public final class IdentidadeClassInfo
    extends com.odi.ClassInfo
{
    private static com.odi.Field[] fields =
        {
            com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createString("numero"),
            com.odi.Field.createClass("dataEmissao", "com.fensaro.info.datas.Data"),
            com.odi.Field.createString("orgaoExpedidor"),
            com.odi.Field.createString("estadoEmissao") };

    public com.odi.IPersistent create()
    {
        return new com.fensaro.info.identificacoes.Identidade(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.identificacoes.Identidade");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
