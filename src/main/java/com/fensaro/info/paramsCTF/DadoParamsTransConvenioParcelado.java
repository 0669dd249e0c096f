/*
 * Adds numParcelas and valorEntrada to the convenio parameters, with the same fetch-before-read
 * and dirty-before-write checks that the card and cheque classes use. initializeContents and
 * flushContents use positions 1 and 2, as declared in DadoParamsTransConvenioParceladoClassInfo.
 * They then defer to the superclass, and because DadoParamsTransConvenio overrides none of these
 * methods, that call resolves to DadoParamsTransCartao.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransConvenioParcelado extends DadoParamsTransConvenio {

	private static final long serialVersionUID = 7353313872877937206L;

	private DadoInt   numParcelas;
	
	private DadoCSIBigDecimal  				valorEntrada;


	public DadoInt getNumParcelas() {
		// A negative ODIObjectState makes the getter call ObjectStore.fetch before the read;
		// getValorEntrada does the same.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numParcelas;
	}

	public void setNumParcelas(DadoInt novoValor) {
		// Calls ObjectStore.dirty only when bit value 2 is set, then assigns the value and calls
		// setAltera(true).
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numParcelas = novoValor;
		setAltera(true);
	}

	public DadoCSIBigDecimal getValorEntrada() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valorEntrada;
	}

	public void setValorEntrada(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valorEntrada = novoValor;
		setAltera(true);
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado");

	public void initializeContents(GenericObject in) {
		// Reads its own two fields first, at positions 1 and 2, and then lets the inherited chain
		// fill the card and CTF fields.
		numParcelas = (DadoInt)in.getClassField(1, myOdiClassInfoInstance);
		valorEntrada = (DadoCSIBigDecimal)in.getClassField(2, myOdiClassInfoInstance);
		super.initializeContents(in);
	}

	public void flushContents(GenericObject out) {
		// Uses the same two positions as initializeContents, so numParcelas and valorEntrada
		// round-trip into the same fields.
		out.setClassField(1, numParcelas, myOdiClassInfoInstance);
		out.setClassField(2, valorEntrada, myOdiClassInfoInstance);
		super.flushContents(out);
	}

	public void clearContents() {
		numParcelas = null;
		valorEntrada = null;
		super.clearContents();
	}

	public DadoParamsTransConvenioParcelado() { }

	/**
	 * DadoParamsTransConvenioParceladoClassInfo.create uses this constructor.
	 */
	public DadoParamsTransConvenioParcelado(ClassInfo ci) { super(ci); }
}
