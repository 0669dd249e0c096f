/*
 * Describes ParamsTitulo to com.odi: create builds an instance through its ClassInfo constructor,
 * getClassDescriptor loads the class by name, and getFields returns the field list.
 */
package com.fensaro.info.paramsCTF;

public final class ParamsTituloClassInfo extends
        com.odi.ClassInfo

{

    /**
     * Array position plus one is the index ParamsTitulo uses in initializeContents and
     * flushContents, so the order here and there must agree.
     */
    private static com.odi.Field[] fields = {
            com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createClass("encargos",
                    "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createString("numero"),
            com.odi.Field.createClass("saldo", "com.fensaro.util.CSIBigDecimal"),
            com.odi.Field.createClass("vencimento", "com.fensaro.info.datas.Data")};

    public com.odi.IPersistent create()
    {
        return new ParamsTitulo(this);
    }

    public java.lang.Class getClassDescriptor()
            throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.paramsCTF.ParamsTitulo");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
