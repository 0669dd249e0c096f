/*
 * Adds six persistent fields (senha, precisaSenha, tamanhoSenha, taxaServico, formaPagamento and
 * algorLeituraSenhaPin) to DadoParamsTransCartao, stored in an ObjectStore database. Before it
 * reads, each getter lets the store load the object when ODIObjectState is negative. Before it
 * writes, each setter marks the object dirty in the store, and after writing it records the change
 * with setAltera. The store fills and saves these fields through initializeContents and
 * flushContents, which address them by position in this class's ClassInfo and then pass the object
 * to the superclass for the fields it inherits.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransFinanceiraCartao extends DadoParamsTransCartao {
	
	private DadoString senha;
	
	private DadoBoolean precisaSenha;
	
	private DadoInt tamanhoSenha;
	
	private DadoCSIBigDecimal taxaServico;

	private DadoString formaPagamento;
	
	private DadoInt algorLeituraSenhaPin;
	
	
	public DadoInt getAlgorLeituraSenhaPin() {
		// A negative state makes the getter ask the store to fetch the object's contents before
		// the field is read, so the value returned comes from the stored object and not from an
		// unloaded one.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return algorLeituraSenhaPin;
	}
	
	public DadoString getFormaPagamento() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return formaPagamento;
	}
	
	public DadoBoolean getPrecisaSenha() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return precisaSenha;
	}
	
	public DadoString getSenha() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return senha;
	}
	
	public DadoInt getTamanhoSenha() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tamanhoSenha;
	}
	
	public DadoCSIBigDecimal getTaxaServico() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return taxaServico;
	}
	
	public void setAlgorLeituraSenhaPin(DadoInt novoValor) {
		// Bit 2 of ODIObjectState decides whether the store is told about the write, and dirty is
		// called before the assignment so the new value is part of the next flush.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.algorLeituraSenhaPin = novoValor;
		// setAltera(true) records the change on the object itself, apart from the store's dirty
		// marking.
		this.setAltera(true);
	}
	
	public void setFormaPagamento(DadoString novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.formaPagamento = novoValor;
		this.setAltera(true);
	}
	
	public void setPrecisaSenha(DadoBoolean novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.precisaSenha = novoValor;
		this.setAltera(true);
	}
	
	public void setSenha(DadoString novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.senha = novoValor;
		this.setAltera(true);
	}
	
	public void setTamanhoSenha(DadoInt novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tamanhoSenha = novoValor;
		this.setAltera(true);
	}
	
	public void setTaxaServico(DadoCSIBigDecimal novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.taxaServico = novoValor;
		this.setAltera(true);
	}
	
	
	/**
	 * This is looked up by class name, and it hides the superclass's static field of the same
	 * name, so positions 1 to 6 below refer only to this class's fields.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao");

	public DadoParamsTransFinanceiraCartao() {
		super();
	}

	public DadoParamsTransFinanceiraCartao(ClassInfo clinfo) {
		super(clinfo);
	}

	public void initializeContents(GenericObject aGenericObject) {
		// Positions 1 to 6 follow the order of the fields array in
		// DadoParamsTransFinanceiraCartaoClassInfo; a mismatch would put a value in the wrong
		// field or fail the cast.
		this.senha = (DadoString) aGenericObject.getClassField(1, myOdiClassInfoInstance);
		this.precisaSenha = (DadoBoolean)aGenericObject.getClassField(2, myOdiClassInfoInstance);
		this.tamanhoSenha = (DadoInt)aGenericObject.getClassField(3, myOdiClassInfoInstance);
		this.taxaServico = (DadoCSIBigDecimal)aGenericObject.getClassField(4, myOdiClassInfoInstance);
		this.formaPagamento = (DadoString)aGenericObject.getClassField(5, myOdiClassInfoInstance);
		this.algorLeituraSenhaPin = (DadoInt)aGenericObject.getClassField(6, myOdiClassInfoInstance);
	
		// This class's fields are read first, then the superclass fills the inherited ones through
		// its own ClassInfo.
		super.initializeContents(aGenericObject);
	}

	public void flushContents(GenericObject aGenericObject) {
		aGenericObject.setClassField(1, this.senha, myOdiClassInfoInstance);
		aGenericObject.setClassField(2, this.precisaSenha , myOdiClassInfoInstance);
		aGenericObject.setClassField(3, this.tamanhoSenha , myOdiClassInfoInstance);
		aGenericObject.setClassField(4, this.taxaServico , myOdiClassInfoInstance);
		aGenericObject.setClassField(5, this.formaPagamento , myOdiClassInfoInstance);
		aGenericObject.setClassField(6, this.algorLeituraSenhaPin , myOdiClassInfoInstance);
		super.flushContents(aGenericObject);
	}

	public void clearContents() {
		// All six references are set to null before the superclass clears its own fields.
		this.senha = null;
		this.precisaSenha = null;
		this.tamanhoSenha = null;
		this.taxaServico = null;
		this.formaPagamento = null;
		this.algorLeituraSenhaPin = null;
		super.clearContents();
	}
}
