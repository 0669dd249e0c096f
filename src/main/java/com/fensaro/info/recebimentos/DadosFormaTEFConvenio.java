/*
 * Concrete TEF payment-form type whose getTipo returns 8. It adds no fields, so its ODI hooks pass
 * straight through to DadosFormaTEF and the shared reset logic applies unchanged.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadosFormaTEFConvenio extends DadosFormaTEF {
	private static final long serialVersionUID = -790170350575484635L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTEFConvenio");
	public int getTipo() {
		return 8;
	}
	
	// default constructors
	public DadosFormaTEFConvenio() {}
	
	/**
	 * Constructor taking the descriptor, used by DadosFormaTEFConvenioClassInfo.create to build
	 * instances for the store.
	 */
	public DadosFormaTEFConvenio(ClassInfo info) {
		super(info);
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFConvenio.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFConvenio.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}
	
	public void clearContents() {
		super.clearContents();
	}
}
