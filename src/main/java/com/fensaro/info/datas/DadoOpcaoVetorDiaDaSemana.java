/*
 * Stores the chosen DiaDaSemana for an option-over-a-vector Dado built on DadoOpcaoVetorGeral;
 * valor is fetched before reads and the object is dirtied before writes, and each content hook
 * deals with valor first and then defers to the parent.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Implementa um dado que conterá uma opção de escolha sobre
 * um vetor de DiasDaSemana diferentes.</p>
 */
public class DadoOpcaoVetorDiaDaSemana extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral
{
    public DadoOpcaoVetorDiaDaSemana(){
	super();
    }
    
  private DiaDaSemana valor;
    public DiaDaSemana getValor(){
	if(ODIObjectState < 0)
	    ObjectStore.fetch(this);
	return valor;
    }
    /**
     * Only marks the store object dirty before assigning; unlike DadoHora's setter, it makes no
     * setAltera call.
     */
    public void setValor(DiaDaSemana novoValor){
	if((ODIObjectState&2)!=0)
	    ObjectStore.dirty(this);
	valor=novoValor;
    }

    public void initializeContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	valor = (DiaDaSemana) object.getClassField(1, odiClassInfo);
	super.initializeContents(object);
    }

    public void flushContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	object.setClassField(1, valor, odiClassInfo);
	super.flushContents(object);
    }

    /**
     * Nulls valor before the parent clears its own fields, in the same order used by
     * initializeContents and flushContents.
     */
    public void clearContents() {
	valor = null;
	super.clearContents();
    }


  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana");
    public DadoOpcaoVetorDiaDaSemana(ClassInfo info) {
	super(info );
    }
}
