/*
 * A Dado subclass that holds five persisted Dado-typed values. Getters call ObjectStore.fetch
 * while the inherited ODIObjectState is negative. Setters call ObjectStore.dirty when bit 2 of
 * that state is set, assign the value, and then mark the object changed through setAltera(true).
 * initializeContents and flushContents move the five fields by the positions in
 * DadoDadosRecebimentoClassInfo, then pass on to Dado for its own fields.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoDadosRecebimento extends Dado {

	private DadoCSIBigDecimal valor;
	private DadoVetor autorizacaoRecebimento;
	private DadoInt codigo;
	private DadoData data;
	private DadoBoolean flagAcatado;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoDadosRecebimento");

	public DadoDadosRecebimento() {
	}

	public DadoVetor getAutorizacaoRecebimento() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return autorizacaoRecebimento;
	}

	public DadoInt getCodigo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigo;
	}

	public DadoData getData() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return data;
	}

	public DadoBoolean getFlagAcatado() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return flagAcatado;
	}

	public DadoCSIBigDecimal getValor() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return valor;
	}

	/**
	 * dirty is called before the assignment, so the store is told before the field changes.
	 * setAltera(true) runs on every call, even when the new value is null or equal to the old one.
	 */
	public void setAutorizacaoRecebimento(DadoVetor novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		autorizacaoRecebimento = novoValor;

		setAltera(true);
	}

	public void setCodigo(DadoInt novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		codigo = novoValor;

		setAltera(true);
	}

	public void setData(DadoData novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		data = novoValor;

		setAltera(true);
	}

	public void setFlagAcatado(DadoBoolean novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		flagAcatado = novoValor;

		setAltera(true);
	}

	public void setValor(DadoCSIBigDecimal novoValor) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		valor = novoValor;

		setAltera(true);
	}

	// Leitura dos campos persistidos (ordem definida em DadoDadosRecebimentoClassInfo)
	public void initializeContents(GenericObject object) {
		// Indexes 1 to 5 follow DadoDadosRecebimentoClassInfo's array. super.initializeContents
		// runs last, so Dado reads its own fields from the same GenericObject.
		ClassInfo classInfo = DadoDadosRecebimento.myOdiClassInfoInstance;
		valor = (DadoCSIBigDecimal) object.getClassField(1, classInfo);
		autorizacaoRecebimento = (DadoVetor) object.getClassField(2, classInfo);
		codigo = (DadoInt) object.getClassField(3, classInfo);
		data = (DadoData) object.getClassField(4, classInfo);
		flagAcatado = (DadoBoolean) object.getClassField(5, classInfo);
		super.initializeContents(object);
	}

	/**
	 * Mirrors initializeContents field for field, again ending with Dado, so the load and flush
	 * directions stay symmetric.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = DadoDadosRecebimento.myOdiClassInfoInstance;
		object.setClassField(1, valor, classInfo);
		object.setClassField(2, autorizacaoRecebimento, classInfo);
		object.setClassField(3, codigo, classInfo);
		object.setClassField(4, data, classInfo);
		object.setClassField(5, flagAcatado, classInfo);
		super.flushContents(object);
	}

	/**
	 * Nulls the five fields, then lets Dado clear its own, undoing what initializeContents set.
	 */
	public void clearContents() {
		valor = null;
		autorizacaoRecebimento = null;
		codigo = null;
		data = null;
		flagAcatado = null;
		super.clearContents();
	}

	/**
	 * Called by DadoDadosRecebimentoClassInfo.create. Dado's ClassInfo constructor runs, and the
	 * five fields stay null until initializeContents.
	 */
	public DadoDadosRecebimento(ClassInfo info) {
		super(info);
	}
}
