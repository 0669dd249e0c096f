package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Persistent set of GrupoComponente keyed by each element's getChave; add and remove silently
 * ignore duplicates and missing keys.
 */
public class ConjuntoGrupoComponente implements Serializable, IPersistent {
    /**
     * Stored hash code, fixed at creation and kept across reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto elementos;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConjuntoGrupoComponente");

    /**
     * Construtor da classe ConjuntoGrupoComponente
     */
    public ConjuntoGrupoComponente() {
        elementos = new Colecao();
    }

    /**
     * Verifica se existe um elemento associada a uma chave.
     * 
     * @param elemento : O GrupoComponente a ser procurada.
     * @return true : Caso exista.
     * @return false : Caso nao exista.
     */
    public boolean consulta(GrupoComponente elemento) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // A null element throws NullPointerException because getChave is called on it.
        return elementos.consulta(elemento.getChave());
    }

    /**
     * Remove um elemento do Conjunto pela chave
     * 
     * @param elemento : elemento da qual o objeto que se deseja remover esta associado.
     */
    public void deleta(GrupoComponente elemento) {
        try {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            // Removing a key that is not present does nothing, because ExcecaoObjetoInexistente is
            // swallowed.
            elementos.deleta(elemento.getChave());
        } catch (ExcecaoObjetoInexistente e) {}
    }

    /**
     * Devolve uma enumeracao com os elementos do Conjunto.
     * 
     * @return :Enumeration dos elementos.
     */
    public Enumeration elementos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return elementos.elementos();
    }

    /**
     * Inclui o elemento 'GrupoComponente' no Conjunto.
     * 
     * @param elemento : Elemento a ser incluido.
     */
    public void inclui(GrupoComponente elemento) {
        try {
            if (ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            // Adding an element whose key already exists is a silent no-op.
            elementos.inclui(elemento);
        } catch (ExcecaoObjetoJaExistente e) {}
    }

    /**
     * Devolve o tamanho do Conjunto.
     * 
     * @return int : tamanho do Conjunto.
     */
    public int tamanho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return elementos.tamanho();
    }

    public void touch() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        elementos.touch();
    }

    // Suporte a persistencia ObjectStore (ODI)

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b;
    }

    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The shallow clone shares the elementos collection and starts unattached to the database
        // with a new hash code.
        ConjuntoGrupoComponente componente = (ConjuntoGrupoComponente) super.clone();
        componente.ODITheHashCode = componente.ODIComputeHashCode();
        componente.ODIref = null;
        componente.ODIObjectState = 0;
        return componente;
    }

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Indices 1 and 2 match the fields order in ConjuntoGrupoComponenteClassInfo.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoGrupoComponente.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        elementos = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoGrupoComponente.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setInterfaceField(2, elementos, myOdiClassInfoInstance);
    }

    /**
     * The next accessor call triggers a fetch that restores these fields.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        elementos = null;
    }

    public ConjuntoGrupoComponente(ClassInfo info) {}

}
// ConjuntoGrupoComponente
