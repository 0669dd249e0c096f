/*
 * Concrete TEF payment-form type whose getTipo returns 4. It adds no fields of its own, so its ODI
 * hooks pass straight through to DadosFormaTEF and the shared reset logic applies unchanged.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadosFormaTEFValePresente extends DadosFormaTEF {
	private static final long serialVersionUID = 5745396626658825488L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTEFValePresente");
	public int getTipo() {
		return 4;
	}
	
	// default constructors
	public DadosFormaTEFValePresente() {}
	
	/**
	 * Constructor taking the descriptor, used by DadosFormaTEFValePresenteClassInfo.create to
	 * build instances for the store.
	 */
	public DadosFormaTEFValePresente(ClassInfo info) {
		super(info);
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFValePresente.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFValePresente.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}
	
	public void clearContents() {
		super.clearContents();
	}
}
