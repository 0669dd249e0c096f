/*
 * A MascaraRegistro subtype that adds no stored fields. Its load, save and clear hooks defer to
 * the base class, and the ClassInfo constructor lets the store build an instance when loading.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;

public class RegistroIdentificacao extends MascaraRegistro {


	static final long serialVersionUID = -7462788313926147590L;

	public RegistroIdentificacao() {
		super();
	}


	/**
	 * Returns null rather than an array, so any caller that walks the field list must handle null.
	 */
	public CampoArquivo[] getListaCampo() {

		return null;

	}


	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.RegistroIdentificacao");

	public void initializeContents( com.odi.GenericObject pGenericObject ) {
    	ClassInfo cls = myOdiClassInfoInstance;

    	super.initializeContents( pGenericObject );
    	
	}
	public void flushContents( com.odi.GenericObject pGenericObject ) {
		ClassInfo cls = myOdiClassInfoInstance;

		super.flushContents( pGenericObject );

	}
	public void clearContents() {

		super.clearContents();
	}
	public  RegistroIdentificacao ( ClassInfo ci ) {

		super(ci);
	}

}
