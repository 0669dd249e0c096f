/*
 * Adds no stored fields of its own: initialization, clearing and flushing all pass straight to
 * DadoDadosRecebimento, which matches the empty field list in DadoRecebimentoDinheiroClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoRecebimentoDinheiro extends DadoDadosRecebimento {
    static ClassInfo myOdiClassInfoInstance;

public DadoRecebimentoDinheiro() {
	super();
}
public void initializeContents(GenericObject object) {
	super.initializeContents(object);
}
public void clearContents() {
	super.clearContents();
}
/**
 * Write cached contents to ODI.
 */
public void flushContents(GenericObject object) {
	super.flushContents(object);
}

	public DadoRecebimentoDinheiro(ClassInfo myOdiClassInfo) {
		super(myOdiClassInfo);
	}
	
	static {
			// Looks up the descriptor by class name once, when the class is loaded.
			myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoRecebimentoDinheiro");
	}
}
