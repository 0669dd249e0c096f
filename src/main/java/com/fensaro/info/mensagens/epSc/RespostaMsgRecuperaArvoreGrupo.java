/*
 * Reply to a group-tree request, kept as a persistent object in the com.odi object store. It holds
 * either the root group and the ulgLoja value, or an error report, with ocorreuErro telling which.
 * When ODIObjectState is negative, every getter, clone and hashCode first call ObjectStore.fetch,
 * so the fields are filled from the store before they are read. initializeContents and
 * flushContents copy the five fields to and from a GenericObject by index. That index order must
 * match the field list in RespostaMsgRecuperaArvoreGrupoClassInfo.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class RespostaMsgRecuperaArvoreGrupo implements Mensagem,
		com.odi.IPersistent {
	public DadosGrupoComponente getGrupoRaiz() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.grupoRaiz;
	}

	public boolean isOcorreuErro() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.ocorreuErro;
	}

	/**
	 * Identity hash taken from a shared counter when the object is built, not from its field
	 * values, so it stays the same as fields change. It is persisted as field 1.
	 */
	private int ODITheHashCode = com.odi.util.HashPersistent
			.getNextHashCode();

	private DadosGrupoComponente grupoRaiz;

	private InformeExcecao excecaoOcorrida;

	private boolean ocorreuErro;

	private int ulgLoja;

	public int getUlgLoja() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return this.ulgLoja;
	}

	private RespostaMsgRecuperaArvoreGrupo() {
	}

	/**
	 * Success case: ocorreuErro is false and excecaoOcorrida stays null.
	 */
	public RespostaMsgRecuperaArvoreGrupo(DadosGrupoComponente grupoPrincipal,
			int ulgLoja) {
		grupoRaiz = grupoPrincipal;
		this.ulgLoja = ulgLoja;
		ocorreuErro = false;
	}

	/**
	 * Error case: grupoRaiz stays null and ulgLoja stays 0.
	 */
	public RespostaMsgRecuperaArvoreGrupo(InformeExcecao infoErro) {
		excecaoOcorrida = infoErro;
		ocorreuErro = true;
	}

	public InformeExcecao getExcecaoOcorrida() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return excecaoOcorrida;
	}

	private transient com.odi.imp.ObjectReference ODIref;

	/**
	 * A negative value makes the accessors fetch from the store first. It is not among the fields
	 * that flushContents writes.
	 */
	public transient byte ODIObjectState;

	public com.odi.imp.ObjectReference ODIgetRef() {
		return this.ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference v) {
		this.ODIref = v;
	}

	public byte ODIgetState() {
		return this.ODIObjectState;
	}

	public void ODIsetState(byte v) {
		this.ODIObjectState = v;
	}

	/**
	 * Clone this instance.
	 * 
	 * @return The clone.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		RespostaMsgRecuperaArvoreGrupo clone = (RespostaMsgRecuperaArvoreGrupo) super
				.clone();

		// The copy gets a fresh counter hash so it does not share identity with the source. It is
		// detached from any store with state 0, so its accessors skip the fetch.
		clone.ODITheHashCode = clone.ODIComputeHashCode();

		clone.ODIref = null; // The cloned object is not associated with a
		// ObjectServer.
		clone.ODIObjectState = 0;

		return clone;
	}

	/**
	 * Return the hashcode for this instance.
	 * 
	 * @return hashCode for this instance.
	 */
	public int hashCode() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	/**
	 * Compute the hashcode.
	 * 
	 * @return hashcode value computed.
	 */
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.mensagens.epSc.RespostaMsgRecuperaArvoreGrupo");

	public void initializeContents(com.odi.GenericObject receiver) {
		com.odi.ClassInfo myClassInfoInstance = myOdiClassInfoInstance;
		// Indices 1 to 5 follow the order of the fields array in the ClassInfo class. Changing
		// either side alone would load values into the wrong fields.
		ODITheHashCode = receiver.getIntField(1, myClassInfoInstance);
		grupoRaiz = (com.fensaro.info.parametrizacoes.DadosGrupoComponente) receiver
				.getClassField(2, myClassInfoInstance);
		excecaoOcorrida = (com.fensaro.services.exceptions.manager.InformeExcecao) receiver
				.getClassField(3, myClassInfoInstance);
		ocorreuErro = receiver.getBooleanField(4, myClassInfoInstance);
		ulgLoja = receiver.getIntField(5, myClassInfoInstance);
	}

	public void flushContents(com.odi.GenericObject target) {
		com.odi.ClassInfo myClassInfoInstance = myOdiClassInfoInstance;
		target.setIntField(1, ODITheHashCode, myClassInfoInstance);
		target.setClassField(2, grupoRaiz, myClassInfoInstance);
		target.setClassField(3, excecaoOcorrida, myClassInfoInstance);
		target.setBooleanField(4, ocorreuErro, myClassInfoInstance);
		target.setIntField(5, ulgLoja, myClassInfoInstance);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		grupoRaiz = null;
		excecaoOcorrida = null;
		ocorreuErro = false;
		ulgLoja = 0;
	}

	/**
	 * Called by the ClassInfo create method. It leaves every field at its default so
	 * initializeContents can fill them afterwards.
	 */
	public RespostaMsgRecuperaArvoreGrupo(com.odi.ClassInfo ClassInfoInstance) {
	}
}
