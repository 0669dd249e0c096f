/*
 * Describes MensagemRecuperaArvoreGrupo to the com.odi store. create makes an empty instance. The
 * fields array names the int hash code and the string key, in the positions used by
 * initializeContents and flushContents.
 */
package com.fensaro.info.mensagens.epSc;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemRecuperaArvoreGrupoClassInfo extends ClassInfo 
{
    public IPersistent create() 
    {
            return new MensagemRecuperaArvoreGrupo(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException 
    {
            return Class.forName("com.fensaro.info.mensagens.epSc.MensagemRecuperaArvoreGrupo");
    }

    public Field[] getFields() 
    {
            return fields;
    }

    private static Field[] fields = {
            Field.createInt("ODITheHashCode"),
            Field.createString("chaveGrupo")
    };

}
