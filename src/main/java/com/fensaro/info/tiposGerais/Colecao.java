/*
 * Keyed persistent collection that stores items in a CSIHashMap under the text form of their key.
 * The map is created lazily by getMapemanento and may be null, which the read methods treat as an
 * empty collection; limpa sets it back to null. Reads first call ObjectStore.fetch when the state
 * byte is negative. Keys are handed back as ChaveString built from the stored strings, whatever
 * key type the item had.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIHashMap;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

public class Colecao implements Conjunto, com.odi.IPersistent {
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
    private CSIHashMap mapeamento;
    private static final long serialVersionUID = -8815470105788251200L;
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.Colecao");
	public Colecao(){
		super();
	}

	/**
	 * Fails with ExcecaoObjetoInexistente both when there is no map and when the key's text has no
	 * entry, so a stored null value looks the same as a missing one.
	 */
	public Object busca(Chave Chave)throws ExcecaoObjetoInexistente{
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            throw new ExcecaoObjetoInexistente();
		Object Result = getMapemanento().get(Chave.toString());
		if(Result == null){	throw new ExcecaoObjetoInexistente();}
		return Result;
	}




	/**
	 * Each string key in the map comes back wrapped in a new ChaveString, so a key whose text is
	 * "7" is enumerated as ChaveString "7".
	 */
	public Enumeration chaves(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            return new EmptyEnumeration();
		Enumeration enumeration = new Enumeration(){

			Enumeration aux = getMapemanento().keys();

			public boolean hasMoreElements(){
				return aux.hasMoreElements();
			}

			public Object nextElement(){
				return new ChaveString((String)aux.nextElement());
			}
		};
		return enumeration;
	}

	/**
	 * Without a map, returns a new empty Vector and does not create the map.
	 */
	public Collection collection(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            return new Vector<>();
		return getMapemanento().values();
	}

	public boolean consulta(Chave Chave){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            return false;
		return getMapemanento().containsKey(Chave.toString());
	}

	/**
	 * Goes through consulta, which fetches and returns false on a null map, so getMapemanento is
	 * reached only when the entry exists.
	 */
	public void deleta(Chave Chave)throws ExcecaoObjetoInexistente{
		if(consulta(Chave)){
			getMapemanento().remove(Chave.toString());
		}else{
			throw new ExcecaoObjetoInexistente();
		}

	}




	public Enumeration elementos(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            return new EmptyEnumeration();
		return getMapemanento().elements();
	}

	/**
	 * Two null maps are equal, and a null map against a non-null one is not. Otherwise the sizes
	 * must match, and keys are compared pairwise in each map's own enumeration order, stopping at
	 * the first mismatch.
	 */
	public boolean equals(Object obj){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
		boolean Result = false;
		if(obj instanceof Colecao){
			Colecao temp = (Colecao)obj;
			if(this.mapeamento == null){
				if(temp.ODIObjectState<0)
					com.odi.ObjectStore.fetch(temp);
		        return (temp.mapeamento == null);
            }else{
                if(temp.ODIObjectState<0)
                    com.odi.ObjectStore.fetch(temp);
                if (temp.mapeamento == null)
			        return false;
            }
                if(this.getMapemanento().size() != temp.collection().size()){
					return false;
				}
				Enumeration e1 = chaves();
				Enumeration e2 = temp.chaves();
				boolean sair = false;
				while( e1.hasMoreElements() && !sair){
					Chave ch1 = (Chave)e1.nextElement();
					if(e2.hasMoreElements()){
						Chave ch2 = (Chave)e2.nextElement();
						if (!ch1.equals(ch2)){
							sair = true;
						}
					}else{
						sair = true;
					}
				}
				if(sair){
					Result = false;
				}else{
					Result = true;
				}
		}
		return Result;
	}


	/**
	 * Presence is checked with the text of getChave, but the item is stored under getChaveString,
	 * and the two must agree for busca or consulta to find it later.
	 */
	public void inclui(Persistente item)throws ExcecaoObjetoJaExistente{
		if (!consulta(item.getChave())){
			this.getMapemanento().put(item.getChaveString(),item);
		}else{
			throw new ExcecaoObjetoJaExistente();
		}
	}


	/**
	 * Discards the whole map rather than emptying it. Reads then see an empty collection, and the
	 * next inclui creates a fresh map.
	 */
	public void limpa(){
        if((ODIObjectState & 2) != 0)
            com.odi.ObjectStore.dirty(this);
		mapeamento = null;
	}

	public static void main(String[] args){
	}

	public int tamanho(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            return 0;
		return this.getMapemanento().size();
	}
    /**
     * Calls toString, hashCode and getChave on every key and stored item, which makes accessors
     * that check the state byte fetch their data.
     */
    public void touch() {
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento != null){
			Enumeration e1 = chaves();
			Enumeration e2 = elementos();
			Chave chv;
			Persistente p;
            if(e1 != null)
                while(e1.hasMoreElements()){
					chv = (Chave) e1.nextElement();
					chv.toString();
					chv.hashCode();
				}
            if(e2 != null)
				while(e2.hasMoreElements()){
					p = (Persistente) e2.nextElement();
					p.getChave();
					p.getChave().hashCode();
				}
		}
    }

	/**
	 * A null map counts as empty, and none is created.
	 */
	public boolean vazio(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
        if(mapeamento == null)
            return true;
			return this.getMapemanento().isEmpty();
	}
	/**
	 * The only place that allocates the map, so the readers check mapeamento for null before
	 * calling it. The dirty call comes before the assignment when bit 2 is set.
	 */
	private CSIHashMap getMapemanento(){
        if(ODIObjectState<0)
            com.odi.ObjectStore.fetch(this);
		if(mapeamento == null){
            if((ODIObjectState & 2) != 0)
                com.odi.ObjectStore.dirty(this);
			mapeamento = new CSIHashMap();
		}
		return mapeamento;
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
	 * The clone gets a new hash code, a null reference and state 0, but super.clone copies the
	 * field, so both objects share one map.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
        // copy everything
        if (ODIObjectState < 0)
            com.odi.ObjectStore.fetch(this);
        Object result = super.clone();
        ((Colecao)result).ODITheHashCode = ((Colecao)result).ODIComputeHashCode();
        ((Colecao)result).ODIref = null;
        ((Colecao)result).ODIObjectState = 0;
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
	 * Slot 1 holds the hash code and slot 2 the map, matching ColecaoClassInfo's field order.
	 */
	public void initializeContents (com.odi.GenericObject input) {
        com.odi.ClassInfo myOdiClassInfoInstance = Colecao.myOdiClassInfoInstance;
    	ODITheHashCode = input.getIntField(1, myOdiClassInfoInstance);
    	mapeamento = (CSIHashMap)input.getClassField(2, myOdiClassInfoInstance);
	}
	public void flushContents (com.odi.GenericObject output) {
        com.odi.ClassInfo myOdiClassInfoInstance = Colecao.myOdiClassInfoInstance;
    	output.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    	output.setClassField(2, mapeamento, myOdiClassInfoInstance);
	}
	public void clearContents () {
		ODITheHashCode = 0;
		mapeamento = null;
	}
	// used when the persistence layer creates an empty instance
	public Colecao (com.odi.ClassInfo info) {
	}



}
