/*
 * Abstract base for key types, holding the reference and state byte that the com.odi persistence
 * layer reads and sets through the ODI accessors. Subclasses supply equality, text form and touch,
 * and the default hash comes from the text form, so keys that print alike hash alike.
 */
package com.fensaro.info.tiposGerais;

public abstract class Chave implements java.io.Serializable, com.odi.IPersistent {
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.Chave");
    public Chave(){
    }
    public abstract boolean equals(Object key);
    /**
     * Hashes the subclass's text, so a key printing as "42" gets "42".hashCode(), unless the
     * subclass overrides this.
     */
    public int hashCode(){
		return this.toString().hashCode();
    }
    public abstract String toString();
    public abstract void touch();
    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }
    public byte ODIgetState() {
        return ODIObjectState;
    }
    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }

	/**
	 * The copy keeps the field values but gets a null reference and state 0, so it carries no link
	 * to a stored object of its own.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
        // copy everything
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        Object result = super.clone();
        ((Chave)result).ODIref = null;
        ((Chave)result).ODIObjectState = 0;
        return result;
	} // clone
	public void initializeContents (com.odi.GenericObject input) {
        com.odi.ClassInfo myOdiClassInfoInstance = Chave.myOdiClassInfoInstance;
	}
	public void flushContents (com.odi.GenericObject output) {
        com.odi.ClassInfo myOdiClassInfoInstance = Chave.myOdiClassInfoInstance;
	}
	public void clearContents () {
	}
	// used when the persistence layer creates an empty instance
	public Chave (com.odi.ClassInfo info) {
	}



}
