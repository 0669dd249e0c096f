/*
 * Describes the stored layout of MensagemSolicitacaoDevolucao as an int hash code followed by a
 * class-typed chave. create builds an empty instance through the ClassInfo constructor, and
 * getClassDescriptor loads the class by its full name.
 */
package com.fensaro.info.mensagens.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemSolicitacaoDevolucaoClassInfo extends ClassInfo
{
    private static Field[] myFields;
    static
    {
        // Entries 0 and 1 are read and written as indexes 1 and 2 in initializeContents and
        // flushContents, so their order must stay the same.
        myFields = new Field[2];
        myFields[0] = Field.createInt("ODITheHashCode");
        myFields[1] = Field.createClass(
                "chave",
                "com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias");

    };

    public IPersistent create()
    {
        return new MensagemSolicitacaoDevolucao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoDevolucao");
    }

    public Field[] getFields()
    {
        return myFields;
    }
}
