/*
 * Extends DadoOpcaoVetorGeral with one persistent reference to a DadosInfProdDepLoja. The getter
 * fetches the object when ODIObjectState is negative. The setter marks it dirty through
 * ObjectStore.dirty when bit 2 of the state is set, and does this before it assigns the new value.
 * The contents methods handle this class's field at position 1 of its own ClassInfo and then pass
 * the GenericObject to the superclass.
 */
package com.fensaro.info.produtosEP;

import com.odi.ObjectStore;

public class DadoOpcaoVetorInfProdDepLoja  extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {
	
	private DadosInfProdDepLoja infProdDepLoja;
	
	public DadoOpcaoVetorInfProdDepLoja() {
		super();
	}
	public DadosInfProdDepLoja getInfProdDepLoja() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return infProdDepLoja;
	}
	public void setInfProdDepLoja(DadosInfProdDepLoja newDado) {
		// Marking dirty before the assignment lets the store record the change; without it the new
		// value might not be written back.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		infProdDepLoja = newDado;
	}

	/**
	 * This class's field is read first, from position 1 of its own ClassInfo, and the superclass
	 * then reads its own fields from the same GenericObject.
	 */
	public void initializeContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = DadoOpcaoVetorInfProdDepLoja.myOdiClassInfoInstance;
	
		infProdDepLoja = (DadosInfProdDepLoja)theGenericObject.getClassField(1, ci);
		super.initializeContents(theGenericObject);
	}
	public void flushContents(com.odi.GenericObject theGenericObject) {
		com.odi.ClassInfo ci = DadoOpcaoVetorInfProdDepLoja.myOdiClassInfoInstance;
	
		theGenericObject.setClassField(1, infProdDepLoja, ci);
		super.flushContents(theGenericObject);
	}
	public void clearContents() {
	
		infProdDepLoja = null;
	
		super.clearContents();
	}
	/**
	 * Used by the ClassInfo's create; infProdDepLoja stays null until initializeContents sets it.
	 */
	public DadoOpcaoVetorInfProdDepLoja(com.odi.ClassInfo classInfo) {
		super(classInfo);
	}
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.produtosEP.DadoOpcaoVetorInfProdDepLoja");
	
	public static void main(String args[]) {
		
	}
}
