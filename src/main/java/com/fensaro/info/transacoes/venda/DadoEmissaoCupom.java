/*
 * Persistent holder for a receipt number as a DadoInt stored in class field 1. The getter fetches
 * an unloaded object first; the setter marks it dirty when needed and calls setAltera(true).
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoEmissaoCupom extends DadoEventoTransacao {
	
public DadoEmissaoCupom() {
   super();
}
public DadoInt getNumeroCupom() {
   if(ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return numeroCupom;
}
public void setNumeroCupom(DadoInt novoValor) {
   if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.numeroCupom = novoValor;
	setAltera(true);
}
private DadoInt numeroCupom;
public void initializeContents(GenericObject object) {
   // Own field is read before the superclass fields, and flushContents writes in the same order;
   // index 1 is the single entry in DadoEmissaoCupomClassInfo.
   numeroCupom = (DadoInt) object.getClassField(1, myOdiClassInfoInstance);
   super.initializeContents(object);
}
public void flushContents(GenericObject object) {
   object.setClassField(1, this.numeroCupom, this.myOdiClassInfoInstance);
   super.flushContents(object);
}
public void clearContents() {
   numeroCupom = null;
   super.clearContents();
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoEmissaoCupom");

  public DadoEmissaoCupom(ClassInfo info) {
     super(info);
  }
}
