/*
 * Registers DadoRecebimentoTEFFinanciamento with the com.odi layer. Its field list is empty
 * because that class stores no fields of its own; its initializeContents and flushContents only
 * delegate to DadoRecebimentoTEF.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoTEFFinanciamentoClassInfo extends ClassInfo
{
    private static Field[] fields = { 
     };

    public IPersistent create() 
    {
        return new DadoRecebimentoTEFFinanciamento(this);
    }

    public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException
    {
        // The literal must match the class's full name, or forName throws ClassNotFoundException.
        return java.lang.Class.forName("com.fensaro.info.recebimentos.DadoRecebimentoTEFFinanciamento");
    }

    public Field[] getFields() 
    {
        return fields;
    }
}
