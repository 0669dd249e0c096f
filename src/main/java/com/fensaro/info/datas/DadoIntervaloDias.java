/*
 * Persists one IntervaloDias value as a Dado: reads fetch first when the state byte is negative,
 * writes dirty the object and call setAltera(true), and the content hooks handle valor before
 * passing the generic object to the parent.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Implementa um dado IntervaloDias.</p>
 */
public class DadoIntervaloDias extends com.fensaro.info.tiposGerais.Dado
{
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
	setAltera(true);
    }

    public void initializeContents(com.odi.GenericObject object) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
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


  /**
   * Looked up by class name when the class loads, and passed by every content hook, so field 1
   * means this class's valor and not a parent field.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.DadoIntervaloDias");
    public DadoIntervaloDias(ClassInfo info) {
	super(info );
    }
    public DadoIntervaloDias(){}
}
