/*
 * Persistent record of one exception report: name, message code, complement, detail vector and
 * time, each held as a Dado type. Getters call ObjectStore.fetch when ODIObjectState is negative.
 * Setters call ObjectStore.dirty before assigning when the 2 bit of the state is set, so a change
 * to a stored object is reported to the store. initializeContents and flushContents map the five
 * fields to slots 1 to 5, the same order as DadoInformeExcecaoClassInfo, and then hand over to
 * Dado for the fields it owns.
 */
package com.fensaro.services.exceptions.manager;

import com.odi.ClassInfo;

public  class DadoInformeExcecao
        extends 
        com.fensaro.info.tiposGerais.Dado
    {
	private 
	    com.fensaro.info.tiposGerais.DadoString nomeExcecao;
	private 
	    com.fensaro.info.tiposGerais.DadoString codigoMensagem;
	private 
	    com.fensaro.info.tiposGerais.DadoString complemento;
	private 
	    com.fensaro.info.tiposGerais.DadoVetor informacoesDetalhe;
	private 
	    com.fensaro.info.datas.DadoHora hora;

    
    public DadoInformeExcecao() {
        super();
    }

	/**
	 * Returns null until a value has been set or loaded; the same holds for every getter here.
	 */
	public com.fensaro.info.tiposGerais.DadoString getCodigoMensagem() {
    	    if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return codigoMensagem;
	}

	public com.fensaro.info.tiposGerais.DadoString getComplemento() {
    	    if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return complemento;
	}

	public com.fensaro.info.datas.DadoHora getHora() {
    	    if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return hora;
	}

	public com.fensaro.info.tiposGerais.DadoVetor getInformacoesDetalhe() {
    	    if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return informacoesDetalhe;
	}

	public com.fensaro.info.tiposGerais.DadoString getNomeExcecao() {
    	    if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return nomeExcecao;
	}

	public void setCodigoMensagem(com.fensaro.info.tiposGerais.DadoString newCodigoMensagem) {
        	// Every setter repeats this check before the assignment; a new persistent field needs
        	// the same guard in its setter.
        	if ( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    	    codigoMensagem = newCodigoMensagem;
	}

	public void setComplemento(com.fensaro.info.tiposGerais.DadoString newComplemento) {
        	if ( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    	    complemento = newComplemento;
	}

	public void setHora(com.fensaro.info.datas.DadoHora newHora) {
        	if ( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    	    hora = newHora;
	}

	public void setInformacoesDetalhe(com.fensaro.info.tiposGerais.DadoVetor newInformacoesDetalhe) {
        	if ( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    	    informacoesDetalhe = newInformacoesDetalhe;
	}

	public void setNomeExcecao(com.fensaro.info.tiposGerais.DadoString newNomeExcecao) {
        	if ( (super.ODIObjectState & 2) != 0 ) com.odi.ObjectStore.dirty(this);
    	    nomeExcecao = newNomeExcecao;
	}

	
    /**
     * Looked up once by class name and shared by initializeContents and flushContents to index the
     * fields.
     */
    transient static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.exceptions.manager.DadoInformeExcecao");

	public void initializeContents(com.odi.GenericObject data) {
    		ClassInfo odiClassInfo=myOdiClassInfoInstance;
    		nomeExcecao = (com.fensaro.info.tiposGerais.DadoString)data.getClassField(1, odiClassInfo);
    		codigoMensagem = (com.fensaro.info.tiposGerais.DadoString)data.getClassField(2, odiClassInfo);
    		complemento = (com.fensaro.info.tiposGerais.DadoString)data.getClassField(3, odiClassInfo);
    		informacoesDetalhe = (com.fensaro.info.tiposGerais.DadoVetor)data.getClassField(4, odiClassInfo);
    		hora = (com.fensaro.info.datas.DadoHora)data.getClassField(5, odiClassInfo);
    		// Own fields are read first, then Dado's; slot numbers 1 to 5 must stay in step with
    		// the field array in DadoInformeExcecaoClassInfo.
    		super.initializeContents(data);
	}

	public void flushContents(com.odi.GenericObject data) {
    		ClassInfo odiClassInfo=myOdiClassInfoInstance;
    		data.setClassField(1, nomeExcecao, odiClassInfo);
    		data.setClassField(2, codigoMensagem, odiClassInfo);
    		data.setClassField(3, complemento, odiClassInfo);
    		data.setClassField(4, informacoesDetalhe, odiClassInfo);
    		data.setClassField(5, hora, odiClassInfo);
    		super.flushContents(data);
	}

	public void clearContents() {
    		nomeExcecao = null;
    		codigoMensagem = null;
    		complemento = null;
    		informacoesDetalhe = null;
    		hora = null;
    		super.clearContents();
	}

	/**
	 * Called by DadoInformeExcecaoClassInfo.create; all five fields stay null until
	 * initializeContents runs.
	 */
	public DadoInformeExcecao(com.odi.ClassInfo info) {
    		super(info);
	}

}
