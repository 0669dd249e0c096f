/*
 * Holds two block sizes as a persistent configuration object, one for processing and one for
 * input. Plain construction sets both to 500. Objects rebuilt from the store come through the
 * ClassInfo constructor instead, and initializeContents then fills both fields from the stored
 * generic object. flushContents writes the fields back, and clearContents zeroes them. Getters
 * fetch persistent state before reading and setters mark the object dirty before writing, each
 * gated on a bit of the inherited ODIObjectState.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ConfComplementares extends ObjetoCadastro {

	int tamanhoBlocoProcessamento;
	int tamanhoBlocoEntrada;

	/**
	 * Looked up once by class name and passed to each getIntField and setIntField call below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfComplementares");

	public Chave getChave() {
		return null;
	}

	public String getChaveString() {
		return null;
	}
	public ConfComplementares() {
		tamanhoBlocoProcessamento = 500;
		tamanhoBlocoEntrada = 500;
	}

	public int getTamanhoBlocoEntrada() {
		// load persistent state before reading
		if ((super.ODIObjectState & 0x80000000) != 0) {
			ObjectStore.fetch(this);
		}
		return tamanhoBlocoEntrada;
	}

	public int getTamanhoBlocoProcessamento() {
		if ((super.ODIObjectState & 0x80000000) != 0) {
			ObjectStore.fetch(this);
		}
		return tamanhoBlocoProcessamento;
	}

	public static void main(String args[]) {

	}

	public void setTamanhoBlocoEntrada(int valor) {
		// mark the persistent object as modified
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		tamanhoBlocoEntrada = valor;
	}

	public void setTamanhoBlocoProcessamento(int valor) {
		if ((super.ODIObjectState & 0x00000002) != 0) {
			ObjectStore.dirty(this);
		}
		tamanhoBlocoProcessamento = valor;
	}

	public void initializeContents(GenericObject genericobject)
	{
		ClassInfo classinfo = myOdiClassInfoInstance;
		// Field numbers 1 and 2 follow the order of the list in ConfComplementaresClassInfo,
		// counting from one, so reordering either side swaps the two sizes.
		tamanhoBlocoProcessamento = genericobject.getIntField(1, classinfo);
		tamanhoBlocoEntrada = genericobject.getIntField(2, classinfo);
		super.initializeContents(genericobject);
	}

	public void flushContents(GenericObject genericobject)
	{
		ClassInfo classinfo = myOdiClassInfoInstance;
		genericobject.setIntField(1, tamanhoBlocoProcessamento, classinfo);
		genericobject.setIntField(2, tamanhoBlocoEntrada, classinfo);
		super.flushContents(genericobject);
	}

	public void clearContents()
	{
		tamanhoBlocoProcessamento = 0;
		tamanhoBlocoEntrada = 0;
		super.clearContents();
	}

	/**
	 * Used by ConfComplementaresClassInfo.create; it does not set the 500 defaults, so the values
	 * come from initializeContents.
	 */
	public ConfComplementares(ClassInfo classinfo)
	{
		super(classinfo);
	}

}
