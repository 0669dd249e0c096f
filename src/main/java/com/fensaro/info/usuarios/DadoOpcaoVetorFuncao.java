/*
 * Holds one Funcao as the value of a DadoOpcaoVetorGeral entry that the ODI object store keeps.
 * The getter loads a hollow object before reading, and the setter marks the object dirty before
 * writing. initializeContents and flushContents move valor to and from field 1 and then hand the
 * rest to the superclass.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * Classe DadoOpcaoVetorFuncao: Responsavel pelas opcoes de vetor de funcao
 * 
 */

public class DadoOpcaoVetorFuncao extends DadoOpcaoVetorGeral {

	private Funcao valor;

	/**
	 * Construtor de DadoOpcaoVetorFuncao
	 */
	public DadoOpcaoVetorFuncao() {
		super();
	}

	public Funcao getValor() {

		// A negative state means the object is still hollow, so its fields must be fetched before
		// valor is read.
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}

	public void setValor(Funcao newValue) {

		if ((super.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		valor = newValue;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance =
		com.odi.ClassInfo.get(
			"com.fensaro.info.usuarios.DadoOpcaoVetorFuncao");

	public void initializeContents(com.odi.GenericObject go) {
		com.odi.ClassInfo localClassInfo =
			(DadoOpcaoVetorFuncao.myOdiClassInfoInstance);
		// Index 1 is the only field that DadoOpcaoVetorFuncaoClassInfo declares, "valor". Any new
		// field must keep that order in both classes.
		valor = (Funcao) (go.getClassField(1, localClassInfo));
		super.initializeContents(go);
	}

	public void flushContents(com.odi.GenericObject go) {
		com.odi.ClassInfo localClassInfo =
			(DadoOpcaoVetorFuncao.myOdiClassInfoInstance);
		go.setClassField(1, valor, localClassInfo);
		super.flushContents(go);
	}

	public void clearContents() {
		valor = null;
		super.clearContents();
	}

	/**
	 * Called by DadoOpcaoVetorFuncaoClassInfo.create. valor stays null until initializeContents
	 * runs.
	 */
	public DadoOpcaoVetorFuncao(ClassInfo info) {
		super(info);
	}
}
