/*
 * Persistent Chave wrapping a single bin string. equals compares the text that toString returns,
 * which is the bin, and only against another ChaveEventoRecebimentoBin, so a different Chave
 * subclass with the same text is unequal. getBin fetches from the store when ODIObjectState is
 * negative, and the content methods move the single field as number 1, as declared in
 * ChaveEventoRecebimentoBinClassInfo.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveEventoRecebimentoBin extends Chave  {

	private static final long serialVersionUID = 1L;
	
	String bin;

	public ChaveEventoRecebimentoBin(String bin) {
		this.bin = bin;
	}

	public boolean equals(Object chave) {
		boolean ehIgual = false;
		if (chave instanceof ChaveEventoRecebimentoBin) {
			ChaveEventoRecebimentoBin chaveEventoRecebimentoBin = (ChaveEventoRecebimentoBin) chave;
			// toString is called on the argument first, so the argument's bin must be non-null for
			// the comparison to complete.
			ehIgual = chaveEventoRecebimentoBin.toString().equals(toString());
		}
		return ehIgual;
	}

	public String toString() {
		return getBin();
	}

	/**
	 * Only forces the fetch, by reading bin through toString.
	 */
	public void touch() {
		toString();
	}
	public String getBin() {
		{if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
		return this.bin;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.ChaveEventoRecebimentoBin");

	public ChaveEventoRecebimentoBin(
			com.odi.ClassInfo info) {
		super(info);
	}

	public void initializeContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
			this.bin = obj.getStringField(1, classInfo);
		super.initializeContents(obj);
	}

	public void flushContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
			obj.setStringField(1, this.bin, classInfo);
		super.flushContents(obj);
	}

	public void clearContents() {
			this.bin = null;
		super.clearContents();
	}
}
