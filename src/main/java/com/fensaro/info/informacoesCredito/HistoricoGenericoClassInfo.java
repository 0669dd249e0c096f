/*
 * Describes HistoricoGenerico to the persistence layer. It gives the layer the field list, whose
 * order sets the numbers used in initializeContents and flushContents, and a factory for empty
 * instances.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class HistoricoGenericoClassInfo extends ClassInfo
    {
    /**
     * Position i here is field number i+1 in HistoricoGenerico.
     */
    private static Field[] fields = {
	    Field.createClass("limiteValorAcumulado", "com.fensaro.util.CSIBigDecimal"),
	    Field.createInt("limiteNumeroPassagens"),
	    Field.createClass("valorAcumulado", "com.fensaro.util.CSIBigDecimal"),
	    Field.createInt("passagensAcumuladas"),
	    Field.createInt("idCliente"),
	    Field.createInt("idFormaRecebimento"),
	    Field.createClass("recebimentos", "com.fensaro.info.informacoesCredito.ConjuntoHistoricoRecebimentoGenerico")
       };
    
    /**
     * Returns an empty instance whose fields are filled later.
     */
    public IPersistent create()
	{
	    return new HistoricoGenerico(this);
	}
    
    public Class getClassDescriptor()
	throws ClassNotFoundException
	{
	    return Class.forName("com.fensaro.info.informacoesCredito.HistoricoGenerico");
	}

    public Field[] getFields()
	{
	    return fields;
	}
}
