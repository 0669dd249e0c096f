/*
 * Describes ParamsTransAssociado to com.odi, listing only the three fields that class adds; create
 * builds an instance through its ClassInfo constructor, and the list order sets the indices 1 to 3
 * used by its initializeContents and flushContents.
 */
package com.fensaro.info.paramsCTF;

public final class ParamsTransAssociadoClassInfo extends
        com.odi.ClassInfo

{

    private static com.odi.Field[] fields = {
            com.odi.Field.createString("codigoEvento"),
            com.odi.Field.createString("senha"),
            com.odi.Field.createInt("tamanhoSenha")};

    public com.odi.IPersistent create()
    {
        return new ParamsTransAssociado(this);
    }

    public java.lang.Class getClassDescriptor()
            throws java.lang.ClassNotFoundException
    {
        return java.lang.Class
                .forName("com.fensaro.info.paramsCTF.ParamsTransAssociado");
    }

    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
