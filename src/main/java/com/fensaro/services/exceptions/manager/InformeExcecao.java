/*
 * Persistent record of one reported exception: its name, message code, optional complement, detail
 * strings and time, stored through the ObjectStore API. Every getter first calls ObjectStore.fetch
 * when the object state is negative, so fields are loaded before they are read. The two setters
 * call ObjectStore.dirty when bit 2 of the state is set, so the change is written back.
 * initializeContents and flushContents copy fields to and from a GenericObject in the order
 * described by InformeExcecaoClassInfo, and clearContents empties them.
 */
package com.fensaro.services.exceptions.manager;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class InformeExcecao implements Persistente, Serializable, IPersistent {

	/**
	 * Drawn once per instance and stored as field 1, so hashCode returns the same value after the
	 * object is reloaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String nomeExcecao;
	private String codigoMensagem;
	private String complemento;
	private String[] informacoesDetalhe;
	private Hora hora;
	static final long serialVersionUID =  -2132032838173849663L;
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Looked up by class name once and passed to every GenericObject field access in
	 * initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.exceptions.manager.InformeExcecao");
/**
 * Construtor default.
 */
public InformeExcecao() {
	super();
	// Only complemento gets a default here; hora stays null, so getChave and getChaveString need
	// an instance built by a constructor that sets it.
	complemento = "";
}
public InformeExcecao(String pNomeExcecao, String pCodigoMensagem, String[] pInformacoesDetalhe, Hora pHora) {
	super();
	// Starts empty so reports built without a complement never return null from getComplemento.
	complemento = "";
	this.informacoesDetalhe = pInformacoesDetalhe;
	this.nomeExcecao = pNomeExcecao;
	this.codigoMensagem = pCodigoMensagem;
	this.hora = pHora;
	}
public InformeExcecao(String pNomeExcecao, String pCodigoMensagem, String[] pInformacoesDetalhe, Hora pHora, String pComplemento) {
	super();
	complemento = "";
	this.informacoesDetalhe = pInformacoesDetalhe;
	this.nomeExcecao = pNomeExcecao;
	this.codigoMensagem = pCodigoMensagem;
	this.hora = pHora;
	// Replaces the empty default, and becomes null if pComplemento is null.
	this.complemento = pComplemento;
	}
public Chave getChave() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	// The key is the exception name followed by the time text, so two reports of the same
	// exception are told apart only by their hora.
	return new ChaveString(nomeExcecao + hora.horaToString());
	}
public String getChaveString() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	return nomeExcecao + hora.toString();
	}
public String getCodigoMensagem() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	return codigoMensagem;
	}
public String getComplemento() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	return complemento;
}
public Hora getHora() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	return hora;
	}
public String[] getInformacoesDetalhe() {
	String[] pInformacoesDetalhe = null;
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	// On the first loop pass the local variable is null, so it is pointed at the array and the
	// array's contents are fetched; later passes see the same reference and skip the fetch. An
	// empty array does no fetch.
	if (informacoesDetalhe != null) {
		// Carrega o array do banco uma vez e percorre os elementos
		for(int i = 0; i < this.informacoesDetalhe.length; i++){
			if (pInformacoesDetalhe != this.informacoesDetalhe) {
				pInformacoesDetalhe = this.informacoesDetalhe;
				ObjectStore.fetch(pInformacoesDetalhe);
			}
			String s = pInformacoesDetalhe[i];
		}
	}
	return informacoesDetalhe;
}
public String getNomeExcecao() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	return nomeExcecao;
	}
public void setComplemento(String newComplemento) {
	// Only complemento and informacoesDetalhe have setters; the other fields are set only by
	// constructors or initializeContents.
	if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
	this.complemento = newComplemento;
}
public void setInformacoesDetalhe(String[] newInfoDetalhe) {
	if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
	this.informacoesDetalhe = newInfoDetalhe;
}
public ObjectReference ODIgetRef() {
	return ODIref;
}
public void ODIsetRef(ObjectReference ref) {
	ODIref = ref;
}
public byte ODIgetState() {
	return ODIObjectState;
}
public void ODIsetState(byte state) {
	ODIObjectState = state;
}
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	// The fetch above runs first so the copy gets loaded field values rather than unfetched ones.
	InformeExcecao c = (InformeExcecao) super.clone();
	// The copy gets a fresh hash code and no reference or state, so it counts as a new, unstored
	// object; state 0 makes neither the fetch nor the dirty branch fire.
	c.ODITheHashCode = c.ODIComputeHashCode();
	c.ODIref = null;
	c.ODIObjectState = 0;
	return c;
}
public int hashCode() {
	if (ODIObjectState < 0)
			ObjectStore.fetch(this);
	return ODITheHashCode;
}
private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}
public void initializeContents(GenericObject obj) {
	ClassInfo ci = myOdiClassInfoInstance;
	// Indexes 1 to 6 follow the order of the fields declared in InformeExcecaoClassInfo;
	// flushContents uses the same numbering.
	this.ODITheHashCode = obj.getIntField(1, ci);
	this.nomeExcecao = obj.getStringField(2, ci);
	this.codigoMensagem = obj.getStringField(3, ci);
	this.complemento = obj.getStringField(4, ci);
	this.informacoesDetalhe = ((String[]) obj.getArrayField(5, ci));
	this.hora = ((Hora) obj.getClassField(6, ci));
}
public void flushContents(GenericObject obj) {
	ClassInfo ci = myOdiClassInfoInstance;
	obj.setIntField(1, this.ODITheHashCode, ci);
	obj.setStringField(2, this.nomeExcecao, ci);
	obj.setStringField(3, this.codigoMensagem, ci);
	obj.setStringField(4, this.complemento, ci);
	obj.setArrayField(5, this.informacoesDetalhe, ci);
	obj.setClassField(6, this.hora, ci);
}
public void clearContents() {
	this.ODITheHashCode = 0;
	this.nomeExcecao = null;
	this.codigoMensagem = null;
	this.complemento = null;
	this.informacoesDetalhe = null;
	this.hora = null;
}
/**
 * Called by InformeExcecaoClassInfo.create. Fields stay at their defaults until initializeContents
 * fills them, though the hash-code field initializer still runs.
 */
public InformeExcecao(ClassInfo info) {
}
}
