/*
 * Integer-valued key whose equality, hash and text all derive from one int. ObjectStore.fetch is
 * called first on any instance whose state byte is negative.
 */
package com.fensaro.info.tiposGerais;

public class ChaveInteira extends com.fensaro.info.tiposGerais.Chave  {
    static final long serialVersionUID = -116598932210140508L;
    private int valor;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ChaveInteira");
    private ChaveInteira(){}
	public ChaveInteira(int inteiro){
		valor = inteiro;
	}
	/**
	 * Fetches both this key and the argument before comparing, since either may be a stored object
	 * not yet loaded. Any non-ChaveInteira argument, null included, gives false.
	 */
	public boolean equals(Object chave){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(chave instanceof ChaveInteira){
			ChaveInteira c = (ChaveInteira)chave;
            if(c.ODIObjectState<0)
                com.odi.ObjectStore.fetch(c);
			if (c.valor == valor){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

	public int getValor(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return valor;
	}

	/**
	 * Returns the int itself instead of Chave's text-based hash, so 42 hashes to 42 rather than to
	 * "42".hashCode().
	 */
	public int hashCode(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return valor;
	}

	public String toString(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return ""+valor;
	}
    /**
     * Reading the value through the getter is enough to trigger the fetch when one is needed.
     */
    public void touch() {
        this.getValor();
    }

	public String valorString(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return ""+valor;
	}

	/**
	 * Slot 1 holds valor, matching ChaveInteiraClassInfo; Chave's version, called afterwards,
	 * reads no fields.
	 */
	public void initializeContents (com.odi.GenericObject input) {
        com.odi.ClassInfo myOdiClassInfoInstance = ChaveInteira.myOdiClassInfoInstance;
    	valor = input.getIntField(1, myOdiClassInfoInstance);
        super.initializeContents (input);
	}
	public void flushContents (com.odi.GenericObject output) {
        com.odi.ClassInfo myOdiClassInfoInstance = ChaveInteira.myOdiClassInfoInstance;
    	output.setIntField(1, valor, myOdiClassInfoInstance);
        super.flushContents (output);
	}
	public void clearContents () {
		valor = 0;
        super.clearContents ();
	}
	// used when the persistence layer creates an empty instance
	public ChaveInteira (com.odi.ClassInfo info) {
        super (info);
	}



}
