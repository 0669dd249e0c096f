/*
 * Tells the ObjectStore runtime how ResumoVendasFaixaHoraria is stored: which fields it persists,
 * how to build a blank instance, and which class to load by name.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Auxiliary ClassInfo
 * for class com.fensaro.info.consultas.ResumoVendasFaixaHoraria.
 */

public final class ResumoVendasFaixaHorariaClassInfo
    extends ClassInfo
    {
    /**
     * Keep this order: initializeContents and flushContents read and write these fields as numbers
     * 1 to 4 in this same sequence.
     */
    private static Field[] fields =
	{
	    Field.createString("pdv"),
	    Field.createInt("qtdeClientes"),
	    Field.createClass("valorVendas", "com.fensaro.util.CSIBigDecimal"),
	    Field.createClass("faixaHoraria", "com.fensaro.info.consultas.FaixaHoraria")
	};

    public IPersistent create()
	{
	return new ResumoVendasFaixaHoraria(this);
	}

    public Class getClassDescriptor()
	throws ClassNotFoundException
	{
	return Class.forName("com.fensaro.info.consultas.ResumoVendasFaixaHoraria");
	}

    public Field[] getFields()
	{
	return fields;
	}
    }
