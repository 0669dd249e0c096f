package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

import java.io.Serializable;

/**
 * Root persistent macro parameter holding a limit flag and a description; it manages its own
 * state, reference and hash code for the object store.
 */
public class ParametroMacroOperacao implements Serializable, IPersistent {
	/**
	 * Results a micro-operation returns to choose the next element of its flow: the default option,
	 * alternative one or alternative two (the values of MicroOperacao).
	 */
	public static final int DEFAULT = 0;
	public static final int PADRAO = DEFAULT;
	public static final int ALTERNATIVA_UM = 1;
	public static final int ALTERNATIVA_DOIS = 2;

	/**
	 * The hash code is taken from a sequence, not from the field values, and is persisted so it
	 * stays the same after a reload.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private boolean precisaLimite;

	private java.lang.String descricao;

	public ParametroMacroOperacao(boolean precisaLimite,
			java.lang.String descricao) {
		this.precisaLimite = precisaLimite;
		this.descricao = descricao;
	}

	public java.lang.String getDescricao() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descricao;
	}

	public boolean getPrecisaLimite() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return precisaLimite;
	}

	public void setDescricao(java.lang.String descricao) {
		// Unlike the subclass setters there is no fetch here, and null is accepted and stored.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.descricao = descricao;
	}

	public void setPrecisaLimite(boolean precisaLimite) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.precisaLimite = precisaLimite;
	}

	/**
	 * Atualiza os atributos temporarios, e faz refetch dos persistentes.
	 * Importante: Essa carga garante que todas as modificacoes futuras sejam
	 * corretamente tratadas, pela nova sessao/transacao.
	 */
	public void touch() {
		// Loads both persistent fields in the current transaction; subclasses call this first and
		// then touch their own references.
		getDescricao();
		getPrecisaLimite();
	}

	// ************************************** ODI OO-Push magic
	// ***********************************************

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	//
	// For access to Serializable form of the reference stored in the instance.
	//
	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference value) {
		ODIref = value;
	}

	//
	// Serialized reference to object.
	//
	private transient com.odi.imp.ObjectReference ODIref;

	//
	// State of the object flags.
	//
	public transient byte ODIObjectState;

	//
	// For access to ODIObjectState.
	//
	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte value) {
		ODIObjectState = value;
	}

	//
	// The clone gets a new hash code and no reference or state.
	//
	protected synchronized Object clone() throws CloneNotSupportedException {
		// The source is fetched first so the clone copies loaded values rather than empty
		// defaults.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		ParametroMacroOperacao obj = (ParametroMacroOperacao) super.clone();
		// The clone gets a fresh hash code, no reference and state 0, making it a new transient
		// object rather than a second handle on the stored one.
		obj.ODITheHashCode = obj.ODIComputeHashCode();
		obj.ODIref = null;
		obj.ODIObjectState = 0;
		return obj;
	}

	// ********************************************************************************************
	// You should not modify the following declaration or any method signatures
	// *

	public int hashCode() {
		// Fetching first ensures a hollow object returns its persisted hash code and not 0.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao");

	//
	// Initializes persistent fields from odiObj.
	//
	public void initializeContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		// The field order 1 to 3 must match ParametroMacroOperacaoClassInfo: hash code,
		// precisaLimite, descricao.
		ODITheHashCode = odiObj.getIntField(1, odiClassInfo);
		precisaLimite = odiObj.getBooleanField(2, odiClassInfo);
		descricao = odiObj.getStringField(3, odiClassInfo);
	}

	//
	// Flushes persistent fields to odiObj.
	//
	public void flushContents(com.odi.GenericObject odiObj) {
		com.odi.ClassInfo odiClassInfo = myOdiClassInfoInstance;
		odiObj.setIntField(1, ODITheHashCode, odiClassInfo);
		odiObj.setBooleanField(2, precisaLimite, odiClassInfo);
		odiObj.setStringField(3, descricao, odiClassInfo);
	}

	public void clearContents() {
		// The hash code is zeroed together with the data, so it only becomes meaningful again
		// after initializeContents.
		ODITheHashCode = 0;
		precisaLimite = false;
		descricao = null;
	}

	//
	// Calls to this contructor are created by the ClassInfo factory.
	//
	public ParametroMacroOperacao(com.odi.ClassInfo ci) {
	}
}
