/*
 * Vector entry holding one TotalPorAutorizadora that is persisted through ObjectStore. The getter
 * fetches the object when ODIObjectState is negative. The setter calls ObjectStore.dirty when bit
 * 2 of that state is set, before assigning. initializeContents, flushContents and clearContents
 * handle field index 1 and then pass on to the superclass for its own fields.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorTotalPorAutorizadora extends DadoOpcaoVetorGeral {

	private TotalPorAutorizadora totalPorAutorizadora;

	private static final long serialVersionUID = 4780824742411125921L;


public DadoOpcaoVetorTotalPorAutorizadora () {}

public TotalPorAutorizadora getTotalPorAutorizadora () {
  if(ODIObjectState < 0){
    ObjectStore. fetch(this);
  }
	return totalPorAutorizadora;
}

public void setTotalPorAutorizadora (TotalPorAutorizadora novoValor) {
  if((ODIObjectState & 2) != 0){
    ObjectStore. dirty(this);
  }
	totalPorAutorizadora = novoValor;
}
  static ClassInfo myOdiClassInfoInstance =
      ClassInfo.get("com.fensaro.info.transacoes.operacional.DadoOpcaoVetorTotalPorAutorizadora");
  public void initializeContents (GenericObject odiGeneric) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	this.totalPorAutorizadora = (TotalPorAutorizadora) odiGeneric.getClassField(1, odiClassInfo);
	super.initializeContents(odiGeneric);
  }
  public void flushContents (GenericObject odiGeneric) {
	ClassInfo odiClassInfo = myOdiClassInfoInstance;
	odiGeneric.setClassField(1, this.totalPorAutorizadora, odiClassInfo);
	super.flushContents(odiGeneric);
  }
  public void clearContents () {
	this.totalPorAutorizadora = null;
	super.clearContents();
  }
  /**
   * Called by DadoOpcaoVetorTotalPorAutorizadoraClassInfo.create; totalPorAutorizadora stays null
   * until initializeContents fills it.
   */
  public DadoOpcaoVetorTotalPorAutorizadora(ClassInfo odiClassInfo){ super(odiClassInfo); }
}
