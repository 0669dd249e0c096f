/*
 * Describes MensagemInicioDiaSc to the com.odi store. create returns an empty instance through the
 * ClassInfo constructor. The fields array lists the hash code, then the opening date. This is the
 * order in which initializeContents and flushContents address them, so a change here must be
 * mirrored there.
 */
package com.fensaro.info.mensagens.epSc;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemInicioDiaScClassInfo extends ClassInfo 
{
    public IPersistent create() 
    {
            return new MensagemInicioDiaSc(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException 
    {
            return Class.forName("com.fensaro.info.mensagens.epSc.MensagemInicioDiaSc");
    }

    public Field[] getFields() 
    {
            return fields;
    }

    private static Field[] fields = {
            Field.createInt("ODITheHashCode"),
            Field.createClass("dataAbertura",
                    "com.fensaro.info.datas.Data")
    };

}
