/*
 * Wraps a single Periodo in a Dado so it can be persisted: the getter fetches stored state when
 * needed, the setter dirties the object and calls setAltera(true), and the content hooks copy
 * valor before the parent's fields.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Implementa um dado Periodo.</p>
 */
public class DadoPeriodo extends com.fensaro.info.tiposGerais.Dado
{
  private Periodo valor;
    public Periodo getValor(){
	if(ODIObjectState < 0)
	    ObjectStore.fetch(this);
	return valor;
    }
    public void setValor(Periodo novoValor){
	if((ODIObjectState&2)!=0)
	    ObjectStore.dirty(this);
	valor=novoValor;
	// Flags the change at the Dado level after the store has already been told the object is
	// dirty.
	setAltera(true);
    }

    public void initializeContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	valor = (Periodo) object.getClassField(1, odiClassInfo);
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


  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DadoPeriodo");
    public DadoPeriodo(ClassInfo info) {
	super(info );
    }
    public DadoPeriodo(){}
}
