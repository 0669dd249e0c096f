/*
 * Concrete TEF payment-form type whose getTipo returns 4. It adds no fields, so its ODI hooks pass
 * straight through to DadosFormaTEF and the shared reset logic applies unchanged.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadosFormaTEFCreditoMagnetico extends DadosFormaTEF {
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTEFCreditoMagnetico");
	public int getTipo() {
		return 4;
	}
	
	// default constructors
	public DadosFormaTEFCreditoMagnetico() {}
	
	/**
	 * Constructor taking the descriptor, used by DadosFormaTEFCreditoMagneticoClassInfo.create to
	 * build instances for the store.
	 */
	public DadosFormaTEFCreditoMagnetico(ClassInfo info) {
		super(info);
	}
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFCreditoMagnetico.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEFCreditoMagnetico.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}
	
	public void clearContents() {
		super.clearContents();
	}
}
