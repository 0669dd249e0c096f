/*
 * Registers DadosFormaCancTEF with the com.odi layer. Its field list is empty because its
 * initializeContents and flushContents read and write nothing themselves and only delegate to
 * DadosFormasRecebimento.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFormaCancTEFClassInfo extends ClassInfo
{
    private static Field[] fields = { 
     };

    public IPersistent create() 
    {
        return new DadosFormaCancTEF(this);
    }

    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        return java.lang.Class.forName("com.fensaro.info.recebimentos.DadosFormaCancTEF");
    }

    public Field[] getFields() 
    {
        return fields;
    }
}
