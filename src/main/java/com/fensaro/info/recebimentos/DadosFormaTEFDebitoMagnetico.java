/*
 * Concrete TEF payment-form type whose getTipo returns 5. It adds no fields, so its ODI hooks pass
 * straight through to DadosFormaTEF and the shared reset logic applies unchanged.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadosFormaTEFDebitoMagnetico extends DadosFormaTEF {
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTEFDebitoMagnetico");
	public int getTipo() {
		return 5;
	}
	
	// default constructors
	public DadosFormaTEFDebitoMagnetico() {}
	
	/**
	 * Constructor taking the descriptor, used by DadosFormaTEFDebitoMagneticoClassInfo.create to
	 * build instances for the store.
	 */
	public DadosFormaTEFDebitoMagnetico(ClassInfo info) {
		super(info);
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFDebitoMagnetico.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFDebitoMagnetico.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}
	
	public void clearContents() {
		super.clearContents();
	}
}
