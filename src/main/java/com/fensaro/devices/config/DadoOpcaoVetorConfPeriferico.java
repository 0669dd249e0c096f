/*
 * Holds the descriptive data of a peripheral configuration as a storable DadoOpcaoVetorGeral:
 * logical name, class name, model code and a DadoVetor of parameters. The getters fetch the object
 * from ObjectStore when its state is negative. The setters call ObjectStore.dirty when state bit 2
 * is set, so the store notices the change. equals adds these four fields to the parent's
 * comparison, and the ODI methods save and load them before calling the parent's version.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorConfPeriferico extends DadoOpcaoVetorGeral {

	private String nomeLogico;
	private String nomeClasse;
	private String codigoModelo;
	private DadoVetor parametros;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.DadoOpcaoVetorConfPeriferico");

	public DadoOpcaoVetorConfPeriferico() {
		super();
		// Starts with an empty parameter vector instead of null.
		parametros = new DadoVetor();
	}

	/**
	 * Equal only when the parent's equals holds, the other object is of this type, and all four
	 * fields match.
	 */
	public boolean equals(Object obj) {

		boolean retorno;

		/**
		 * sempre que a subclasse sobrescrever o metodo, tem que testar primeiro o da super
		 */
		if (!super.equals(obj))
			retorno = false;

		else if (!(obj instanceof DadoOpcaoVetorConfPeriferico))
			retorno = false;
		else {
			DadoOpcaoVetorConfPeriferico dado = (DadoOpcaoVetorConfPeriferico) obj;

			// Each field is compared with Procedimentos.compara through the getters, so both
			// objects are fetched first if needed.
			retorno = Procedimentos.compara(getCodigoModelo(), dado.getCodigoModelo())
					&& Procedimentos.compara(getNomeClasse(), dado.getNomeClasse())
					&& Procedimentos.compara(getNomeLogico(), dado.getNomeLogico())
					&& Procedimentos.compara(getParametros(), dado.getParametros());
		}
		return retorno;
	}

	public String getCodigoModelo() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoModelo;
	}

	public String getNomeClasse() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeClasse;
	}

	public String getNomeLogico() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeLogico;
	}

	public com.fensaro.info.tiposGerais.DadoVetor getParametros() {
		if (super.ODIObjectState < 0)
			ObjectStore.fetch(this);
		return parametros;
	}

	public void setCodigoModelo(String valor) {
		// The object is marked before the write so the store records the changed field; each
		// setter here follows the same pattern.
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		codigoModelo = valor;
	}

	public void setNomeClasse(String nomeClasse) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.nomeClasse = nomeClasse;
	}

	public void setNomeLogico(String nomeLogico) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.nomeLogico = nomeLogico;
	}

	public void setParametros(DadoVetor parametros) {
		if ((super.ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.parametros = parametros;
	}

	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadoOpcaoVetorConfPeriferico.myOdiClassInfoInstance;
		// The indices follow DadoOpcaoVetorConfPerifericoClassInfo: 1 is nomeLogico, 2 nomeClasse,
		// 3 codigoModelo and 4 parametros.
		nomeLogico = object.getStringField(1, myOdiClassInfoInstance);
		nomeClasse = object.getStringField(2, myOdiClassInfoInstance);
		codigoModelo = object.getStringField(3, myOdiClassInfoInstance);
		parametros = (DadoVetor) object.getClassField(4, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = DadoOpcaoVetorConfPeriferico.myOdiClassInfoInstance;
		object.setStringField(1, nomeLogico, myOdiClassInfoInstance);
		object.setStringField(2, nomeClasse, myOdiClassInfoInstance);
		object.setStringField(3, codigoModelo, myOdiClassInfoInstance);
		object.setClassField(4, parametros, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		nomeLogico = null;
		nomeClasse = null;
		codigoModelo = null;
		parametros = null;
		super.clearContents();
	}

	/**
	 * Used by the ClassInfo's create; the fields are left to initializeContents, so parametros is
	 * not preset here.
	 */
	public DadoOpcaoVetorConfPeriferico(ClassInfo info) {
		super(info);
	}
}
