/*
 * String-valued key whose text form is its value, so Chave's hashCode hashes the string directly.
 * Getters fetch when the state byte is negative, and setValor calls ObjectStore.dirty when bit 2
 * is set, before it writes.
 */
package com.fensaro.info.tiposGerais;

public class ChaveString extends com.fensaro.info.tiposGerais.Chave {
    static final long serialVersionUID = -3161897922438299620L;
    /**
     * Package-visible, so code in this package can read it directly without the fetch that
     * getValor performs.
     */
    String valor;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ChaveString");
    private ChaveString(){}
	public ChaveString(String string){
		this.valor = string;
	}

	/**
	 * Null and other key types are unequal. Otherwise both values are read through getValor, so
	 * each side is fetched, and then compared with Procedimentos.compara.
	 */
	public boolean equals(Object chave){
		boolean retorno;
		if(chave == null){
			retorno = false;
		}else if(!(chave instanceof ChaveString)){
				retorno = false;
			}else{
				ChaveString chaveString = (ChaveString)chave;
				if(com.fensaro.util.Procedimentos.compara(this.getValor(),chaveString.getValor())){
					retorno = true;
				}else{
					retorno = false;
				}
			}
		return retorno;
	}

	public String getValor(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return valor;
	}

	public void setValor(String string){
        if((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
        this.valor = string;
	}

	public String toString(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        return valor;
	}
    public void touch() {
        this.getValor();
    }

	public void initializeContents (com.odi.GenericObject input) {
        com.odi.ClassInfo myOdiClassInfoInstance = ChaveString.myOdiClassInfoInstance;
    	valor = input.getStringField(1, myOdiClassInfoInstance);
        super.initializeContents (input);
	}
	public void flushContents (com.odi.GenericObject output) {
        com.odi.ClassInfo myOdiClassInfoInstance = ChaveString.myOdiClassInfoInstance;
    	output.setStringField(1, valor, myOdiClassInfoInstance);
        super.flushContents (output);
	}
	/**
	 * Nulls the value; Chave has no fields of its own to clear.
	 */
	public void clearContents () {
		valor = null;
        super.clearContents ();
	}
	// used when the persistence layer creates an empty instance
	public ChaveString (com.odi.ClassInfo info) {
        super (info);
	}



}
