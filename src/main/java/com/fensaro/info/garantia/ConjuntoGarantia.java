package com.fensaro.info.garantia;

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

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

/**
 * @odi.persistent
 */
public class ConjuntoGarantia implements Serializable, IPersistent {

    /**
     * Hash code is taken from a persistent counter at creation and stored as field 1, so it stays
     * the same across loads instead of depending on contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    /**
     * Reference and state are transient: they describe this in-memory copy and are never written
     * to the store.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.garantia.ConjuntoGarantia");

    /**
     * Construtor para criar um objeto desta classe.
     */
    public ConjuntoGarantia() {
        // The default constructor always leaves colecao non-null, so the delegating methods can
        // use it directly.
        colecao = new Colecao();
    }

    /**
     * Construtor para criar um objeto desta classe.
     * 
     * @param conjunto
     *            A colecao a ser inicializada.
     */
    public ConjuntoGarantia(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
        // Rejects null so colecao is never null after construction.
        if (conjunto == null) {
            throw new ExcecaoConjuntoInvalido();
        } else {
            colecao = conjunto;
        }
    }

    /**
     * Pesquisa o elemento com a chave informada.
     * 
     * @param chave
     *            A chave do elemento pesquisado.
     * @return O elemento procurado.
     */
    public Garantia busca(Chave chave) throws ExcecaoObjetoInexistente {
        // A negative state means the persistent contents are not loaded yet; fetch fills them in
        // before colecao is read. Every accessor repeats this check.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The cast assumes only Garantia elements are added; inclui accepts only Garantia.
        Garantia g = (Garantia) colecao.busca(chave);
        return g;
    }

    public Collection collection() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.collection();
    }

    /**
     * Verifica se um elemento com a chave informada ja existe.
     * 
     * @param chave
     *            A chave do elemento a ser consultado.
     * @return Um valor booleano indicando o resultado da consulta. Se o
     *         elemento especificado por chave ja existe, entao o resultado sera
     *         true. Caso nao exista o elemento especificado, o resultado sera
     *         false.
     */
    public boolean consulta(Chave chave) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.consulta(chave);
    }

    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.deleta(chave);
    }

    public Enumeration elementos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.elementos();
    }

    /**
     * Inclui um elemento ao conjunto.
     * 
     * @param elemento
     *                Um elemento a ser incluido.
     */
    public void inclui(Garantia elemento) throws ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.inclui(elemento);
    }

    /**
     * Retorna o numero de elementos mantidos.
     * 
     * @return O tamanho do conjunto.
     */
    public int tamanho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.tamanho();
    }

    /**
     * Verifica se o conjunto esta vazio.
     * 
     * @return Se o conjunto ja esta vazio, o resultado
     *         sera <b>true</b>, caso contrario sera <b>false</b>.
     */
    public boolean vazio() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.vazio();
    }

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

    /**
     * Clone gets a fresh hash code, no store reference and state 0, so the copy is a new transient
     * object and not an alias of the stored one.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        ConjuntoGarantia garantia = (ConjuntoGarantia) super.clone();
        garantia.ODITheHashCode = garantia.ODIComputeHashCode();
        garantia.ODIref = null;
        garantia.ODIObjectState = 0;
        return garantia;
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
     * Field numbers 1 and 2 follow the order of the fields array in ConjuntoGarantiaClassInfo;
     * changing either side alone loads values into the wrong fields.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoGarantia.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        colecao = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoGarantia.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    /**
     * Resets to the same unloaded state that the ClassInfo constructor creates.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }

    /**
     * Used only by ConjuntoGarantiaClassInfo.create; it sets no fields, and initializeContents
     * fills them when the object is fetched.
     */
    public ConjuntoGarantia(ClassInfo info) {
    }
}
