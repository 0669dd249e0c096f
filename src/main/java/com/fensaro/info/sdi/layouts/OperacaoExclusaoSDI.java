/*
 * Subtype of OperacaoCadastroSDI with no fields of its own. Its load, save and clear hooks hand
 * straight to the base class, so the stored layout is the base class's four fields. The ClassInfo
 * constructor lets the store build an empty instance and fill it through initializeContents.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;

public class OperacaoExclusaoSDI extends OperacaoCadastroSDI {

	static final long serialVersionUID = -1239022529680036205L;

	public OperacaoExclusaoSDI() {
		super();
	}

	public OperacaoExclusaoSDI(String pIndicadorOperacao,Posicao[] pChaves, String [] pCamposAlterados){
		super (pIndicadorOperacao, pChaves,pCamposAlterados) ;
	}



	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI");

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
	public  OperacaoExclusaoSDI ( ClassInfo ci ) {

		super(ci);
	}

}
