/*
 * Adds three persistent fields, a decimal, a date and a vector, to the card transaction parameters
 * of its parent under the com.odi persistence layer. Getters load stored state first when
 * ODIObjectState is negative. Setters mark the object dirty when bit 2 of that state is set and
 * then flag the change through setAltera. initializeContents, flushContents and clearContents move
 * these fields between the object and a GenericObject by position, then hand over to the parent.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransFinanceiraCartaoParcelado extends
		DadoParamsTransFinanceiraCartao {

	private DadoCSIBigDecimal valorEntrada;
	private DadoData dataReferencia;
	private DadoVetor parcelas;
	
	
	/**
	 * Reached from DadoParamsTransFinanceiraCartaoParceladoClassInfo.create when the store builds
	 * an instance.
	 */
	public DadoParamsTransFinanceiraCartaoParcelado(ClassInfo classinfo) {
		super(classinfo);
	}

	public DadoParamsTransFinanceiraCartaoParcelado() {
		super();
	}
	
	public DadoData getDataReferencia() {
		// A negative state means the contents are not loaded yet, so the fetch fills the field
		// before it is returned.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (dataReferencia);
	}

	public DadoVetor getParcelas() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (parcelas);
	}

	public DadoCSIBigDecimal getValorEntrada() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return (valorEntrada);
	}

	public void setDataReferencia(DadoData dataReferencia) {
		// The object is marked dirty before the field changes, so the store will write the new
		// value back.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.dataReferencia = dataReferencia;
		setAltera(true);
	}

	public void setParcelas(DadoVetor parcelas) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.parcelas = parcelas;
		setAltera(true);
	}

	public void setValorEntrada(DadoCSIBigDecimal valorEntrada) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.valorEntrada = valorEntrada;
		setAltera(true);
	}
	
	/**
	 * Looked up by name once, when the class is initialised. Positions 1 to 3 below follow that
	 * descriptor's array order: valorEntrada, dataReferencia, parcelas.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado");

	public void initializeContents(GenericObject go) {
		valorEntrada = (DadoCSIBigDecimal) go.getClassField(1,myOdiClassInfoInstance);
		dataReferencia = (DadoData) go.getClassField(2, myOdiClassInfoInstance);
		parcelas = (DadoVetor) go.getClassField(3, myOdiClassInfoInstance);
		// This class's three fields are read first, then the parent fills its own.
		super.initializeContents(go);
	}

	public void flushContents(GenericObject go) {
		go.setClassField(1, valorEntrada, myOdiClassInfoInstance);
		go.setClassField(2, dataReferencia, myOdiClassInfoInstance);
		go.setClassField(3, parcelas, myOdiClassInfoInstance);
		super.flushContents(go);
	}

	/**
	 * Drops the references to all three fields, then lets the parent clear its own.
	 */
	public void clearContents() {
		valorEntrada = null;
		dataReferencia = null;
		parcelas = null;
		super.clearContents();
	}
}
