/*
 * Persistent Chave made of two ints, inicio and fin, which are set only by the constructor or by
 * initializeContents because both setters are private. equals compares the two ints, while
 * toString joins them with no separator, so (1, 23) and (12, 3) both print "123" although they are
 * unequal. Getters fetch and setters mark the object dirty according to ODIObjectState, and the
 * content methods use number 1 for inicio and number 2 for fin.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveFaixaFator extends Chave {
	private int inicio;
	private int fin;

	public ChaveFaixaFator(int inicio, int fin) {
		this.setInicio(inicio);
		this.setFinal(fin);
	}

    /**
     * An explicit null check comes first, although instanceof would also reject null.
     */
    public boolean equals(Object chave) {
		if (chave == null)
			return false;
		if (!(chave instanceof ChaveFaixaFator))
			return false;
		ChaveFaixaFator ch = (ChaveFaixaFator) chave;
		if (ch.getInicio() == this.getInicio() && ch.getFinal() == this.getFinal())
			return true;
		return false;
	}

	public int getFinal() {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        return this.fin; }

	public int getInicio() {
        {if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
        return this.inicio; }

	private void setFinal(int newFinal) {
        {if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);}
        this.fin = newFinal; }

	private void setInicio(int newInicio) {
        {if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);}
        this.inicio = newInicio; }

	/**
	 * Reads the fields directly after a single fetch; for example, (10, 20) gives "1020".
	 */
	public String toString() {
		{if (this.ODIObjectState < 0) ObjectStore.fetch(this);}
		return (new StringBuffer(this.inicio + "").append(this.fin)).toString();
	}
    /**
     * Reads both fields through their getters only to force the fetch.
     */
    public void touch() {
		this.getFinal();
        this.getInicio();
    }
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.planosPagamentos.ChaveFaixaFator");

	public ChaveFaixaFator(com.odi.ClassInfo info) {
		super(info);
	}

	public void initializeContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
		this.inicio = obj.getIntField(1, classInfo);
		this.fin = obj.getIntField(2, classInfo);
		super.initializeContents(obj);
	}

	public void flushContents(GenericObject obj) {
		final ClassInfo classInfo = myOdiClassInfoInstance;
		obj.setIntField(1, this.inicio, classInfo);
		obj.setIntField(2, this.fin, classInfo);
		super.flushContents(obj);
	}

	public void clearContents() {
		this.inicio = 0;
		this.fin = 0;
		super.clearContents();
	}
}
