package com.fensaro.info.mercadologicos;

/**
 * Class description for the ConjuntoAcessoMercadologico.
 */
public final class ConjuntoAcessoMercadologicoClassInfo extends com.odi.ClassInfo
{


	/**
	 * The order of this array fixes the field numbers used in initializeContents and
	 * flushContents; reordering breaks loading of stored objects.
	 */
	private static com.odi.Field[] fields = {

		//
		// Non-final primitive fields
		//

		com.odi.Field.createInt ("ODITheHashCode"),

		//
		// Reference fields
		//

		com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto"),

	};

	/**
	* A constructor for ClassInfo
	*/
	public ConjuntoAcessoMercadologicoClassInfo () {

	}
	
	// See ClassInfo for a definition of the following two methods

	public com.odi.IPersistent create()	{
		// Uses the empty ClassInfo constructor so the store can fill fields afterwards without
		// creating a new Colecao.
		return new com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico( this );
	}

	public Class getClassDescriptor()  throws java.lang.ClassNotFoundException {
		// The class name string must match the persistent class exactly, or lookup fails with
		// ClassNotFoundException.
		return Class.forName("com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico");
	}
	
	// See ClassInfo for a definition of the following method
	
	public com.odi.Field[] getFields()	   {
		return fields;
	}

}
