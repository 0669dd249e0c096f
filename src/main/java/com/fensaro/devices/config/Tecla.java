/*
 * Models one keyboard key and persists it through the com.odi ObjectStore API. The key has an
 * integer code, a numeric and an alphanumeric code string, and a flag for each mode saying whether
 * the key ends input. The key's own getters, compareTo, equals, hashCode, toString and clone call
 * ObjectStore.fetch before reading fields when the state byte ODIObjectState is negative. The five
 * field setters call ObjectStore.dirty before writing when bit 2 of that byte is set.
 * initializeContents and flushContents copy the seven persistent fields to and from a
 * GenericObject by index, in the order declared in TeclaClassInfo.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Keys are ordered and compared by codigo alone, and both public constructors also derive chave
 * from that same code.
 */
public class Tecla implements Persistente, Comparable, IPersistent {
	/**
	 * Integer that identifies the key; compareTo and equals look at nothing else.
	 */
	private int
		codigo;
	/**
	 * Code strings for numeric and alphanumeric mode; both are null when the one-argument
	 * constructor is used.
	 */
	private String
		codigoNumerico,
		codigoAlfanumerico;
	/**
	 * Whether the key ends input in each mode; both are false unless set by the five-argument
	 * constructor or a setter.
	 */
	private boolean
		teclaFinalizadoraNumerico,
		teclaFinalizadoraAlfanumerico;
	/**
	 * Wraps codigo and is created in both public constructors; it stays null after the protected
	 * or ClassInfo constructor until initializeContents loads it.
	 */
	private ChaveInteira
		chave;

	/**
	 * Builds a key with only its code, leaving both strings null and both flags false.
	 */
	public Tecla(int cod) {
		super();
		this.codigo = cod;
		this.chave = new ChaveInteira(cod);
	}
	
	public Tecla(int cod, String codNum, boolean finalNum,
			String codAlpha, boolean finalAlpha) {
		super();
		this.codigo = cod;
		this.codigoNumerico = codNum;
		this.teclaFinalizadoraNumerico = finalNum;
		this.codigoAlfanumerico = codAlpha;
		this.teclaFinalizadoraAlfanumerico = finalAlpha;

		this.chave = new ChaveInteira(cod);
	}

	/**
	 * Returns the difference of the two codes, so code 5 compared with code 12 yields -7 and sorts
	 * first. An argument that is not a Tecla raises ClassCastException, and null raises
	 * NullPointerException when its state is read.
	 */
	public int compareTo(Object o) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		int
			c1 = this.codigo;
		Tecla tec = (Tecla) o;
		if (tec.ODIObjectState < 0) ObjectStore.fetch(tec);
		int
			c2 = tec.codigo;
		return c1 - c2;
	}
	
	/**
	 * Keys with the same code are equal whatever their strings and flags, and null or any other
	 * type gives false.
	 */
	public boolean equals(Object obj) {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		if (obj instanceof Tecla) {
			Tecla tec = (Tecla) obj;
			if (tec.ODIObjectState < 0) ObjectStore.fetch(tec);
			if (tec.codigo == this.codigo) return true;
			return false;
		}
		return false;	
	}

	public Chave getChave() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.chave;
	}

	/**
	 * Goes through getChave so the fetch check still runs before chave is read.
	 */
	public String getChaveString() {
		return getChave().toString();
	}

	public int getCodigo() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.codigo;
	}

	public String getCodigoAlfanumerico() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.codigoAlfanumerico;
	}

	public String getCodigoNumerico() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.codigoNumerico;
	}

	public boolean getFinalizadoraAlfanumerico() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.teclaFinalizadoraAlfanumerico;
	}

	public boolean getFinalizadoraNumerico() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return this.teclaFinalizadoraNumerico;
	}

	public void setCodigo(int cod) {
		// mark the persistent object as modified before changing it
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigo = cod;
	}
	
	public void setCodigoAlfanumerico(String cod) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigoAlfanumerico = cod;
	}
	
	public void setCodigoNumerico(String cod) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigoNumerico = cod;
	}

	public void setFinalizadoraAlfanumerico(boolean finaliz) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.teclaFinalizadoraAlfanumerico = finaliz;
	}

	public void setFinalizadoraNumerico(boolean finaliz) {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.teclaFinalizadoraNumerico = finaliz;
	}

	/**
	 * Shows only the code, the numeric string and the numeric flag, so code 13 with string 7 and
	 * flag true gives Tecla[13,7,finaliz].
	 */
	public String toString() {
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		return new StringBuffer("Tecla[").append(this.codigo).append(",")
			.append(this.codigoNumerico)
			.append(",")
			.append(this.teclaFinalizadoraNumerico ? "finaliz" : "n.fin")
			.append("]")
			.toString();
	}
	
    /**
     * Leaves every field at its default, with chave null.
     */
    protected Tecla() {
    }

    /**
     * This and the next three methods read and write the reference and the state byte directly,
     * without the fetch or dirty checks that the other members use.
     */
    public  ObjectReference ODIgetRef () {
        return ODIref;
    }

    public void ODIsetRef (ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState () {
        return this.ODIObjectState;
    }

    public void ODIsetState (byte state) {
        this.ODIObjectState = state;
    }

    /**
     * Fetches first so the copy holds loaded values. The copy then gets a fresh hash code, a null
     * reference and state 0, so it has no link to the stored object, while chave is the same
     * instance in both.
     */
    protected synchronized Object clone () throws CloneNotSupportedException {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        Tecla copy =  (Tecla)super.clone(); // shallow copy
        copy.ODITheHashCode = copy.ODIComputeHashCode();
        // Unpersisting the copy
        copy.ODIref = null;
        copy.ODIObjectState = 0;
        return copy;
    }

    /**
     * Returns the number drawn when the instance was made, or the one restored by
     * initializeContents; it is not derived from codigo.
     */
    public int hashCode() {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Drawn once per new instance and saved as persistent field 1, so a reloaded key keeps its
     * hash code.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    /**
     * Reads fields 1 to 7 in the order of TeclaClassInfo.fields, where the first entry is index 1;
     * reordering either side would load values into the wrong fields.
     */
    public void initializeContents(GenericObject tempODIObject)
    /*  int */
    {        ODITheHashCode = tempODIObject.getIntField(1,  myOdiClassInfoInstance);
    /*   int */
    codigo = tempODIObject.getIntField(2,  myOdiClassInfoInstance);
    /*   String */
    codigoNumerico = tempODIObject.getStringField(3,  myOdiClassInfoInstance);
    /*   String */
    codigoAlfanumerico = tempODIObject.getStringField(4,  myOdiClassInfoInstance);
    /*   boolean */
    teclaFinalizadoraNumerico = tempODIObject.getBooleanField(5,  myOdiClassInfoInstance);
    /*   boolean */
    teclaFinalizadoraAlfanumerico = tempODIObject.getBooleanField(6,  myOdiClassInfoInstance);
    /*   ChaveInteira */
    chave = (ChaveInteira) tempODIObject.getClassField(7,  myOdiClassInfoInstance);

    }

    /**
     * Writes the same seven fields under the same indices as initializeContents, so flushed values
     * read back into the same fields.
     */
    public void flushContents(GenericObject tempODIObject)
    /*  int */
    {        tempODIObject.setIntField(1,  ODITheHashCode,  myOdiClassInfoInstance);
    /*   int */
    tempODIObject.setIntField(2,  codigo,  myOdiClassInfoInstance);
    /*   String */
    tempODIObject.setStringField(3,  codigoNumerico,  myOdiClassInfoInstance);
    /*   String */
    tempODIObject.setStringField(4,  codigoAlfanumerico,  myOdiClassInfoInstance);
    /*   boolean */
    tempODIObject.setBooleanField(5,  teclaFinalizadoraNumerico,  myOdiClassInfoInstance);
    /*   boolean */
    tempODIObject.setBooleanField(6,  teclaFinalizadoraAlfanumerico,  myOdiClassInfoInstance);
    /*   ChaveInteira */
    tempODIObject.setClassField(7,  chave,  myOdiClassInfoInstance);

    }        public void clearContents()
    /*  int */
    {
        // Resets all seven persistent fields to zero, null or false.
        ODITheHashCode =0;
        /*   int */
        codigo =0;
        /*   String */
        codigoNumerico = null;
        /*   String */
        codigoAlfanumerico = null;
        /*   boolean */
        teclaFinalizadoraNumerico = false;
        /*   boolean */
        teclaFinalizadoraAlfanumerico = false;
        /*   ChaveInteira */
        chave = null;

    }

    /**
     * TeclaClassInfo.create builds instances through this constructor. Apart from the drawn hash
     * code, the fields stay at their defaults until initializeContents fills them.
     */
    public Tecla(ClassInfo info) {
    }

    private transient ObjectReference ODIref;
    /**
     * Held only in memory. A negative value makes the accessors fetch, and bit 2 makes the setters
     * mark the object dirty.
     */
    public transient byte ODIObjectState;
    /**
     * Passed to every GenericObject get and set call in initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.devices.config.Tecla");

}
