/*
 * Subtype of OperacaoCadastroSDI with no fields of its own. Its load, save and clear hooks call
 * straight into the base class, so it is stored exactly as the base layout. The ClassInfo
 * constructor gives the store an empty instance to fill when loading.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;

public class OperacaoInclusaoSDI extends OperacaoCadastroSDI {

	static final long serialVersionUID = 7135687403034290577L;

	public OperacaoInclusaoSDI() {
		super();
	}

	public OperacaoInclusaoSDI(String pIndicadorOperacao,Posicao[] pChaves, String [] pCamposAlterados){
		super (pIndicadorOperacao, pChaves,pCamposAlterados) ;
	}



	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI");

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
	public  OperacaoInclusaoSDI ( ClassInfo ci ) {

		super(ci);
	}

}
