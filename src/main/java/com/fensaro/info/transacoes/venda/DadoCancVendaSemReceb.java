/*
 * Persistent data holder that adds no fields to DadoEventoTransacao; its store hooks only delegate
 * to the superclass. DadoCancVendaSemRecebClassInfo rebuilds it through the ClassInfo constructor
 * when the store loads an instance.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.GenericObject;

public class DadoCancVendaSemReceb extends DadoEventoTransacao {
	
public DadoCancVendaSemReceb() {
   super();
}

public void initializeContents(GenericObject object) {
   super.initializeContents(object);
}
public void flushContents(GenericObject object) {
   super.flushContents(object);
}
public void clearContents() {
   super.clearContents();
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoCancVendaSemReceb");

  public DadoCancVendaSemReceb(ClassInfo info) {
     super(info);
  }

}
