/*
 * Persistent holder for an emitted invoice as a DadoNotaFiscal in class field 1. Reads fetch
 * unloaded contents first, and writes mark the object dirty when needed before setting the field
 * and the change flag.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoEmissaoNF extends DadoEventoTransacao {
	
public DadoEmissaoNF() {
   super();
}
public DadoNotaFiscal getNotaEmitida() {
  if(ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return notaEmitida;
}
public void setNotaEmitida(DadoNotaFiscal novoValor) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.notaEmitida = novoValor;
	setAltera(true);
}
private DadoNotaFiscal notaEmitida;

public void initializeContents(GenericObject object) {

   
   // Index 1 matches the notaEmitida entry in DadoEmissaoNFClassInfo; flushContents writes the
   // same slot.
   this.notaEmitida = (DadoNotaFiscal) object.getClassField(1, myOdiClassInfoInstance);
   super.initializeContents(object);
}
public void flushContents(GenericObject object) {
   object.setClassField(1, this.notaEmitida, myOdiClassInfoInstance);
   super.flushContents(object);
}
public void clearContents() {
   this.notaEmitida = null;
   super.clearContents();
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoEmissaoNF");

  public DadoEmissaoNF(ClassInfo info) {
     super(info);
  }
  
}
