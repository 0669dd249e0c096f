package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Persistent peripheral configuration. Every getter fetches the object when its state is negative,
 * and every setter marks it dirty when state bit 2 is set, so field changes reach the store.
 */
public class ConfPeriferico implements Persistente,IPersistent {
	
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String nomeLogico; // descrição do periférico.
	private String nomeClasse; // nome da classe que herda do periférico
	private String parametros[]; // array com os parametros que serão enviados ao novo objeto
	private Chave chave; // chave para acesso no repositório
	private String codigoModelo; 
	
	/**
	 * Construtor.
	 */
	public ConfPeriferico(String nomeLogico) {
		this.parametros = new String[0]; 	
		this.nomeLogico = nomeLogico;
		this.chave = new ChaveString(this.nomeLogico);
	}
	
	public Chave getChave() {
		if(ODIObjectState < 0) { ObjectStore.fetch(this);	}
		return this.chave;
	}
	/**
	 * Goes through getChave() so the fetch check runs before the key is read.
	 */
	public String getChaveString() {
		return this.getChave().toString();
	}
	
	public String getCodigoModelo() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return codigoModelo;
	}
	public String getNomeClasse() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return nomeClasse;
	}
	public String getNomeLogico() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return nomeLogico;
	}
	public String[] getParametros() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		// Returns the internal array itself, so changes made to it by the caller bypass the dirty
		// marking.
		return parametros;
	}

	public void setCodigoModelo(String string) {
		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		codigoModelo = string;
	}
	public void setNomeClasse(String string) {
		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		nomeClasse = string;
	}
	public void setParametros(String[] strings) {
		if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		parametros = strings;
	}

	
	// Needed for Object Database support
	protected ConfPeriferico() {
		this.parametros = new String[0];
	}
	
	// Needed for Object Database support
	transient private ObjectReference ODIref;
	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(ObjectReference ref) {
		ODIref = ref;
	}
	
	// Needed for Object Database support
	// This is the state of the object within the objectstore.
	transient public byte ODIObjectState;
	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte state) {
		ODIObjectState = state;
	}
	
	/**
	 * Override cloning to make sure the object is loaded or we may not copy 
	 * everything. Also, set the hashCode to a new number, and reset the ref 
	 * and state.
	 * @see java.lang.Object#clone()
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		// Fetch first so super.clone() copies loaded fields. The copy gets a new hash code and a
		// cleared ref and state, so it counts as a new, unstored object.
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		ConfPeriferico object = (ConfPeriferico)super.clone();
		object.ODITheHashCode = object.ODIComputeHashCode();
		object.ODIref = null;
		object.ODIObjectState = 0;
		return object;
	}
	public int hashCode() {
		if(ODIObjectState < 0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}
	
	// Needed for Object Database support
	public void initializeContents(GenericObject ODIgo) {
		ClassInfo ODImy = myOdiClassInfoInstance;
		// Field indices 1 to 6 must match the order of the fields array in
		// ConfPerifericoClassInfo, entries 0 to 5.
		ODITheHashCode = ODIgo.getIntField(1, ODImy);
		nomeLogico = (String)ODIgo.getStringField(2, ODImy);
		nomeClasse = (String)ODIgo.getStringField(3, ODImy);
		parametros = (String[])ODIgo.getArrayField(4, ODImy);
		chave = (Chave)ODIgo.getClassField(5, ODImy); 
		codigoModelo = (String)ODIgo.getStringField(6, ODImy);
	}
	public void flushContents(GenericObject ODIgo) {
		ClassInfo ODImy = myOdiClassInfoInstance;
		ODIgo.setIntField(1, ODITheHashCode, ODImy);
		ODIgo.setStringField(2, nomeLogico, ODImy);
		ODIgo.setStringField(3, nomeClasse, ODImy);
		ODIgo.setArrayField(4,parametros, ODImy);
		ODIgo.setClassField(5, chave, ODImy);
		ODIgo.setStringField(6, codigoModelo, ODImy);
	}
	
	// Needed for Object Database support
	public void clearContents() {
		ODITheHashCode = 0;
		nomeLogico = null;
		nomeClasse = null;
		parametros = null;
		chave = null; 
		codigoModelo = null;
	}
	
	// Needed for Object Database support
	public ConfPeriferico(ClassInfo info) {
	}
	
	// Needed for Object Database support
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.ConfPeriferico");

} // end of ConfPeriferico class
