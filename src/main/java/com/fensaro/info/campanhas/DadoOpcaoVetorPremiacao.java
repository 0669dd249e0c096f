/*
 * Holds one DadoPremiacao as a vector option persisted through ODI. getValor loads stored contents
 * when ODIObjectState is negative, and setValor calls ObjectStore.dirty when bit 2 is set. The
 * value is moved at field index 1, after which the superclass handles its own fields.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorPremiacao extends DadoOpcaoVetorGeral {
	// valor
	private DadoPremiacao valor;
	/**
	 * Fixes the serialization identity so stored streams keep matching this class.
	 */
	private static final long serialVersionUID = -4271161895318890967L;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.DadoOpcaoVetorPremiacao");
	public DadoOpcaoVetorPremiacao() {
		super();
	}

	public DadoPremiacao getValor() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return valor;
	}

	/**
	 * Marks the object dirty before the assignment so the new value is flushed to the store.
	 */
	public void setValor(DadoPremiacao newValor) {
			if((ODIObjectState & 2) != 0)ObjectStore.dirty(this);
				this.valor = newValor;
	}
	public DadoOpcaoVetorPremiacao(final ClassInfo ci) {
		super(ci);
	}


	/**
	 * Index 1 matches the single entry in DadoOpcaoVetorPremiacaoClassInfo's fields array.
	 */
	public void initializeContents(final GenericObject go) {
		final ClassInfo ci = myOdiClassInfoInstance;
		valor = (DadoPremiacao)go.getClassField(1, ci);

		super.initializeContents(go);
	}

	public void flushContents(final GenericObject go) {
		final ClassInfo ci = myOdiClassInfoInstance;
		go.setClassField(1, valor, ci);

		super.flushContents(go);
	}

	public void clearContents() {valor = null;

		super.clearContents();
	}
}
