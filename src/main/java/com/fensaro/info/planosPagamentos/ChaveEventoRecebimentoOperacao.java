/*
 * Persistent Chave wrapping a single operacao string. equals compares toString values, which are
 * the operacao text, and only against another ChaveEventoRecebimentoOperacao, so keys of other
 * Chave subclasses with the same text are unequal. getOperacao fetches from the store when
 * ODIObjectState is negative, and initializeContents, flushContents and clearContents move the
 * single field as number 1, matching ChaveEventoRecebimentoOperacaoClassInfo.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveEventoRecebimentoOperacao extends Chave  {

	private static final long serialVersionUID = 1L;
	
	String operacao;

	public ChaveEventoRecebimentoOperacao(String operacao) {
		this.operacao = operacao;
	}

	public boolean equals(Object chave) {
		boolean ehIgual = false;
		if (chave instanceof ChaveEventoRecebimentoOperacao) {
			ChaveEventoRecebimentoOperacao chaveEventoRecebimentoOperacao = (ChaveEventoRecebimentoOperacao) chave;
			// toString is called on the argument first, so the argument's operacao must be
			// non-null for the comparison to complete.
			ehIgual = chaveEventoRecebimentoOperacao.toString().equals(toString());
		}
		return ehIgual;
	}

	public String toString() {
		return getOperacao();
	}

	/**
	 * Only forces the fetch, by reading operacao through toString.
	 */
	public void touch() {
		toString();
	}
	public String getOperacao() {
		{if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
		return this.operacao;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.ChaveEventoRecebimentoOperacao");

	public ChaveEventoRecebimentoOperacao(
			com.odi.ClassInfo info) {
		super(info);
	}

	public void initializeContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
			this.operacao = obj.getStringField(1, classInfo);
		super.initializeContents(obj);
	}

	public void flushContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
			obj.setStringField(1, this.operacao, classInfo);
		super.flushContents(obj);
	}

	public void clearContents() {
			this.operacao = null;
		super.clearContents();
	}
}
