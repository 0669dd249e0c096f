/*
 * Persistent holder for a receipt's customer, issuer and amount. Each getter fetches unloaded
 * contents before reading. Each setter marks the object dirty when bit value 2 of the state is
 * set, assigns, and calls setAltera(true). The store hooks map the three fields to class slots 1
 * to 3 and then delegate to DadoEventoTransacao.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.identificacoes.DadoImpPessoaJuridica;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoEmissaoRecibo extends DadoEventoTransacao {
	
public DadoEmissaoRecibo() {
   super();
}
public DadoClienteTransacao getClienteRecibo() {
   if(ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return clienteRecibo;
}
public DadoImpPessoaJuridica getEmissor() {
   if(ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return emissor;
}
public DadoCSIBigDecimal getValorRecibo() {
   if(ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return valorRecibo;
}
public void setClienteRecibo(DadoClienteTransacao novoValor) {
   if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.clienteRecibo = novoValor;
	setAltera(true);
}
public void setEmissor(DadoImpPessoaJuridica novoValor) {
   if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.emissor = novoValor;
	setAltera(true);
}
public void setValorRecibo(DadoCSIBigDecimal novoValor) {
   if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}
	this.valorRecibo = novoValor;
	setAltera(true);
}
/**
 * Declaration order does not matter to the store; the persisted order is valorRecibo 1,
 * clienteRecibo 2, emissor 3, as in DadoEmissaoReciboClassInfo.
 */
private DadoClienteTransacao clienteRecibo;
private DadoCSIBigDecimal valorRecibo;
private DadoImpPessoaJuridica emissor;
public void initializeContents(GenericObject object) {
   
   // Slot numbers follow the fields array order, so reading clienteRecibo from 1 here would cast a
   // DadoCSIBigDecimal and fail.
   valorRecibo = (DadoCSIBigDecimal) object.getClassField(1, myOdiClassInfoInstance);
   clienteRecibo = (DadoClienteTransacao) object.getClassField(2, myOdiClassInfoInstance);
   emissor = (DadoImpPessoaJuridica) object.getClassField(3, myOdiClassInfoInstance);
   super.initializeContents(object);
}
public void flushContents(GenericObject object) {
   object.setClassField(1, this.valorRecibo, this.myOdiClassInfoInstance);
   object.setClassField(2, this.clienteRecibo, this.myOdiClassInfoInstance);
   object.setClassField(3, this.emissor, this.myOdiClassInfoInstance);
   super.flushContents(object);
}
/**
 * All three references are dropped before the superclass clears its own state.
 */
public void clearContents() {
   valorRecibo = null;
   clienteRecibo = null;
   emissor = null;
   super.clearContents();
}
static ClassInfo myOdiClassInfoInstance = 
	ClassInfo.get("com.fensaro.info.transacoes.venda.DadoEmissaoRecibo");

  public DadoEmissaoRecibo(ClassInfo info) {
     super(info);
  }
}
