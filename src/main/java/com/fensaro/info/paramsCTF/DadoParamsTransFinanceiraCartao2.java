/*
 * Adds ten more persistent fields to DadoParamsTransFinanceiraCartao: wflags, tipoCartao,
 * numeroCartaoExterno, cvv2, taxaEmbarque, valorSaque, dataVencimento, planoPagamento, trilhaUm
 * and numParcelas. Getters and setters follow the parent's ObjectStore pattern. A getter fetches
 * before reading when ODIObjectState is negative, and a setter marks the object dirty before
 * writing when bit 2 is set. initializeContents and flushContents move these fields at positions 1
 * to 10 of this class's ClassInfo and then delegate to the parent, so one load or save covers the
 * whole chain up to DadoParamsTransCartao.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChar;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransFinanceiraCartao2 extends DadoParamsTransFinanceiraCartao {
		
	private DadoInt wflags;
	
	private DadoInt tipoCartao;
	
	private DadoString numeroCartaoExterno;
	
	private DadoString cvv2;
	
	private DadoCSIBigDecimal taxaEmbarque;
	
	private DadoCSIBigDecimal valorSaque;
	
	private DadoData dataVencimento;
	
	private DadoChar planoPagamento;

	private DadoString trilhaUm;
	
	/**
	 * This only matters if the class is Serializable through its superclasses, in which case
	 * changing it would make earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -8025103948186733167L;
	
	/**
	 * It is declared after serialVersionUID but stored at position 10, last in both
	 * initializeContents and the ClassInfo fields array.
	 */
	private DadoInt numParcelas;


	
	public DadoString getCvv2() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cvv2;
	}
	
	public DadoData getDataVencimento() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataVencimento;
	}
	
	public DadoString getNumeroCartaoExterno() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCartaoExterno;
	}
	
	public DadoChar getPlanoPagamento() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return planoPagamento;
	}
	
	public DadoCSIBigDecimal getTaxaEmbarque() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return taxaEmbarque;
	}
	
	public DadoInt getTipoCartao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoCartao;
	}
	
	public DadoString getTrilhaUm() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return trilhaUm;
	}
	
	public DadoCSIBigDecimal getValorSaque() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorSaque;
	}
	
	public DadoInt getWflags() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return wflags;
	}
	
	/**
	 * The reference is stored as given, with no check or copy, and a null is passed unchanged to
	 * setClassField on the next flushContents.
	 */
	public void setCvv2(DadoString newCvv2) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cvv2 = newCvv2;
	}
	
	public void setDataVencimento(DadoData newDataVencimento) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataVencimento = newDataVencimento;
	}
	
	public void setNumeroCartaoExterno(DadoString newNumeroCartaoExterno) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroCartaoExterno = newNumeroCartaoExterno;
	}
	
	public void setPlanoPagamento(DadoChar newPlanoPagamento) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.planoPagamento = newPlanoPagamento;
	}
	
	public void setTaxaEmbarque(DadoCSIBigDecimal newTaxaEmbarque) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.taxaEmbarque = newTaxaEmbarque;
	}
	
	public void setTipoCartao(DadoInt newTipoCartao) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.tipoCartao = newTipoCartao;
	}
	
	public void setTrilhaUm(DadoString newTrilhaUm) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.trilhaUm = newTrilhaUm;
	}
	
	public void setValorSaque(DadoCSIBigDecimal newValorSaque) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.valorSaque = newValorSaque;
	}
	
	public void setWflags(DadoInt newWflags) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.wflags = newWflags;
	}
	
	
	public DadoInt getNumParcelas() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numParcelas;
	}

	
	public void setNumParcelas(DadoInt novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numParcelas = novoValor;
		// The change is recorded through setAltera after the assignment, in addition to marking
		// the store object dirty.
		this.setAltera(true);
	}
	
	
	/**
	 * This is resolved by this class's name and hides the parent's field of the same name, which
	 * is why positions here start again at 1 without clashing with senha and the other parent
	 * fields.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao2");

	public DadoParamsTransFinanceiraCartao2() {
		super();
	}

	/**
	 * DadoParamsTransFinanceiraCartao2ClassInfo.create() uses this constructor when the store
	 * needs a fresh instance of this class.
	 */
	public DadoParamsTransFinanceiraCartao2(ClassInfo clinfo) {
		super(clinfo);
	}

	public void initializeContents(GenericObject aGenericObject) {
		// Each position must match the entry at the same place in
		// DadoParamsTransFinanceiraCartao2ClassInfo.fields. For example, position 4 is the fourth
		// entry, cvv2, typed DadoString, and a shift would fail the cast or swap values.
		this.wflags = (DadoInt)aGenericObject.getClassField(1, myOdiClassInfoInstance);
		this.tipoCartao = (DadoInt)aGenericObject.getClassField(2, myOdiClassInfoInstance);
		this.numeroCartaoExterno = (DadoString)aGenericObject.getClassField(3, myOdiClassInfoInstance);
		this.cvv2 = (DadoString)aGenericObject.getClassField(4, myOdiClassInfoInstance);
		this.taxaEmbarque = (DadoCSIBigDecimal) aGenericObject.getClassField(5, myOdiClassInfoInstance);
		this.valorSaque = (DadoCSIBigDecimal) aGenericObject.getClassField(6, myOdiClassInfoInstance);
		this.dataVencimento = (DadoData) aGenericObject.getClassField(7, myOdiClassInfoInstance);
		this.planoPagamento = (DadoChar) aGenericObject.getClassField(8, myOdiClassInfoInstance);
		this.trilhaUm = (DadoString) aGenericObject.getClassField(9, myOdiClassInfoInstance);
		this.numParcelas = (DadoInt)aGenericObject.getClassField(10, myOdiClassInfoInstance);
		// The parent's fields are loaded only after these ten, through the parent's own ClassInfo
		// at its positions 1 to 6.
		super.initializeContents(aGenericObject);
	}

	public void flushContents(GenericObject aGenericObject) {
		// Fields are written in the same position order that initializeContents reads them, so a
		// save followed by a load returns each reference to its own field.
		aGenericObject.setClassField(1, this.wflags, myOdiClassInfoInstance);
		aGenericObject.setClassField(2, this.tipoCartao, myOdiClassInfoInstance);
		aGenericObject.setClassField(3, this.numeroCartaoExterno, myOdiClassInfoInstance);
		aGenericObject.setClassField(4, this.cvv2, myOdiClassInfoInstance);
		aGenericObject.setClassField(5, this.taxaEmbarque, myOdiClassInfoInstance);
		aGenericObject.setClassField(6, this.valorSaque, myOdiClassInfoInstance);
		aGenericObject.setClassField(7, this.dataVencimento, myOdiClassInfoInstance);
		aGenericObject.setClassField(8, this.planoPagamento, myOdiClassInfoInstance);
		aGenericObject.setClassField(9, this.trilhaUm, myOdiClassInfoInstance);
		aGenericObject.setClassField(10, this.numParcelas, myOdiClassInfoInstance);
		super.flushContents(aGenericObject);
	}

	public void clearContents() {
		// All ten fields are set to null before the parent clears its six and the rest of the
		// chain.
		this.wflags = null;
		this.tipoCartao = null;
		this.numeroCartaoExterno = null;
		this.cvv2 = null;
		this.taxaEmbarque = null;
		this.valorSaque = null;
		this.dataVencimento = null;
		this.planoPagamento = null;
		this.trilhaUm = null;
		this.numParcelas = null;
		super.clearContents();
	}
}
