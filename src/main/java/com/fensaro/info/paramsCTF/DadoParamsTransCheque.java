/*
 * Holds the DadoParamsTransCTF parameters plus eight wrapped values for a cheque transaction. Six
 * of them are DadoString; tipoCpf_Cgc is a DadoByte and dataReferencia is a DadoData. As in the
 * card class, each getter calls ObjectStore.fetch when ODIObjectState is negative, and each setter
 * calls ObjectStore.dirty when bit value 2 is set, then calls setAltera(true). initializeContents
 * and flushContents map the fields to positions 1 to 8, in the order of
 * DadoParamsTransChequeClassInfo, and then call the superclass. clearContents nulls them before
 * the superclass runs.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoParamsTransCheque extends DadoParamsTransCTF {

	/**
	 * The declaration order runs numeroCheque as 1 through senha as 8, the same positions the
	 * store methods below use.
	 */
	private DadoString numeroCheque;

	private DadoString banco;

	private DadoString agencia;

	private DadoByte tipoCpf_Cgc;

	private DadoString contaCorrente;

	private DadoData dataReferencia;

	private DadoString cpf_cgc;

	private DadoString senha;


	public DadoString getAgencia() {
		// ObjectStore.fetch runs first when ODIObjectState is negative; every getter here repeats
		// this guard.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return agencia;
	}

	public DadoString getBanco() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return banco;
	}

	public DadoString getContaCorrente() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return contaCorrente;
	}

	public DadoString getCpf_cgc() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return cpf_cgc;
	}

	public DadoData getDataReferencia() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return dataReferencia;
	}

	public DadoString getNumeroCheque() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return numeroCheque;
	}

	public DadoString getSenha() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return senha;
	}

	public DadoByte getTipoCpf_Cgc() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoCpf_Cgc;
	}

	public void setAgencia(DadoString novoValor) {
		// ObjectStore.dirty is called only when ODIObjectState has bit value 2 set. The assignment
		// and setAltera(true) happen in every case, null included.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		agencia = novoValor;
		setAltera(true);
	}

	public void setBanco(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		banco = novoValor;
		setAltera(true);
	}

	public void setContaCorrente(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		contaCorrente = novoValor;
		setAltera(true);
	}

	public void setCpf_cgc(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		cpf_cgc = novoValor;
		setAltera(true);
	}

	public void setDataReferencia(DadoData novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		dataReferencia = novoValor;
		setAltera(true);
	}

	public void setNumeroCheque(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		numeroCheque = novoValor;
		setAltera(true);
	}

	public void setSenha(DadoString novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		senha = novoValor;
		setAltera(true);
	}

	public void setTipoCpf_Cgc(DadoByte novoValor) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoCpf_Cgc = novoValor;
		setAltera(true);
	}

	/**
	 * Looked up by this class's qualified name when the class initializes; the positions in
	 * initializeContents and flushContents refer to it.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCheque");

	public void initializeContents(GenericObject in) {
		// The casts expect a DadoByte at position 4 and a DadoData at position 6, as the
		// descriptor declares; every other position holds a DadoString. The subclass fields load
		// first, and then the superclass reads its own.
		numeroCheque = (DadoString)in.getClassField(1, myOdiClassInfoInstance);
		banco = (DadoString)in.getClassField(2, myOdiClassInfoInstance);
		agencia = (DadoString)in.getClassField(3, myOdiClassInfoInstance);
		tipoCpf_Cgc = (DadoByte)in.getClassField(4, myOdiClassInfoInstance);
		contaCorrente = (DadoString)in.getClassField(5, myOdiClassInfoInstance);
		dataReferencia = (DadoData)in.getClassField(6, myOdiClassInfoInstance);
		cpf_cgc = (DadoString)in.getClassField(7, myOdiClassInfoInstance);
		senha = (DadoString)in.getClassField(8, myOdiClassInfoInstance);
		super.initializeContents(in);
	}

	public void flushContents(GenericObject out) {
		// Writes with the same eight positions as initializeContents, so a value written at
		// position 7 comes back into cpf_cgc.
		out.setClassField(1, numeroCheque, myOdiClassInfoInstance);
		out.setClassField(2, banco, myOdiClassInfoInstance);
		out.setClassField(3, agencia, myOdiClassInfoInstance);
		out.setClassField(4, tipoCpf_Cgc, myOdiClassInfoInstance);
		out.setClassField(5, contaCorrente, myOdiClassInfoInstance);
		out.setClassField(6, dataReferencia, myOdiClassInfoInstance);
		out.setClassField(7, cpf_cgc, myOdiClassInfoInstance);
		out.setClassField(8, senha, myOdiClassInfoInstance);
		super.flushContents(out);
	}

	public void clearContents() {
		// Clears all eight references, then lets DadoParamsTransCTF clear its own.
		numeroCheque = null;
		banco = null;
		agencia = null;
		tipoCpf_Cgc = null;
		contaCorrente = null;
		dataReferencia = null;
		cpf_cgc = null;
		senha = null;
		super.clearContents();
	}

	public DadoParamsTransCheque() {
	}

	/**
	 * DadoParamsTransChequeClassInfo.create passes itself in as ci.
	 */
	public DadoParamsTransCheque(ClassInfo ci) {
		super(ci);
	}
}
