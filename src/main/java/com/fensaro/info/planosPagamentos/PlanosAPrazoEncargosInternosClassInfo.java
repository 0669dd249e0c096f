/*
 * Tells the com.odi object store how PlanosAPrazoEncargosInternos is laid out: which class it maps
 * to and which eight fields it stores.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class PlanosAPrazoEncargosInternosClassInfo
	extends  ClassInfo
{
	/**
	 * Keep this order matched to the field numbers 1 to 8 that initializeContents and
	 * flushContents use.
	 */
	private static Field[] fields =
		{
			Field.createInt("baseCalculoAcrescimo"),
			Field.createClass("tipoJuros", "com.fensaro.info.constantes.Constante"),
			Field.createInt("carenciaJuros"),
			Field.createClass("tac","com.fensaro.util.CSIBigDecimal"),
			Field.createBoolean("encargosDentroFora"),
			Field.createBoolean("dataVencimentoFixo"),
			Field.createClass("totalParcelas","com.fensaro.util.CSIBigDecimal"),
			Field.createBoolean("adiaData")
			
		};
	
	public Class getClassDescriptor()
			throws java.lang.ClassNotFoundException {		return Class.forName("com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos");
	}
	
	public Field[] getFields() {		return fields;
	}
	
	public IPersistent create() {		return null;
	}
	
}
