/*
 * Persistent data counterpart of ConsultaItem, holding the queried product as a DadoCodGeral in
 * class field 1; ConsultaItem.getDado creates and fills it.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoConsultaItem extends DadoEventoTransacao {
	
public DadoConsultaItem() {
   super();
}
public DadoCodGeral getProdutoConsultado() {
   // A negative state means the contents are not loaded yet, so fetch runs before the field is
   // returned.
   if(ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return produtoConsultado;
}
public void setProdutoConsultado(DadoCodGeral novoValor) {
   // When bit value 2 of the state is set, the store is told the object is dirty before the field
   // changes; setAltera(true) then flags the change.
   if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.produtoConsultado = novoValor;
	setAltera(true);
}
private DadoCodGeral produtoConsultado;

public void initializeContents(GenericObject object) {

   this.produtoConsultado = (DadoCodGeral) object.getClassField(1, myOdiClassInfoInstance);
   super.initializeContents(object);
}
public void flushContents(GenericObject object) {

   object.setClassField(1, this.produtoConsultado, myOdiClassInfoInstance);
   super.flushContents(object);
}
public void clearContents() {

   this.produtoConsultado = null;
   super.clearContents();
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.DadoConsultaItem");

  public DadoConsultaItem(ClassInfo info) {
     super(info);
  }

}
