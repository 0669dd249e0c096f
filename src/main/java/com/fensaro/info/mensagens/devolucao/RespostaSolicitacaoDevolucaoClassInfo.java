/*
 * Describes the stored layout of RespostaSolicitacaoDevolucao as an int hash code followed by a
 * class-typed devolucao. create builds an empty instance through the ClassInfo constructor, and
 * getClassDescriptor loads the class by its full name.
 */
package com.fensaro.info.mensagens.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RespostaSolicitacaoDevolucaoClassInfo extends ClassInfo
{
    private static Field[] myFields;
    static
    {
        // The first entry maps to index 1 and the second to index 2 in initializeContents and
        // flushContents, so the array order must not change.
        myFields = new Field[2];
        myFields[0] = Field.createInt("ODITheHashCode");
        myFields[1] = Field.createClass(
                "devolucao",
                "com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias");

    };

    public IPersistent create()
    {
        return new RespostaSolicitacaoDevolucao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoDevolucao");
    }

    public Field[] getFields()
    {
        return myFields;
    }
}
