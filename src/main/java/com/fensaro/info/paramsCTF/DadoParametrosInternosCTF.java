/*
 * Wraps a single ParametrosInternosCTF value as a persistent Dado. getValor calls fetch first when
 * the state byte is negative. setValor calls dirty when bit 2 of that byte is set, then stores the
 * value and sets the change flag. The value travels in generic-object slot 1 through
 * initializeContents and flushContents.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Dado -> DadoParametrosInternosCTF
 * 
 */
public class DadoParametrosInternosCTF extends Dado {

	/** Parametros Internos CTF. */
	private ParametrosInternosCTF parametrosInternosCTF;

	/** Contrutor. */
	public DadoParametrosInternosCTF() {
		super();
	}

	public ParametrosInternosCTF getValor() {
		if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return parametrosInternosCTF;
	}

	public void setValor(ParametrosInternosCTF novoValor) {
		if ((super.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		this.parametrosInternosCTF = novoValor;
		setAltera(true);
	}

	/** Necessario para salvar no ObjectStore. */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParametrosInternosCTF");

	/** Variavel de suporte necessaria ao uid. */
	private static final long serialVersionUID = -3573443887346475726L;

	/** Faz loading lazy. */
	public void initializeContents(com.odi.GenericObject p1) {
		// Slot 1 must match the slot flushContents writes. The class info is taken straight from
		// the static field instead of a local variable.
		parametrosInternosCTF = (ParametrosInternosCTF) p1.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(p1);
	}

	/* setado na serialização */
	public void flushContents(com.odi.GenericObject p1) {
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoParametrosInternosCTF.myOdiClassInfoInstance;
		p1.setClassField(1, parametrosInternosCTF, cls);
		super.flushContents(p1);
	}

	/* Limpa a memoria */
	public void clearContents() {
		parametrosInternosCTF = null;
		super.clearContents();
	}

	/*
	 * Necessario para o ObjectStore
	 */
	public DadoParametrosInternosCTF(com.odi.ClassInfo p1) {
		super(p1);
	}

}
