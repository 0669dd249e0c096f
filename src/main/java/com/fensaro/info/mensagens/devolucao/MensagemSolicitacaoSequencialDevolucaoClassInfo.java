/*
 * Describes the stored layout of MensagemSolicitacaoSequencialDevolucao as an int hash code
 * followed by the string codigoLoja. create builds an empty instance, and getClassDescriptor loads
 * the class by its full name.
 */
package com.fensaro.info.mensagens.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemSolicitacaoSequencialDevolucaoClassInfo extends ClassInfo
{
    private static Field[] myFields;
    static
    {
        myFields = new Field[2];
        myFields[0] = Field.createInt("ODITheHashCode");
        // This position maps to index 2 used with getStringField and setStringField in the message
        // class.
        myFields[1] = Field.createString("codigoLoja");

    };

    public IPersistent create()
    {
        return new MensagemSolicitacaoSequencialDevolucao(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoSequencialDevolucao");
    }

    public Field[] getFields()
    {
        return myFields;
    }
}
