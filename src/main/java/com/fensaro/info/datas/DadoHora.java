/*
 * Holds one Hora value inside a Dado for ObjectStore persistence: the getter fetches state first,
 * the setter dirties the object and flags the change, and the content hooks move valor to and from
 * the stored object before handling the parent's fields.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Implementa um dado Hora.</p>
 */
public class DadoHora extends com.fensaro.info.tiposGerais.Dado
{
  private Hora valor;
    public Hora getValor(){
	if(ODIObjectState < 0)
	    ObjectStore.fetch(this);
	return valor;
    }
    public void setValor(Hora novoValor){
	if((ODIObjectState&2)!=0)
	    ObjectStore.dirty(this);
	valor=novoValor;
	setAltera(true);
    }

    public void initializeContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	// Field number 1 is counted within this class's ClassInfo, so it matches the single entry
	// fields[0] of DadoHoraClassInfo.
	valor = (Hora) object.getClassField(1, odiClassInfo);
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


  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DadoHora");
    public DadoHora(ClassInfo info) {
	super(info );
    }
    public DadoHora(){}
}
