/*
 * Describes ParamsDebitoCredito to com.odi: create builds an instance through its ClassInfo
 * constructor, getClassDescriptor loads that class by name, and getFields returns its three
 * persistent fields in index order.
 */
package com.fensaro.info.paramsCTF;

public final class ParamsDebitoCreditoClassInfo extends
        com.odi.ClassInfo

{

    private static com.odi.Field[] fields = {
            com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createBoolean("solicitaSenha"),
            com.odi.Field.createBoolean("solicita4Dig")};

    public com.odi.IPersistent create()
    {
        return new ParamsDebitoCredito(this);
    }

    public java.lang.Class getClassDescriptor()
            throws java.lang.ClassNotFoundException
        {
        return java.lang.Class.forName("com.fensaro.info.paramsCTF.ParamsDebitoCredito");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
