/*
 * Tells the ObjectStore runtime how ResumoVendasMercadologico is stored, pairing the seven
 * persistent fields declared here with a factory for blank instances and a lookup of the class by
 * name.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Auxiliary ClassInfo
 * for class com.fensaro.info.consultas.ResumoVendasMercadologico.
 */

public final class ResumoVendasMercadologicoClassInfo
    extends ClassInfo
    {
    /**
     * This order defines the stored layout; valorDevolucao is kept as a CSIBigDecimal object
     * reference and quantidadeItens as a long.
     */
    private static Field[] fields =
	{
	    Field.createString("mercadologico"),
	    Field.createInt("nivelMercadologico"),
	    Field.createInt("qtdeClientes"),
	    Field.createBoolean("porSecao"),
	    Field.createString("codVendedor"),
	    Field.createClass("valorDevolucao", "com.fensaro.util.CSIBigDecimal"),
	    Field.createLong("quantidadeItens")
	};

    public IPersistent create()
	{
	// Uses the constructor that takes this ClassInfo, so no field values are supplied here.
	return new ResumoVendasMercadologico(this);
	}

    public Class getClassDescriptor()
	throws ClassNotFoundException
	{
	return Class.forName("com.fensaro.info.consultas.ResumoVendasMercadologico");
	}

    public Field[] getFields()
	{
	return fields;
	}
    }
