/*
 * Pairs a Chave with a description string as a persistent object. Getters call ObjectStore.fetch
 * first when the state byte is negative. The fields move to and from the persistence layer through
 * flushContents and initializeContents, using slots 1 (hash code), 2 (key) and 3 (description),
 * which match ChaveDescricaoClassInfo.
 */
package com.fensaro.info.tiposGerais;

public class ChaveDescricao implements java.io.Serializable, com.odi.IPersistent {
    /**
     * Drawn once from HashPersistent at construction and then stored, so it does not depend on the
     * key or description, and two pairs with equal contents need not hash alike.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    private Chave chave;
    private String descricao;
    static final long serialVersionUID = -116598932210140508L;
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ChaveDescricao");
    public ChaveDescricao(Chave cha,String desc){
		chave = cha;
		descricao = desc;
	}

	public Chave getChave(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return chave;
	}

	public String getDescricao(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
		return descricao;
	}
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
	 * The clone draws a fresh hash code and gets a null reference and state 0, so its hashCode
	 * differs from the original's even though the fields are equal.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
        // copy everything
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        Object result = super.clone();
        ((ChaveDescricao)result).ODITheHashCode = ((ChaveDescricao)result).ODIComputeHashCode();
        ((ChaveDescricao)result).ODIref = null;
        ((ChaveDescricao)result).ODIObjectState = 0;
        return result;
	} // clone
	public int hashCode() {
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return ODITheHashCode;
	}
    private  int ODIComputeHashCode() {
        return com.odi.util.HashPersistent.getNextHashCode();
	}
	/**
	 * Slot numbers must stay aligned with the field order in ChaveDescricaoClassInfo, and
	 * restoring the stored hash keeps hashCode the same across loads.
	 */
	public void initializeContents (com.odi.GenericObject input) {
        com.odi.ClassInfo myOdiClassInfoInstance = ChaveDescricao.myOdiClassInfoInstance;
    	ODITheHashCode = input.getIntField(1, myOdiClassInfoInstance);
    	chave = (Chave)input.getClassField(2, myOdiClassInfoInstance);
    	descricao = input.getStringField(3, myOdiClassInfoInstance);
	}
	public void flushContents (com.odi.GenericObject output) {
        com.odi.ClassInfo myOdiClassInfoInstance = ChaveDescricao.myOdiClassInfoInstance;
    	output.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    	output.setClassField(2, chave, myOdiClassInfoInstance);
    	output.setStringField(3, descricao, myOdiClassInfoInstance);
	}
	/**
	 * Resets every field to its default, including the hash code.
	 */
	public void clearContents () {
		ODITheHashCode = 0;
		chave = null;
		descricao = null;
	}
	// used when the persistence layer creates an empty instance
	public ChaveDescricao (com.odi.ClassInfo info) {
	}



}
