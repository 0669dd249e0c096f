/*
 * Keeps a set of Cliente objects by handing every lookup, insert, delete, enumeration and count to
 * a wrapped Conjunto, and lets the wrapper itself be stored through ODI. Each public operation
 * first checks the state byte and calls ObjectStore.fetch when it is negative, so colecao is
 * loaded before use. The persistence hooks copy the hash code and the collection to and from a
 * GenericObject in the field order listed by ConjuntoClienteClassInfo.
 */
package com.fensaro.info.clientes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

/**
 * CLASSE ConjuntoCliente: Permite a manipulação de um conjunto de Objetos
 * com características de Cliente.
 */
public class ConjuntoCliente implements IPersistent
{
    /**
     * Atributos do Objeto...
     */
    private Conjunto colecao;

    /**
     * Construtores do Objeto...
     */
    public ConjuntoCliente() {
        // A new instance starts with a fresh Colecao, so the delegating methods have a collection
        // to use from the start.
        this.colecao = new Colecao();
    }

    public ConjuntoCliente(Conjunto conj)
        throws ExcecaoConjuntoInvalido
    {
        // Refusing null here lets the delegating methods assume colecao is set; only the ClassInfo
        // constructor and clearContents leave it null.
        if (conj == null)
            throw new ExcecaoConjuntoInvalido();

        this.colecao = conj;
    }

    /**
     * Métodos do Objeto...
     */
    public Cliente busca(Chave chave)
        throws ExcecaoObjetoInexistente
    {
    	Cliente retorno;
    	
        // The fetch must come before colecao is read, since on an unloaded object the field may
        // still be null as left by the ClassInfo constructor or clearContents.
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        Object resgate = this.colecao.busca(chave);
        
        // The cast assumes whatever is stored under the key is a Cliente; any other type raises
        // ClassCastException. ExcecaoObjetoInexistente, if raised, comes from the collection's
        // busca.
        retorno = (Cliente) resgate;
        
        return retorno;
    }

    public boolean consulta(Chave chave)
    {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        return(this.colecao.consulta(chave));
    }

    public void deleta(Chave chave)
        throws ExcecaoObjetoInexistente
    {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        this.colecao.deleta(chave);
    }

    public Enumeration elementos()
    {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        return(this.colecao.elementos());
    }

    public boolean equals(Object obj)
    {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        if (obj instanceof ConjuntoCliente)
        {
        	ConjuntoCliente temp = (ConjuntoCliente)obj;
            Conjunto col1, col2;

            col1 = this.colecao;

            // The other set is fetched on its own because its state byte may still be negative
            // even when this one is loaded; equality then rests entirely on the two collections.
            if (temp.ODIObjectState < 0) ObjectStore.fetch(temp);

            col2 = temp.colecao;

            return(col1.equals(col2));
        }

        // Any argument that is not a ConjuntoCliente, null included, is unequal.
        return false;
    }

    public void inclui(Cliente oClie)
        throws ExcecaoObjetoJaExistente
    {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        // This method adds no duplicate check of its own; ExcecaoObjetoJaExistente can only come
        // from the wrapped collection.
        this.colecao.inclui(oClie);
    }

    public int tamanho()
    {
        if (this.ODIObjectState < 0) ObjectStore.fetch(this);

        return(this.colecao.tamanho());
    }


    /**
     * ============================
     * CÓDIGO DE SUPORTE À PERSISTÊNCIA ODI
     * Atenção !!!!!!!!!!!!!
     * Não alterar, apagar ou mudar nada abaixo !!!!!!!!
     * ============================
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    /**
     * These two fields are transient, so Java serialization skips them; only ODITheHashCode and
     * colecao are written by flushContents.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.clientes.ConjuntoCliente");

    // IPersistent
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference aRef) {
        this.ODIref = aRef;
    }
    
    public byte ODIgetState() {
        return this.ODIObjectState;
    }
    
    public void ODIsetState(byte aState) {
        this.ODIObjectState = aState;
    }
    
    /**
     * Fetches first so the shallow copy carries loaded fields, then gives the copy a new hash
     * code, no object reference and state 0; the copy still shares the same colecao reference.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        ConjuntoCliente cloned = (ConjuntoCliente) super.clone();
        cloned.ODITheHashCode = cloned.ODIComputeHashCode();
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
        return cloned;
    }

    /**
     * The value is the counter taken at construction or read back from the store, not derived from
     * the set's contents.
     */
    public int hashCode() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Used by ConjuntoClienteClassInfo.create; both fields stay unset until initializeContents
     * runs.
     */
    public ConjuntoCliente(ClassInfo source) {
    }

    public void initializeContents(GenericObject odiObject) {
        // Indices 1 and 2 follow the order of the fields array in ConjuntoClienteClassInfo;
        // reordering either side would swap the values read back.
        ODITheHashCode = odiObject.getIntField(1, myOdiClassInfoInstance);
        colecao = (Conjunto)odiObject.getInterfaceField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject odiObject) {
        odiObject.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        odiObject.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    public void clearContents() {
        // After this, a fetch must run again before any delegating method touches colecao.
        ODITheHashCode = 0;
        colecao = null;
    }
}
