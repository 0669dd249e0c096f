/*
 * Persistent option value holding one DadoInformeExcecao on top of DadoOpcaoVetorGeral. getValor
 * fetches the object first when its state is negative, and setValor calls dirty when the 2 bit is
 * set, as DadoInformeExcecao does. Its one field sits in slot 1 and is read and written before the
 * parent's fields.
 */
package com.fensaro.services.exceptions.manager;

import com.odi.ClassInfo;

public  class DadoOpcaoVetorInformeExcecao
        extends 
        com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral
    {
	private 
	    DadoInformeExcecao informeExcecao;

    
    public DadoOpcaoVetorInformeExcecao() {
        super();
    }

	public DadoInformeExcecao getValor() {
    	    if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return informeExcecao;
	}

	public void setValor(DadoInformeExcecao novoValor) {
        	if ( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    	    informeExcecao = novoValor;
	}

	
    transient static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao");

	public void initializeContents(com.odi.GenericObject data) {
    		informeExcecao = (DadoInformeExcecao)data.getClassField(1, myOdiClassInfoInstance);
    		super.initializeContents(data);
	}

	public void flushContents(com.odi.GenericObject data) {
    		ClassInfo odiClassInfo=myOdiClassInfoInstance;
    		data.setClassField(1, informeExcecao, odiClassInfo);
    		super.flushContents(data);
	}

	public void clearContents() {
    		informeExcecao = null;
    		super.clearContents();
	}

	/**
	 * Used by create in the matching ClassInfo; informeExcecao stays null until initializeContents
	 * fills it.
	 */
	public DadoOpcaoVetorInformeExcecao(com.odi.ClassInfo info) {
    		super(info);
	}

}
