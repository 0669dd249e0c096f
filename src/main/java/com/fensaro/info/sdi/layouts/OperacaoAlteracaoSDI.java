/*
 * Subclass of OperacaoCadastroSDI with no fields of its own. Its constructors pass the search
 * field and the Posicao and String arrays straight to the superclass, and its persistence methods
 * only delegate there, so all stored state lives in OperacaoCadastroSDI.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class OperacaoAlteracaoSDI extends OperacaoCadastroSDI {
    static final long serialVersionUID = -4707465850903322487L;
    
    public OperacaoAlteracaoSDI() {
    }

	public OperacaoAlteracaoSDI(String campoPesquisa,Posicao [] c, String [] n){
		super(campoPesquisa, c, n);
	}
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI");

	public void initializeContents(GenericObject genericObject) {
		ClassInfo info = myOdiClassInfoInstance;
		super.initializeContents(genericObject);
	}
	public void flushContents(GenericObject genericObject) {
		ClassInfo info = myOdiClassInfoInstance;
		super.flushContents(genericObject);
	}
	public void clearContents() {
		super.clearContents();
	}
	public OperacaoAlteracaoSDI(ClassInfo cl) {
		super(cl);
	}


}
