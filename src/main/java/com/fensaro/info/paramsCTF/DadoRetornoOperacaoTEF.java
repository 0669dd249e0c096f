/*
 * Keeps four persistent values and is extended by DadoRespostaCTF: a DadoAutorizadora, a
 * DadoBoolean, a DadoImpChave and a DadoString named bit62. Each getter fetches before reading
 * when ODIObjectState is negative, and each setter marks the object dirty before writing when bit
 * 0x2 is set. initializeContents, flushContents and clearContents handle positions 1 to 4 and then
 * defer to Dado.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.administradoras.DadoAutorizadora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoImpChave;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoRetornoOperacaoTEF extends Dado {

	private DadoAutorizadora autorizadora;
	private DadoBoolean autorizacao;
	private DadoImpChave instituicaoFinanceira;
	private DadoString bit62;

	private static final long serialVersionUID = 7511967102500646771L;
	   
	/**
	 * Its own descriptor, so positions 1 to 4 here never collide with the subclass's 1 to 16.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF");

	public DadoRetornoOperacaoTEF() {
		super();
	}

	/**
	 * Fetches first when the state is negative and returns the stored reference, which may be
	 * null.
	 */
	public DadoBoolean getAutorizacao() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.autorizacao;
	}

	public DadoAutorizadora getAutorizadora() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.autorizadora;
	}

	public DadoString getBit62() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.bit62;
	}

	public DadoImpChave getInstituicaoFinanceira() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.instituicaoFinanceira;
	}

	/**
	 * Like every setter here, it marks the object dirty when bit 0x2 is set, assigns, and then
	 * calls setAltera(true), even for null.
	 */
	public void setAutorizacao(DadoBoolean novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.autorizacao = novoValor;
		setAltera(true);
	}

	public void setAutorizadora(DadoAutorizadora novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.autorizadora = novoValor;
		setAltera(true);
	}

	public void setBit62(DadoString novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.bit62 = novoValor;
		setAltera(true);
	}

	public void setInstituicaoFinanceira(DadoImpChave novoValor) {
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.instituicaoFinanceira = novoValor;
		setAltera(true);
	}

	/**
	 * Reads positions 1 to 4 in the order of the DadoRetornoOperacaoTEFClassInfo Field array, then
	 * lets Dado read its part; DadoRespostaCTF.initializeContents reaches it after reading its own
	 * sixteen fields.
	 */
	public void initializeContents(GenericObject object) {
		this.autorizadora = (DadoAutorizadora)object.getClassField(1, myOdiClassInfoInstance);
		this.autorizacao = (DadoBoolean)object.getClassField(2, myOdiClassInfoInstance);
		this.instituicaoFinanceira = (DadoImpChave)object.getClassField(3, myOdiClassInfoInstance);
		this.bit62 = (DadoString)object.getClassField(4, myOdiClassInfoInstance);

		super.initializeContents(object);
	}

	/**
	 * Writes the same four positions that initializeContents reads, then lets Dado write its part.
	 */
	public void flushContents(GenericObject object) {
		object.setClassField(1, this.autorizadora, myOdiClassInfoInstance);
		object.setClassField(2, this.autorizacao, myOdiClassInfoInstance);
		object.setClassField(3, this.instituicaoFinanceira, myOdiClassInfoInstance);
		object.setClassField(4, this.bit62, myOdiClassInfoInstance);

		super.flushContents(object);
	}

	/**
	 * Nulls the four references before Dado clears its own state.
	 */
	public void clearContents() {
		this.autorizadora = null;
		this.autorizacao = null;
		this.instituicaoFinanceira = null;
		this.bit62 = null;

		super.clearContents();
	}

	public DadoRetornoOperacaoTEF(ClassInfo classDescriptor) {
		super(classDescriptor);
	}
}
