package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Store metadata for ConjuntoFiguraFiscal; the field order here fixes the numbers used in
 * initializeContents and flushContents.
 */
public final class ConjuntoFiguraFiscalClassInfo extends ClassInfo
{
    // The generic Field array for this class.
    private static Field[] fields =

	{
	    Field.createInt("ODITheHashCode"),
	    Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
	} ;

	// Create a new ConjuntoFiguraFiscal
	public IPersistent create() {
		// Uses the empty ClassInfo constructor; fields are filled later by initializeContents.
		return new ConjuntoFiguraFiscal(this);
	}

	// Returns the descriptor for the ConjuntoFiguraFiscal
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tributos.ConjuntoFiguraFiscal");
	}

	public Field [] getFields() {
		return fields ;
	}

}
