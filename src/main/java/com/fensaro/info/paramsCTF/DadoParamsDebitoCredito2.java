package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Dado -> DadoParamsDebitoCredito2 
 * O DadoParamsDebitoCredito2 guarda
 * um ParamsDebitoCredito2
 */

public class DadoParamsDebitoCredito2 extends Dado {

	/**Parametros Debito Credito. */
	private ParamsDebitoCredito2 paramsDebitoCredito2;

	/** Construtor. */
	public DadoParamsDebitoCredito2() {
		super();
	}
	
	public ParamsDebitoCredito2 getValor(){
		// A negative state means the fields are not loaded yet, so the object is fetched before
		// the stored value is read.
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return paramsDebitoCredito2;
	}

	public void setValor(ParamsDebitoCredito2 novoValor) {
		// The dirty call must come before the assignment so the new value is saved; setAltera then
		// records the change.
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.paramsDebitoCredito2 = novoValor;
		setAltera(true);
	}

	/** Variavel de suporte necessaria ao uid. */
	private static final long serialVersionUID = 7808451922183670989L;

	/** Necessario para salvar no ObjectStore. */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsDebitoCredito2");

	/* Faz loading lazy. */
	public void initializeContents(com.odi.GenericObject p1) {
		// Index 1 must match the single field in the class info and the index used by
		// flushContents; the superclass reads afterwards.
		paramsDebitoCredito2 = (ParamsDebitoCredito2)p1.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(p1);    
	}

	/* setado na serialização */
	public void flushContents(com.odi.GenericObject p1) {  
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoParamsDebitoCredito2.myOdiClassInfoInstance;	  
		p1.setClassField(1,paramsDebitoCredito2,cls);
		super.flushContents(p1);
	}

	/* Limpa a memoria. */
	public void clearContents() {
		paramsDebitoCredito2 = null;
		super.clearContents();
	}

	/* Necessario para o ObjectStore
 	*/
	public DadoParamsDebitoCredito2(com.odi.ClassInfo p1) {
		super(p1);
	}

}
