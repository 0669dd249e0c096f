/*
 * Describes InformacoesAcatamentoGenerico to the persistence layer. It supplies the numbered field
 * list, the class by name and a factory for empty instances.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesAcatamentoGenericoClassInfo extends ClassInfo
    {
    /**
     * The order here fixes the field numbers: hash code 1, restrictions 2, history 3.
     */
    private static Field[] fields = {
	    Field.createInt("ODITheHashCode"),
	    Field.createClass("restricoesGenerico", "com.fensaro.info.informacoesCredito.RestricoesGenerico"),
	    Field.createClass("historicoGenerico", "com.fensaro.info.informacoesCredito.HistoricoGenerico")
       };
    
    public IPersistent create()
	{
	    return new InformacoesAcatamentoGenerico(this);
	}
    
    public Class getClassDescriptor()
	throws ClassNotFoundException
	{
	    return Class.forName("com.fensaro.info.informacoesCredito.InformacoesAcatamentoGenerico");
	}

    public Field[] getFields()
	{
	    return fields;
	}
}
