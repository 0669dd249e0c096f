/*
 * Persistent configuration that extends DadosConfComponente with five fields of its own. Each
 * getter calls ObjectStore.fetch when ODIObjectState is negative before returning its field. Each
 * setter calls ObjectStore.dirty when bit 2 of ODIObjectState is set before assigning, so outside
 * code goes through these methods rather than the fields. initializeContents and flushContents
 * copy the five fields to and from the store object by index and then hand over to the base class.
 * clearContents nulls them before doing the same.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;

//==================================================
//Model
//==================================================

public class DadosConfPDV extends DadosConfComponente {
	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.DadosConfPDV");
	};

	private DadoBoolean checkGrupoTelas;

	private DadoCSIBigDecimal valorFundoTroco;

	private DadoString usoFundoTroco;

	private DadoBoolean gravaLog;

	private DadoInt tempoDescansoTela;

	/**
	 * The no-argument constructor sets tipo to a new DadoString holding "01". The ClassInfo
	 * constructor at the end does not set it.
	 */
	public DadosConfPDV() {
		DadoString dadoTipo = new DadoString();
		dadoTipo.setValor("01");
		setTipo(dadoTipo);
	}

	/**
	 * Requires the base comparison to hold and obj to be a DadosConfPDV. The five fields declared
	 * here are never compared.
	 */
	public boolean equals(Object obj) {
		boolean retorno;

		if (!super.equals(obj)) {
			retorno = false;
		} else {

			if (obj instanceof DadosConfPDV) {
				retorno = true;
			} else {
				retorno = false;
			}
		}

		return retorno;
	}

	/**
	 * The fetch on a negative state loads the object before its field is read. The same guard
	 * precedes every getter in this class.
	 */
	public DadoBoolean getCheckGrupoTelas() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return checkGrupoTelas;
	}

	public DadoBoolean getGravaLog() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return gravaLog;
	}

	public DadoInt getTempoDescansoTela() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return tempoDescansoTela;
	}

	public DadoString getUsoFundoTroco() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return usoFundoTroco;
	}

	public DadoCSIBigDecimal getValorFundoTroco() {
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}

		return valorFundoTroco;
	}

	/**
	 * The dirty call comes before the assignment, as in every setter here. Assigning the field
	 * directly from inside the class skips it.
	 */
	public void setCheckGrupoTelas(DadoBoolean valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		checkGrupoTelas = valor;
	}

	public void setGravaLog(DadoBoolean valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		gravaLog = valor;
	}

	public void setTempoDescansoTela(DadoInt valor) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		tempoDescansoTela = valor;
	}

	public void setUsoFundoTroco(DadoString usoTroco) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		usoFundoTroco = usoTroco;
	}

	public void setValorFundoTroco(DadoCSIBigDecimal valorTroco) {
		if ((ODIObjectState & 2) != 0) {
			com.odi.ObjectStore.dirty(this);
		}

		valorFundoTroco = valorTroco;
	}

	public void initializeContents(com.odi.GenericObject oos) {
		// initialize all class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// Index n is the nth entry of DadosConfPDVClassInfo's field table, counting from 1. For
		// example, 2 is valorFundoTroco and 5 is tempoDescansoTela. The casts must match the type
		// names listed there.
		checkGrupoTelas = (DadoBoolean) oos.getClassField(1, ci);
		valorFundoTroco = (DadoCSIBigDecimal) oos.getClassField(2, ci);
		usoFundoTroco = (DadoString) oos.getClassField(3, ci);
		gravaLog = (DadoBoolean) oos.getClassField(4, ci);
		tempoDescansoTela = (DadoInt) oos.getClassField(5, ci);
		// initialize base class contents
		super.initializeContents(oos);
	}

	public void flushContents(com.odi.GenericObject oos) {
		// Write all our class fields
		com.odi.ClassInfo ci = myOdiClassInfoInstance;
		// Uses the same indices as initializeContents, so a value written as field 4 is read back
		// into gravaLog.
		oos.setClassField(1, checkGrupoTelas, ci);
		oos.setClassField(2, valorFundoTroco, ci);
		oos.setClassField(3, usoFundoTroco, ci);
		oos.setClassField(4, gravaLog, ci);
		oos.setClassField(5, tempoDescansoTela, ci);
		// flush base class contents
		super.flushContents(oos);
	}

	/**
	 * Nulls only the fields declared here and leaves the inherited ones to the ancestor.
	 */
	public void clearContents() {
		checkGrupoTelas = null;
		valorFundoTroco = null;
		usoFundoTroco = null;
		gravaLog = null;
		tempoDescansoTela = null;
		// Clear ancestors
		super.clearContents();
	}

	/**
	 * Used by DadosConfPDVClassInfo.create, which passes its own descriptor.
	 */
	public DadosConfPDV(com.odi.ClassInfo ci) {
		super(ci);
	}
}
