package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Store metadata for ConjuntoCategoriaFiscalISS; the field order here fixes the numbers used in
 * initializeContents and flushContents.
 */
public final class ConjuntoCategoriaFiscalISSClassInfo extends ClassInfo
{
    // The generic Field array for this class.
    private static Field[] fields =

	{
	    Field.createInt("ODITheHashCode"),
	    Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),
	} ;

	// Create a new ConjuntoCategoriaFiscalISS
	public IPersistent create() {
		// Uses the empty ClassInfo constructor; fields are filled later by initializeContents.
		return new ConjuntoCategoriaFiscalISS(this);
	}

	// Returns the descriptor for the ConjuntoCategoriaFiscalISS
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tributos.ConjuntoCategoriaFiscalISS");
	}

	public Field [] getFields() {
		return fields ;
	}

}
