/*
 * Describes MensagemRespostaInicioDiaSc to the com.odi store. create builds an empty instance, and
 * getClassDescriptor loads the class by its full name. The fields array gives the five persisted
 * fields in the order initializeContents and flushContents use: int hash code, Data date, error
 * flag, InformeExcecao report, day-open flag. Adding or moving a field here requires the same
 * change in both methods.
 */
package com.fensaro.info.mensagens.epSc;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemRespostaInicioDiaScClassInfo extends ClassInfo 
{
    public IPersistent create() 
    {
            return new MensagemRespostaInicioDiaSc(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException 
    {
            return Class.forName("com.fensaro.info.mensagens.epSc.MensagemRespostaInicioDiaSc");
    }

    public Field[] getFields() 
    {
            return fields;
    }

    private static Field[] fields = {
            Field.createInt("ODITheHashCode"),
            Field.createClass("dataMovtoAtual",
                    "com.fensaro.info.datas.Data"),
            Field.createBoolean("ocorreuErro"),
            Field.createClass("excecaoOcorrida",
                    "com.fensaro.services.exceptions.manager.InformeExcecao"),
            Field.createBoolean("diaAberto")
    };

}
