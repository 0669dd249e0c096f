/*
 * Wraps a single AcessibilidadeOpcao as the value of a DadoOpcaoVetorGeral entry, persisted
 * through com.odi. The getter calls ObjectStore.fetch when the state byte is negative, and the
 * setter calls ObjectStore.dirty when bit 2 is set. valor is stored as a class reference at index
 * 1, before the superclass fields.
 */
package com.fensaro.info.acessibilidade;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.IPersistent;

public class DadoOpcaoVetorAcessibilidadeOpcao extends DadoOpcaoVetorGeral {

private AcessibilidadeOpcao valor;

public DadoOpcaoVetorAcessibilidadeOpcao() {}

public AcessibilidadeOpcao getValor() {
	if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
	return valor;
}

/**
 * No setAltera call follows the assignment here.
 */
public void setValor(AcessibilidadeOpcao newValor) {
	if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
	valor = newValor;
}

	// Fields for system
	private static final long serialVersionUID = 8337631469232278198L;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.acessibilidade.DadoOpcaoVetorAcessibilidadeOpcao");

	/** Contents methods */

	public void initializeContents(com.odi.GenericObject newContents) {
		ClassInfo classInfo$ = myOdiClassInfoInstance;
		valor = (com.fensaro.info.acessibilidade.AcessibilidadeOpcao)newContents.getClassField(1, classInfo$);
		super.initializeContents(newContents);
	}

	public void flushContents(com.odi.GenericObject newContents) {
		ClassInfo classInfo$ = myOdiClassInfoInstance;
		newContents.setClassField(1, valor, classInfo$);
		super.flushContents(newContents);
	}

	/** @exclude */
	public void clearContents() {
		valor = null;
		super.clearContents();
	}
	/* Constructor for use by the classInfo subclass */
	/** @exclude */
	public DadoOpcaoVetorAcessibilidadeOpcao(ClassInfo classInfo$) {
		// Passes the ClassInfo up; valor stays null until initializeContents runs.
		super(classInfo$);
	}
}
