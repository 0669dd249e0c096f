/*
 * Describes AtalhoOpcaoMenu to the object store: create builds an empty instance through its
 * ClassInfo constructor, and getFields lists the three int fields in the order AtalhoOpcaoMenu
 * reads and writes them.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.Field;

public final class AtalhoOpcaoMenuClassInfo extends com.odi.ClassInfo
{
    private static Field[] fields = new Field[]
    {
        Field.createInt("ODITheHashCode"),
        Field.createInt("teclaAtalho"),
        Field.createInt("modificador"),
    };

    public com.odi.IPersistent create()
    {
        return new com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
