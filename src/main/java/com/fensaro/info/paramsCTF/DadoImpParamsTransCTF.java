package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Esta classe é abstrata; o valor concreto e fornecido pelas subclasses.
 * Dado -> DadoImpParamsTransCTF
 * 
 */

public abstract class DadoImpParamsTransCTF extends Dado {

	/**
	 * Construtor.
	 */
	public DadoImpParamsTransCTF() {
		super();
	}

	/**
	 * Getter abstrato para obter valor concreto
	 * 
	 * @return valor concreto dos parametros
	 */
	abstract public ParamsTransCTF getValor();

	/* Faz loading lazy */
	public void initializeContents(com.odi.GenericObject p1) {
		// The class info is fetched but unused; this class has no fields of its own, so all work
		// is passed to Dado.
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoImpParamsTransCTF.myOdiClassInfoInstance;
		super.initializeContents(p1);
	}

	/* setado na serialização */
	public void flushContents(com.odi.GenericObject p1) {
		// The schema for this class has an empty field list, so only the superclass contents are
		// written.
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoImpParamsTransCTF.myOdiClassInfoInstance;
		super.flushContents(p1);
	}

	/* Limpa a memoria */
	public void clearContents() {
		super.clearContents();
	}

	/*
	 * Necessario para o ObjectStore
	 */
	public DadoImpParamsTransCTF(com.odi.ClassInfo p1) {
		super(p1);
	}

	/**
	 * Necessario para salvar no ObjectStore. Objetos genericos
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoImpParamsTransCTF");
}
