/*
 * Subtype of OperacaoCadastroSDI that adds no state; its constructors pass arguments through
 * unchanged.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;

public class OperacaoInclusaoAlteracaoSDI extends OperacaoCadastroSDI {

	static final long serialVersionUID = 1852748545193915396L;

	public OperacaoInclusaoAlteracaoSDI() {
		super();
	}

	public OperacaoInclusaoAlteracaoSDI(String pIndicadorOperacao,Posicao[] pChaves, String [] pCamposAlterados){
		super (pIndicadorOperacao, pChaves,pCamposAlterados) ;
	}



	/**
	 * Looked up by class name. Load, save and clear all delegate to OperacaoCadastroSDI, so the
	 * stored contents are the base class's indicator, key vector, key name and hash code, at
	 * positions 1 to 4 of the base layout.
	 */
	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI");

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
	public  OperacaoInclusaoAlteracaoSDI ( ClassInfo ci ) {

		super(ci);
	}

}
