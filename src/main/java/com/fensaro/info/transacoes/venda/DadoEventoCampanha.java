/*
 * Persistent holder for a campaign event: campaign key, campaign type, discount value, tier
 * reached, prize count and a DadoVetor named dadoMac. Getters fetch unloaded contents before
 * reading. Setters mark the object dirty when bit value 2 of the state is set and then assign;
 * unlike the setters in the other holders here, they do not call setAltera. The store hooks map
 * the six fields to class slots 1 to 6 and then delegate to DadoEventoTransacao.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoEventoCampanha extends DadoEventoTransacao {

	public DadoEventoCampanha() {
		super();
	}

	/**
	 * Every getter in this class repeats the same check: a negative state triggers
	 * ObjectStore.fetch so the returned field is loaded.
	 */
	public DadoChaveString getDadoCampanha() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dadoCampanha;
	}
	public DadoInt getDadoFaixaAtingida() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dadoFaixaAtingida;
	}
	public DadoVetor getDadoMac() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dadoMac;
	}
	public DadoInt getDadoQtdePremios() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dadoQtdePremios;
	}
	public DadoInt getDadoTipoCampanha() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dadoTipoCampanha;
	}
	public DadoCSIBigDecimal getDadoValorDesconto() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dadoValorDesconto;
	}
	/**
	 * Only marks the object dirty and assigns; any change flag kept by setAltera in the superclass
	 * is left as it was.
	 */
	public void setDadoCampanha(DadoChaveString newDadoCampanha) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadoCampanha = newDadoCampanha;
	}
	public void setDadoFaixaAtingida(DadoInt newDadoFaixaAtingida) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadoFaixaAtingida = newDadoFaixaAtingida;
	}
	public void setDadoMac(DadoVetor newDadoMac) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadoMac = newDadoMac;
	}
	public void setDadoQtdePremios(DadoInt newDadoQtdePremios) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadoQtdePremios = newDadoQtdePremios;
	}
	public void setDadoTipoCampanha(DadoInt newDadoTipoCampanha) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadoTipoCampanha = newDadoTipoCampanha;
	}
	public void setDadoValorDesconto(DadoCSIBigDecimal newDadoValorDesconto) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dadoValorDesconto = newDadoValorDesconto;
	}
	
	/**
	 * Declaration order differs from the persisted order: dadoCampanha 1, dadoTipoCampanha 2,
	 * dadoValorDesconto 3, dadoFaixaAtingida 4, dadoQtdePremios 5, dadoMac 6.
	 */
	private DadoVetor dadoMac;
	private DadoChaveString dadoCampanha;
	private DadoInt dadoTipoCampanha;
	private DadoCSIBigDecimal dadoValorDesconto;
	private DadoInt dadoFaixaAtingida;
	private DadoInt dadoQtdePremios;
	/**
	 * Fixed serialization id, so Java serialization keeps matching this class across recompiles.
	 */
	private static final long serialVersionUID = -9050846775288525155L;

	public void initializeContents(GenericObject object) {
		// Each index must match the position in DadoEventoCampanhaClassInfo's fields array,
		// counted from 1; for example, dadoMac is the sixth entry and is read from slot 6.
		dadoCampanha = (DadoChaveString) object.getClassField(1, myOdiClassInfoInstance);
		dadoTipoCampanha = (DadoInt) object.getClassField(2, myOdiClassInfoInstance);
		dadoValorDesconto = (DadoCSIBigDecimal) object.getClassField(3, myOdiClassInfoInstance);
		dadoFaixaAtingida = (DadoInt) object.getClassField(4, myOdiClassInfoInstance);
		dadoQtdePremios = (DadoInt) object.getClassField(5, myOdiClassInfoInstance);
		dadoMac = (DadoVetor) object.getClassField(6, myOdiClassInfoInstance);
		
		// The superclass reads its own fields only after this class's six slots have been read.
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object) {
		object.setClassField(1, dadoCampanha, myOdiClassInfoInstance);
		object.setClassField(2, dadoTipoCampanha, myOdiClassInfoInstance);
		object.setClassField(3, dadoValorDesconto, myOdiClassInfoInstance);
		object.setClassField(4, dadoFaixaAtingida, myOdiClassInfoInstance);
		object.setClassField(5, dadoQtdePremios, myOdiClassInfoInstance);
		object.setClassField(6, dadoMac, myOdiClassInfoInstance);	
		super.flushContents(object);
	}
	/**
	 * All six references are dropped before the superclass clears its state.
	 */
	public void clearContents() {
		this.dadoCampanha = null;
		this.dadoTipoCampanha = null;
		this.dadoValorDesconto = null;
		this.dadoFaixaAtingida = null;
		this.dadoQtdePremios = null;
		this.dadoMac = null;
		super.clearContents();
	}
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.transacoes.venda.DadoEventoCampanha");
	/**
	 * Called by DadoEventoCampanhaClassInfo.create when the store rebuilds an instance.
	 */
	public DadoEventoCampanha(ClassInfo info) {
		super(info);
	}
}
