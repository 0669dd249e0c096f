/*
 * Adds six persistent fields (wflags, tipoCartao, numeroCartaoExterno, cvv2, taxaEmbarque and
 * trilhaUm) to DadoParamsTransFinanceiraCartaoCredito. Getters load the object from ObjectStore
 * when ODIObjectState is negative. Setters mark the object dirty when bit 2 is set and then assign
 * the new reference without calling setAltera. initializeContents, flushContents and clearContents
 * handle positions 1 to 6 of this class's own ClassInfo and then delegate, so each pass continues
 * through DadoParamsTransFinanceiraCartaoCredito and DadoParamsTransFinanceiraCartao.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransFinanceiraCartaoCredito2 extends DadoParamsTransFinanceiraCartaoCredito{
	
	private DadoInt wflags;
	
	private DadoInt tipoCartao;
	
	private DadoString numeroCartaoExterno;
	
	private DadoString cvv2;
	
	private DadoCSIBigDecimal taxaEmbarque;
	
	private DadoString trilhaUm;
	
	/**
	 * This only matters if the class is Serializable through its superclasses, in which case
	 * changing it would make earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = -8207272305613110120L;
	
	
	/**
	 * Every getter in this class takes the same lazy-load step: a negative state triggers
	 * ObjectStore.fetch before the field is read.
	 */
	public DadoString getCvv2() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cvv2;
	}
	
	public DadoString getNumeroCartaoExterno() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCartaoExterno;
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
	
	public DadoInt getWflags() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return wflags;
	}
	
	public void setCvv2(DadoString newCvv2) {
		// The object is marked dirty only while bit 2 of ODIObjectState is set; otherwise the
		// assignment goes straight to the field.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.cvv2 = newCvv2;
	}
	
	public void setNumeroCartaoExterno(DadoString newNumeroCartaoExterno) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numeroCartaoExterno = newNumeroCartaoExterno;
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
	
	public void setWflags(DadoInt newWflags) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.wflags = newWflags;
	}
	
	
	/**
	 * This is resolved by this class's name. Its positions 1 to 6 do not overlap the parent's
	 * positions 1 and 2 or the grandparent's 1 to 6, because each level reads through its own
	 * ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito2");

	public DadoParamsTransFinanceiraCartaoCredito2() {
		super();
	}

	public DadoParamsTransFinanceiraCartaoCredito2(ClassInfo clinfo) {
		super(clinfo);
	}

	public void initializeContents(GenericObject aGenericObject) {
		// Positions must match the field order registered for this class's ClassInfo, with wflags
		// at 1 and trilhaUm at 6; a mismatch would fail a cast or put values in the wrong fields.
		this.wflags = (DadoInt)aGenericObject.getClassField(1, myOdiClassInfoInstance);
		this.tipoCartao = (DadoInt)aGenericObject.getClassField(2, myOdiClassInfoInstance);
		this.numeroCartaoExterno = (DadoString)aGenericObject.getClassField(3, myOdiClassInfoInstance);
		this.cvv2 = (DadoString)aGenericObject.getClassField(4, myOdiClassInfoInstance);
		this.taxaEmbarque = (DadoCSIBigDecimal) aGenericObject.getClassField(5, myOdiClassInfoInstance);
		this.trilhaUm = (DadoString) aGenericObject.getClassField(6, myOdiClassInfoInstance);
		super.initializeContents(aGenericObject);
	}

	public void flushContents(GenericObject aGenericObject) {
		// Fields are saved in the same order they are loaded, and then the parent writes
		// numParcelas and dataReferencia.
		aGenericObject.setClassField(1, this.wflags, myOdiClassInfoInstance);
		aGenericObject.setClassField(2, this.tipoCartao, myOdiClassInfoInstance);
		aGenericObject.setClassField(3, this.numeroCartaoExterno, myOdiClassInfoInstance);
		aGenericObject.setClassField(4, this.cvv2, myOdiClassInfoInstance);
		aGenericObject.setClassField(5, this.taxaEmbarque, myOdiClassInfoInstance);
		aGenericObject.setClassField(6, this.trilhaUm, myOdiClassInfoInstance);
		super.flushContents(aGenericObject);
	}

	public void clearContents() {
		// All six fields are set to null before the parent clears numParcelas, dataReferencia and
		// the rest of the chain.
		this.wflags = null;
		this.tipoCartao = null;
		this.numeroCartaoExterno = null;
		this.cvv2 = null;
		this.taxaEmbarque = null;
		this.trilhaUm = null;
		super.clearContents();
	}
}
