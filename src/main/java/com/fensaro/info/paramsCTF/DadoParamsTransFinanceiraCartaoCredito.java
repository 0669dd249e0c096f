/*
 * Adds two persistent fields, numParcelas and dataReferencia, to DadoParamsTransFinanceiraCartao
 * and uses the same ObjectStore access pattern. A getter fetches before reading when
 * ODIObjectState is negative, and a setter marks the object dirty before writing when bit 2 is
 * set, then reports the change through setAltera. initializeContents, flushContents and
 * clearContents handle positions 1 and 2 of this class's ClassInfo before delegating to the
 * parent.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransFinanceiraCartaoCredito extends DadoParamsTransFinanceiraCartao {

	private DadoInt numParcelas;

	private DadoData dataReferencia;

	public DadoData getDataReferencia() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataReferencia;
	}

	public DadoInt getNumParcelas() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numParcelas;
	}

	public void setDataReferencia(DadoData novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.dataReferencia = novoValor;
		this.setAltera(true);
	}

	public void setNumParcelas(DadoInt novoValor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.numParcelas = novoValor;
		this.setAltera(true);
	}

	/**
	 * This is looked up by this class's name, so positions 1 and 2 here are separate from the
	 * parent's positions 1 to 6.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito");

	public DadoParamsTransFinanceiraCartaoCredito() {
		super();
	}

	public DadoParamsTransFinanceiraCartaoCredito(ClassInfo clinfo) {
		super(clinfo);
	}

	public void initializeContents(GenericObject aGenericObject) {
		this.numParcelas = (DadoInt) aGenericObject.getClassField(1, myOdiClassInfoInstance);
		this.dataReferencia = (DadoData) aGenericObject.getClassField(2, myOdiClassInfoInstance);
		// Delegating last loads the parent's six fields, and everything above them, in the same
		// pass.
		super.initializeContents(aGenericObject);
	}

	public void flushContents(GenericObject aGenericObject) {
		aGenericObject.setClassField(1, this.numParcelas, myOdiClassInfoInstance);
		aGenericObject.setClassField(2, this.dataReferencia, myOdiClassInfoInstance);
		super.flushContents(aGenericObject);
	}

	public void clearContents() {
		this.numParcelas = null;
		this.dataReferencia = null;
		super.clearContents();
	}
}
