package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.GenericObject;

/*
 * <p> Conjunto com as informações básicas da etiqueta de um premio
 */
public class InformacoesEtiqueta implements java.io.Serializable, com.odi.IPersistent
{
	//@ persistent
	private boolean emiteEtiqueta;
	//@ persistent
	private short tipoEtiquetaCampanha;
	//@ persistent
	private int qtdEtiquetas;
	//@ persistent
	private String descricaoEtiqueta;
	//@ persistent
	private String[] descricoesEtiquetasAtivadores;
	//@ persistent
	private String[] descricoesEtiquetasPremios;
	//@ persistent
	private boolean etiquetaDiferenciada;

	/**
	 * Fixed serialization id; changing it breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 204577872278492594L;

	public String getDescricaoEtiqueta() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return descricaoEtiqueta;
	}

	public String[] getDescricoesEtiquetasAtivadores() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return descricoesEtiquetasAtivadores;
	}

	public String[] getDescricoesEtiquetasPremios() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return descricoesEtiquetasPremios;
	}

	public int getQtdEtiquetas() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return qtdEtiquetas;
	}

	public short getTipoEtiquetaCampanha() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return tipoEtiquetaCampanha;
	}

	public boolean isEmiteEtiqueta() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return emiteEtiqueta;
	}

	public boolean isEtiquetaDiferenciada() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return etiquetaDiferenciada;
	}

	public void setDescricaoEtiqueta(String newDescricaoEtiqueta) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		descricaoEtiqueta = newDescricaoEtiqueta;
	}

	public void setDescricoesEtiquetasAtivadores(String[] newDescricoesEtiquetasAtivadores) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		descricoesEtiquetasAtivadores = newDescricoesEtiquetasAtivadores;
	}

	public void setDescricoesEtiquetasPremios(String[] newDescricoesEtiquetasPremios) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		descricoesEtiquetasPremios = newDescricoesEtiquetasPremios;
	}

	public void setEmiteEtiqueta(boolean newEmiteEtiqueta) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		emiteEtiqueta = newEmiteEtiqueta;
	}

	public void setEtiquetaDiferenciada(boolean newEtiquetaDiferenciada) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		etiquetaDiferenciada = newEtiquetaDiferenciada;
	}

	public void setQtdEtiquetas(int newQtdEtiquetas) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		qtdEtiquetas = newQtdEtiquetas;
	}

	public void setTipoEtiquetaCampanha(short newTipoEtiquetaCampanha) {
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		tipoEtiquetaCampanha = newTipoEtiquetaCampanha;
	}

	/** @isMetaData */
	public InformacoesEtiqueta() {
	}


	/**
	 * Get the value of the ref.
	 * @return an opaque reference to the ObjectStore Object.
	 * @persistent-safe
	*/
	public com.odi.imp.ObjectReference ODIgetRef() {
		return this.ODIref;
	}

/**
	 * Set the value of the ref. 
	 * param r  an Object reference to save into the ODIref.
	 * @persistent-safe
 */
	public void ODIsetRef(com.odi.imp.ObjectReference r) {
		this.ODIref = r;
	}

	/**
	 * Get the value of the ODIObjectState.
	 * @return the state byte of the ObjectStore Object.
	 * @persistent-safe
	*/
	public byte ODIgetState() {
		return this.ODIObjectState;
	}

	/**
	 * Set the value of the ODIObjectState. 
	 * param r the state byte to save into the ODIObjectState.
	 * @persistent-safe
	 */
	public void ODIsetState(byte r) {
		this.ODIObjectState = r;
	}

	/** @persistent-safe */
	transient private com.odi.imp.ObjectReference ODIref;

	/** @persistent-safe */
	transient public byte ODIObjectState;

	//@ persistent-safe
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	/**
	 * Maintains hashability for its instances
	 * @persistent-safe
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		// Fetching first makes sure the clone copies loaded field values rather than an unfetched
		// shell.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		InformacoesEtiqueta clonedObject = (InformacoesEtiqueta) super.clone();
		// A clone gets a new hash code and no store reference or state, so it is a new transient
		// object that is not yet stored.
		clonedObject.ODITheHashCode = clonedObject.ODIComputeHashCode();
		clonedObject.ODIref = null;
		clonedObject.ODIObjectState = 0;
		return clonedObject;
	}

	/**
	 * This ensures that the object is returned with the same hashcode value as
	 * when it was stored into ObjectStore.
	 * @persistent-safe
	 */
	public int hashCode() {
		// The stored hash code only exists after fetching, so an unfetched object must be loaded
		// before returning it.
		if (ODIObjectState < 0) {
			com.odi.ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	/** @persistent-safe */
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * @Shared DO NOT CHANGE OR REMOVE THIS COMMENT. THIS METHOD WAS
	 * GENERATED BY THE ODI SCHEMA EVOLUTION TOOL.
	 * @persistent-safe 
	 */
	public void initializeContents(GenericObject objectPI) {
		final ClassInfo myClassInfo = myOdiClassInfoInstance;
		// Index 1 holds the hash code and the data fields start at 2; the indexes must follow the
		// order of the fields array in InformacoesEtiquetaClassInfo.
		ODITheHashCode = objectPI.getIntField(1, myClassInfo);

		emiteEtiqueta = objectPI.getBooleanField(2, myClassInfo);
		//@end-monitored
		tipoEtiquetaCampanha = objectPI.getShortField(3, myClassInfo);
		//@end-monitored
		qtdEtiquetas = objectPI.getIntField(4, myClassInfo);
		//@end-monitored
		descricaoEtiqueta = (String) objectPI.getStringField(5, myClassInfo);
		//@end-monitored
		descricoesEtiquetasAtivadores = (String[]) objectPI.getArrayField(6, myClassInfo);
		//@end-monitored
		descricoesEtiquetasPremios = (String[]) objectPI.getArrayField(7, myClassInfo);
		//@end-monitored
		etiquetaDiferenciada = objectPI.getBooleanField(8, myClassInfo);
		//@end-monitored
	}

	/**
	 * @Shared DO NOT CHANGE OR REMOVE THIS COMMENT. THIS METHOD WAS
	 * GENERATED BY THE ODI SCHEMA EVOLUTION TOOL.
	 * @persistent-safe 
	 */
	public void flushContents(GenericObject objectPI) {
		final ClassInfo myClassInfo = myOdiClassInfoInstance;
		// Writes the same index layout that initializeContents reads, with the hash code first.
		objectPI.setIntField(1, ODITheHashCode, myClassInfo);

		objectPI.setBooleanField(2, emiteEtiqueta, myClassInfo);
		//@end-monitored
		objectPI.setShortField(3, tipoEtiquetaCampanha, myClassInfo);
		//@end-monitored
		objectPI.setIntField(4, qtdEtiquetas, myClassInfo);
		//@end-monitored
		objectPI.setStringField(5, descricaoEtiqueta, myClassInfo);
		//@end-monitored
		objectPI.setArrayField(6, descricoesEtiquetasAtivadores, myClassInfo);
		//@end-monitored
		objectPI.setArrayField(7, descricoesEtiquetasPremios, myClassInfo);
		//@end-monitored
		objectPI.setBooleanField(8, etiquetaDiferenciada, myClassInfo);
		//@end-monitored
	}

	/**
	 * @Shared DO NOT CHANGE OR REMOVE THIS COMMENT. THIS METHOD WAS
	 * GENERATED BY THE ODI SCHEMA EVOLUTION TOOL.
	 * @persistent-safe 
	 */
	public void clearContents() {
		// Resets every field to its default, including the hash code, so a cleared object keeps
		// nothing from its stored state.
		emiteEtiqueta = false;
		tipoEtiquetaCampanha = (short) 0;
		qtdEtiquetas = 0;
		descricaoEtiqueta = null;
		descricoesEtiquetasAtivadores = null;
		descricoesEtiquetasPremios = null;
		etiquetaDiferenciada = false;
		ODITheHashCode = 0;
	}

	/** @isMetaData */
	public InformacoesEtiqueta(ClassInfo info) {
	}

	/** @isMetaData */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.campanhas.InformacoesEtiqueta");
}
