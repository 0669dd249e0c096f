package com.fensaro.info.lotes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Per-component record of the last line numbers (ULE and ULA, for today and tomorrow), keyed by
 * the component key. Each counter starts at zero.
 */
public class NumerosLoteComponente extends ObjetoCadastro {
	
	private ChaveString componente;
	private int ULEHoje = 0;
	private int ULEAmanha = 0;
	private int ULAHoje = 0;
	private int ULAAmanha = 0;
	/**
	 * Loaded once when the class is initialised and used for the index-based field access below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.lotes.NumerosLoteComponente");

public NumerosLoteComponente(ChaveString componente) {
	this.componente= componente;
}

/**
 * 
 * Retorna a chave do componente.
 */
public Chave getChave() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return this.componente;
}

/**
 * 
 * Retorna a chave do componente como String.
 * @return String
 */
public String getChaveString() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	// Throws NullPointerException when no component is set, for example after clearContents.
	return this.componente.toString();
}

/**
 * 
 * Retorna o componente.
 */
public ChaveString getComponente() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return componente;
}

/**
 * Retorna a ultima linha amanha associada a este componente.
 * @return int
 */
public int getULAAmanha() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ULAAmanha;
}

/**
 * Retorna a ultima linha hoje associada a este componente.
 * @return int
 */
public int getULAHoje() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ULAHoje;
}

/**
 * Retorna a ultima linha amanha associada a este componente.
 * @return int
 */
public int getULEAmanha() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ULEAmanha;
}

/**
 * Retorna a ultima linha hoje associada a este componente.
 * @return int
 */
public int getULEHoje() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ULEHoje;
}

/**
 * Altera a ultima linha amanha associada a este componente para a informada por parametro.
 * @param newULAAmanha int
 */
public void setULAAmanha(int newULAAmanha) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	ULAAmanha = newULAAmanha;
}

/**
 * Altera a ultima linha de hoje associada a este componente para a informada por parametro.
 * @param newULAHoje int
 */
public void setULAHoje(int newULAHoje) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	ULAHoje = newULAHoje;
}

/**
 * Altera a ultima linha de amanha associada a este componente para a informada por parametro.
 * @param newULEAmanha int
 */
public void setULEAmanha(int newULEAmanha) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	ULEAmanha = newULEAmanha;
}

/**
 * Altera a ultima linha de hoje associada a este componente para a informada por parametro.
 * @param newULEHoje int
 */
public void setULEHoje(int newULEHoje) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	ULEHoje = newULEHoje;
}

/**
 * Reads the key and every counter through their getters, which load the persistent contents into
 * memory.
 */
public void touch(){
	if(this.getChave() != null){
		this.getChave().touch();
	}
	this.getULAAmanha();
	this.getULEAmanha();
	this.getULAHoje();
	this.getULEHoje();
}

/**
 * Indexes 1 to 5 must follow the order in NumerosLoteComponenteClassInfo. The superclass handles
 * its own fields after these are read.
 */
public void initializeContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = NumerosLoteComponente.myOdiClassInfoInstance;
	componente = (ChaveString) object.getClassField(1, myOdiClassInfoInstance);
	ULEHoje = object.getIntField(2, myOdiClassInfoInstance);
	ULEAmanha = object.getIntField(3, myOdiClassInfoInstance);
	ULAHoje = object.getIntField(4, myOdiClassInfoInstance);
	ULAAmanha = object.getIntField(5, myOdiClassInfoInstance);
	super.initializeContents(object);
}

/**
 * Written in the same order as initializeContents reads, with the superclass fields written last.
 */
public void flushContents(GenericObject object) {
	ClassInfo myOdiClassInfoInstance = NumerosLoteComponente.myOdiClassInfoInstance;
	object.setClassField(1, componente, myOdiClassInfoInstance);
	object.setIntField(2, ULEHoje, myOdiClassInfoInstance);
	object.setIntField(3, ULEAmanha, myOdiClassInfoInstance);
	object.setIntField(4, ULAHoje, myOdiClassInfoInstance);
	object.setIntField(5, ULAAmanha, myOdiClassInfoInstance);
	super.flushContents(object);
}

public void clearContents() {
	componente = null;
	ULEHoje = 0;
	ULEAmanha = 0;
	ULAHoje = 0;
	ULAAmanha = 0;
	super.clearContents();
}

/**
 * Used by NumerosLoteComponenteClassInfo.create(); fields stay empty until initializeContents
 * runs.
 */
public NumerosLoteComponente(ClassInfo info) {
	super(info);
}
}
