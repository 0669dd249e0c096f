package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Dado -> DadoCupomCTF 
 */
public class DadoCupomCTF extends Dado {

	/** Dado Vetor. */
	private DadoVetor linhasCupom;
	
	/**
	 * Construtor
	 */
	public DadoCupomCTF () {
		super();
	}

	/**
	 * @return Returns the linhasCupom.
	 */
	public DadoVetor getLinhasCupom() {
		// A negative state means the fields are not loaded yet, so the object is fetched first.
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return linhasCupom;
	}
	/**
	 * @param val The linhasCupom to set.
	 */
	public void setLinhasCupom(DadoVetor val) {
		// The dirty call must come before the write so the store persists the new vector;
		// setAltera then flags the change at the Dado level.
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		linhasCupom = val;
		setAltera(true);
	}

	/** 
	 *  	Variavel de suporte necessaria ao uid
	 */
	private static final long serialVersionUID = -3707011335757681908L;
	/** 
	 *  	Necessario para salvar no ObjectStore
	 *  	Objetos genericos
	*/
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoCupomCTF");	

	/* Faz loading lazy*/
	public void initializeContents(com.odi.GenericObject p1) {
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoCupomCTF.myOdiClassInfoInstance;
		// Index 1 is the only field in DadoCupomCTFClassInfo; the superclass then reads its own
		// fields.
		linhasCupom = (DadoVetor)p1.getClassField(1, cls);
		super.initializeContents(p1);
	}

	/*	 setado na serialização	*/
	public void flushContents(GenericObject p1) {
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoCupomCTF.myOdiClassInfoInstance;	
		p1.setClassField(1,linhasCupom,cls);
		super.flushContents(p1);
		}

	/* Limpa a memoria*/
	public void clearContents() {
		linhasCupom = null;
		super.clearContents();
	}

	/* Necessario para o ObjectStore
	 * Construtor usado na criacao a partir da descricao da classe
	 */
	public DadoCupomCTF(com.odi.ClassInfo p1) {
		super(p1);
	}


}
