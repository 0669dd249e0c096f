/*
 * Concrete TEF payment-form type whose getTipo returns 7. It adds no fields, so its ODI hooks pass
 * straight through to DadosFormaTEF and the shared reset logic applies unchanged.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadosFormaTEFFinanciamento extends DadosFormaTEF {
	private static final long serialVersionUID = -790170350575484635L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTEFFinanciamento");
	public int getTipo() {
		return 7;
	}
	
	public DadosFormaTEFFinanciamento() {}
	
	/**
	 * Constructor taking the descriptor, used by DadosFormaTEFFinanciamentoClassInfo.create to
	 * build instances for the store.
	 */
	public DadosFormaTEFFinanciamento(ClassInfo info) {
		super(info);
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFFinanciamento.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFFinanciamento.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}
	
	public void clearContents() {
		super.clearContents();
	}
}
