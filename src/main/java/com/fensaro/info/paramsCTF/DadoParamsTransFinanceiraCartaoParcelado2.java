/*
 * Extends the installment card parameters with eight more persistent fields: two integers, two
 * strings, two decimals, a date and a char. Each getter loads the object from the store first when
 * ODIObjectState is negative. Each setter marks the object dirty when bit 2 of that state is set,
 * and only then assigns. initializeContents and flushContents copy the eight fields to and from a
 * GenericObject at positions 1 to 8, which must follow the field array of
 * DadoParamsTransFinanceiraCartaoParcelado2ClassInfo, and then call the parent so its three fields
 * go the same way.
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

public class DadoParamsTransFinanceiraCartaoParcelado2 extends
		DadoParamsTransFinanceiraCartaoParcelado {

	private DadoInt wflags;
	private DadoInt tipoCartao;
	private DadoString numeroCartaoExterno;
	private DadoString cvv2;
	private DadoCSIBigDecimal taxaEmbarque;
	private DadoCSIBigDecimal valorSaque;
	private DadoData dataVencimento;
	private DadoChar planoPagamento;
	
	/**
	 * Fixed version number for Java serialization. If instances are serialized, changing it makes
	 * data saved earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3385520731657620350L;
	
	/**
	 * Called by DadoParamsTransFinanceiraCartaoParcelado2ClassInfo.create when the store
	 * materialises an instance.
	 */
	public DadoParamsTransFinanceiraCartaoParcelado2(ClassInfo classinfo) {
		super(classinfo);
	}

	public DadoParamsTransFinanceiraCartaoParcelado2() {
		super();
	}
	
	public DadoString getCvv2() {
		// A negative state means the stored contents are not loaded, so the fetch runs first and
		// the stored value is returned.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (cvv2);
	}
	
	public DadoData getDataVencimento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (dataVencimento);
	}

	public DadoString getNumeroCartaoExterno() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (numeroCartaoExterno);
	}

	public DadoChar getPlanoPagamento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (planoPagamento);
	}
	
	public DadoCSIBigDecimal getTaxaEmbarque() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (taxaEmbarque);
	}
	
	public DadoInt getTipoCartao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (tipoCartao);
	}

	public DadoCSIBigDecimal getValorSaque() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (valorSaque);
	}
	
	public DadoInt getWflags() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (wflags);
	}
	
	public void setCvv2(DadoString cvv2) {
		// The object is marked dirty before the assignment, so the store knows to write it back.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.cvv2 = cvv2;
	}
	
	public void setDataVencimento(DadoData dataVencimento) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataVencimento = dataVencimento;
	}

	public void setNumeroCartaoExterno(DadoString numeroCartaoExterno) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.numeroCartaoExterno = numeroCartaoExterno;
	}

	public void setPlanoPagamento(DadoChar planoPagamento) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.planoPagamento = planoPagamento;
	}
	
	public void setTaxaEmbarque(DadoCSIBigDecimal taxaEmbarque) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.taxaEmbarque = taxaEmbarque;
	}
	
	public void setTipoCartao(DadoInt tipoCartao) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.tipoCartao = tipoCartao;
	}
	
	public void setValorSaque(DadoCSIBigDecimal valorSaque) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorSaque = valorSaque;
	}
	
	public void setWflags(DadoInt wflags) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.wflags = wflags;
	}
	
	/**
	 * Resolved once by name. Index n in getClassField and setClassField is the nth entry of that
	 * descriptor's field array; for example, 6 is valorSaque and 8 is planoPagamento.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado2");

	/**
	 * If these indices drift from the descriptor's order, a value lands in the wrong field or the
	 * cast fails with ClassCastException.
	 */
	public void initializeContents(GenericObject go) {
		wflags = (DadoInt) go.getClassField(1, myOdiClassInfoInstance);
		tipoCartao = (DadoInt) go.getClassField(2, myOdiClassInfoInstance);
		numeroCartaoExterno = (DadoString) go.getClassField(3, myOdiClassInfoInstance);
		cvv2 = (DadoString) go.getClassField(4, myOdiClassInfoInstance);
		taxaEmbarque = (DadoCSIBigDecimal) go.getClassField(5,myOdiClassInfoInstance);
		valorSaque = (DadoCSIBigDecimal) go.getClassField(6,myOdiClassInfoInstance);
		dataVencimento= (DadoData) go.getClassField(7, myOdiClassInfoInstance);
		planoPagamento= (DadoChar) go.getClassField(8, myOdiClassInfoInstance);
		super.initializeContents(go);
	}

	/**
	 * Writes in the same 1 to 8 order that initializeContents reads, so a save followed by a load
	 * returns each field to its own slot.
	 */
	public void flushContents(GenericObject go) {
		go.setClassField(1, wflags, myOdiClassInfoInstance);
		go.setClassField(2, tipoCartao, myOdiClassInfoInstance);
		go.setClassField(3, numeroCartaoExterno, myOdiClassInfoInstance);
		go.setClassField(4,cvv2,myOdiClassInfoInstance);
		go.setClassField(5, taxaEmbarque, myOdiClassInfoInstance);
		go.setClassField(6, valorSaque, myOdiClassInfoInstance);
		go.setClassField(7, dataVencimento, myOdiClassInfoInstance);
		go.setClassField(8, planoPagamento, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	/**
	 * Nulls all eight fields of this class before delegating to the parent for its three.
	 */
	public void clearContents() {
		wflags = null;
		tipoCartao = null;
		numeroCartaoExterno = null;
		taxaEmbarque = null;
		cvv2 = null;
		valorSaque = null;
		dataVencimento = null;
		planoPagamento = null;
		super.clearContents();
	}
}
