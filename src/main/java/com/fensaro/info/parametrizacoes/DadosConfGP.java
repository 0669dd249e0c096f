/*
 * Persistent variant of DadosConfComponente that adds no stored fields of its own. Its content
 * hooks pass straight to the base class, and its equality only adds a type check. The static block
 * looks up its descriptor by class name once, when the class loads.
 */
package com.fensaro.info.parametrizacoes;

//==================================================
//Model
//==================================================

public class DadosConfGP extends DadosConfComponente {
	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.DadosConfGP");
	};

	public DadosConfGP() {
	}

	/**
	 * True only when the base comparison holds and obj is also a DadosConfGP. A plain
	 * DadosConfComponente with equal base data therefore compares unequal here.
	 */
	public boolean equals(Object obj) {
		boolean retorno;

		if (!super.equals(obj)) {
			retorno = false;
		} else {

			if (obj instanceof DadosConfGP) {
				retorno = true;
			} else {
				retorno = false;
			}
		}

		return retorno;
	}

	/**
	 * With no fields declared here, loading and writing state is entirely the base class's work.
	 */
	public void initializeContents(com.odi.GenericObject oos) {
		// initialize all class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// initialize base class contents
		super.initializeContents(oos);
	}

	public void flushContents(com.odi.GenericObject oos) {
		// Write all our class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// flush base class contents
		super.flushContents(oos);
	}

	public void clearContents() {
		// Clear ancestors
		super.clearContents();
	}

	/**
	 * Used by DadosConfGPClassInfo.create to build instances for the store.
	 */
	public DadosConfGP(com.odi.ClassInfo ci) {
		super(ci);
	}
}
