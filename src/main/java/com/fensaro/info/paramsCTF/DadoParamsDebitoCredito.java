package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.Dado;

/**
Dado -> DadoParamsDebitoCredito 
 */

public class DadoParamsDebitoCredito extends Dado {

	/**Parametros Debito Credito. */
	private ParamsDebitoCredito paramsDebitoCredito;

	/** Construtor. */
	public DadoParamsDebitoCredito() {
		super();
	}
	
	public ParamsDebitoCredito getValor(){
		// A negative state means the fields are not loaded yet, so the object is fetched before
		// the value is read.
		if(super.ODIObjectState<0) com.odi.ObjectStore.fetch(this);
		return paramsDebitoCredito;
	}

	public void setValor(ParamsDebitoCredito novoValor) {
		// The dirty call must come before the write so the store saves the new parameters;
		// setAltera then records the change.
		if((super.ODIObjectState & 2)!=0) com.odi.ObjectStore.dirty(this);
		this.paramsDebitoCredito = novoValor;
		setAltera(true);
	}

	/** Variavel de suporte necessaria ao uid. */
	private static final long serialVersionUID = 8892847082645943803L;

	/** Necessario para salvar no ObjectStore. */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsDebitoCredito");

	/* Faz loading lazy. */
	public void initializeContents(com.odi.GenericObject p1) {
		// Index 1 must match the single field in the class info and the index used by
		// flushContents.
		paramsDebitoCredito = (ParamsDebitoCredito)p1.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(p1);    
	}

	/* setado na serialização */
	public void flushContents(com.odi.GenericObject p1) {  
		com.odi.ClassInfo cls = com.fensaro.info.paramsCTF.DadoParamsDebitoCredito.myOdiClassInfoInstance;	  
		p1.setClassField(1,paramsDebitoCredito,cls);
		super.flushContents(p1);
	}

	/* Limpa a memoria. */
	public void clearContents() {
		paramsDebitoCredito = null;
		super.clearContents();
	}

	/* Necessario para o ObjectStore
 	*/
	public DadoParamsDebitoCredito(com.odi.ClassInfo p1) {
		super(p1);
	}

}
