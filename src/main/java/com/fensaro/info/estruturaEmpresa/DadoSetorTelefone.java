/*
 * Persistent value object holding a sector name, telefone, DDD and ramal, stored through the
 * ObjectStore persistence API. Each getter calls ObjectStore.fetch first when the state byte is
 * negative. Each setter calls ObjectStore.dirty first when bit 2 is set. initializeContents and
 * flushContents copy the four strings to and from slots 1 to 4 of a GenericObject.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;

import java.io.Serializable;

public class DadoSetorTelefone implements Serializable, IPersistent {
	private String nome;
	private String telefone;
	private String DDD;
	private String ramal;

	/**
	 * The persistence layer manages this reference and state byte through ODIgetRef/ODIsetRef and
	 * ODIgetState/ODIsetState; they are transient, so Java serialization skips them.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	/**
	 * Looked up once in the static initializer and passed to every slot read and write.
	 */
	static ClassInfo myOdiClassInfoInstance;

	public boolean equals(Object obj) {
		boolean retorno = false;
		if(!(obj instanceof DadoSetorTelefone)){
			retorno = false;
		}else{
			DadoSetorTelefone d = ((DadoSetorTelefone)obj);
			// Combines super.equals with matching setor, DDD, telefone and ramal through
			// Procedimentos.compara; the && chain stops at the first false term.
			retorno = super.equals(obj) && Procedimentos.compara(this.getSetor(),d.getSetor()) &&
					Procedimentos.compara(this.getDDD(),d.getDDD()) &&
					Procedimentos.compara(this.getTelefone(),d.getTelefone())&&
					Procedimentos.compara(this.getRamal(), d.getRamal());
		}
		return retorno;
	}

	public String getDDD() {
		// A negative state byte makes the getter load the stored contents through
		// ObjectStore.fetch before returning the field; every getter repeats this check.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.DDD;
	}

	public String getRamal() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.ramal;
	}

	/**
	 * Returns the nome field, which setSetor writes.
	 */
	public String getSetor() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.nome;
	}

	public String getTelefone() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return this.telefone;
	}

	public int hashCode() {
		// Delegates to super.hashCode, in line with the super.equals term that equals requires.
		return super.hashCode();
	}

	public static void main(String[] args) {
	}

	public void setDDD(String _DDD) {
		// When bit value 2 of the state byte is set, ObjectStore.dirty is called before the field
		// changes; all four setters share this check.
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		DDD = _DDD;
	}

	public void setRamal(String _ramal) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		ramal = _ramal;
	}

	public void setSetor(String _nomeSetor) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		nome = _nomeSetor;
	}

	public void setTelefone(String _telefone) {
		if ((this.ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.telefone = _telefone;
	}

	public ObjectReference ODIgetRef() {
		return ODIref;
	}

	public void ODIsetRef(ObjectReference objectReference) {
		ODIref = objectReference;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}

	public void ODIsetState(byte newState) {
		ODIObjectState = newState;
	}

	protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
		DadoSetorTelefone myTempObject = null;
		// Fetches first so the shallow copy from super.clone carries the loaded field values.
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		myTempObject = (DadoSetorTelefone) super.clone();
		// The copy gets no reference and state 0, which neither the fetch check (below zero) nor
		// the dirty check (bit 2) reacts to, so its accessors work on plain fields.
		myTempObject.ODIref = null;
		myTempObject.ODIObjectState = 0;
		return myTempObject;
	}

	public void initializeContents(GenericObject mySlotObject) {
		ClassInfo myCI = myOdiClassInfoInstance;
		// Slots 1 to 4 hold nome, telefone, DDD and ramal, the order of the fields array in
		// DadoSetorTelefoneClassInfo; flushContents must use the same numbering.
		nome = mySlotObject.getStringField(1, myCI);
		telefone = mySlotObject.getStringField(2, myCI);
		DDD = mySlotObject.getStringField(3, myCI);
		ramal = mySlotObject.getStringField(4, myCI);
	}

	public void flushContents(GenericObject mySlotObject) {
		ClassInfo myCI = myOdiClassInfoInstance;
		mySlotObject.setStringField(1, nome, myCI);
		mySlotObject.setStringField(2, telefone, myCI);
		mySlotObject.setStringField(3, DDD, myCI);
		mySlotObject.setStringField(4, ramal, myCI);
	}

	public void clearContents() {
		nome = null;
		telefone = null;
		DDD = null;
		ramal = null;
	}

	/**
	 * Called by DadoSetorTelefoneClassInfo.create; the ClassInfo argument is ignored and all
	 * fields start null.
	 */
	public DadoSetorTelefone(ClassInfo myCI) {
	
	}

	public DadoSetorTelefone() {
	
	}

	static {
		// Resolved by the fully qualified class name, so renaming or moving the class means
		// changing this string.
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.estruturaEmpresa.DadoSetorTelefone");
	}

}
