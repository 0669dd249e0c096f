/*
 * Extends the peripheral option data with a DadoVetor of keys and adds that vector to equality and
 * to the fields saved and loaded through ObjectStore. The getter fetches when the state is
 * negative, and the setter marks the object dirty when state bit 2 is set.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorConfiguracaoTeclado extends com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico {

	private DadoVetor teclas;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.DadoOpcaoVetorConfiguracaoTeclado");

	public DadoOpcaoVetorConfiguracaoTeclado() {
		super();
		// Starts with an empty key vector rather than null.
		teclas = new DadoVetor();
	}

	public boolean equals(Object obj) {

		boolean retorno;

		/**
		 * sempre que a subclasse sobrescrever o metodo, tem que testar primeiro o da super
		 */
		if (!super.equals(obj))
			retorno = false;

		else if (!(obj instanceof DadoOpcaoVetorConfiguracaoTeclado))
			retorno = false;
		else {
			DadoOpcaoVetorConfiguracaoTeclado dado = (DadoOpcaoVetorConfiguracaoTeclado) obj;
			// Reached only after every parent field matched; the key vectors are compared through
			// getTeclas, which fetches first if needed.
			retorno = Procedimentos.compara(getTeclas(), dado.getTeclas());
		}
		return retorno;
	}

	public DadoVetor getTeclas() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return teclas;
	}

	public void setTeclas(DadoVetor teclas) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.teclas = teclas;
	}

	public void initializeContents(GenericObject object) {
		// Index 1 is this class's only field; the parent's four fields are then read by its own
		// initializeContents.
		teclas = (DadoVetor) object.getClassField(1, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadoOpcaoVetorConfiguracaoTeclado.myOdiClassInfoInstance;
		object.setClassField(1, teclas, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		teclas = null;
		super.clearContents();
	}

	public DadoOpcaoVetorConfiguracaoTeclado(ClassInfo info) {
		super(info);
	}
}
