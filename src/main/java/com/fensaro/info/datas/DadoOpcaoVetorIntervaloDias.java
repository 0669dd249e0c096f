/*
 * Keeps the selected IntervaloDias for an option-over-a-vector Dado on top of DadoOpcaoVetorGeral;
 * access goes through fetch and dirty checks on the state byte, and the content hooks copy valor
 * before the parent handles its own stored fields.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Implementa um dado que conterá uma opção de escolha sobre
 * um vetor de IntervalosDeDias diferentes.</p>
 */
public class DadoOpcaoVetorIntervaloDias extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral
{
    public DadoOpcaoVetorIntervaloDias(){
	super();
    }
    
  private IntervaloDias valor;
    public IntervaloDias getValor(){
	if(ODIObjectState < 0)
	    ObjectStore.fetch(this);
	return valor;
    }
    public void setValor(IntervaloDias novoValor){
	if((ODIObjectState&2)!=0)
	    ObjectStore.dirty(this);
	valor=novoValor;
    }

    public void initializeContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	// Index 1 is relative to this class's ClassInfo; because fields[0] is its only entry, field N
	// maps to fields[N-1].
	valor = (IntervaloDias) object.getClassField(1, odiClassInfo);
	super.initializeContents(object);
    }

    public void flushContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	object.setClassField(1, valor, odiClassInfo);
	super.flushContents(object);
    }

    public void clearContents() {
	valor = null;
	super.clearContents();
    }


  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias");
    /**
     * Used by DadoOpcaoVetorIntervaloDiasClassInfo.create() to build a hollow instance, which
     * initializeContents then fills.
     */
    public DadoOpcaoVetorIntervaloDias(ClassInfo info) {
	super(info );
    }
}
