/*
 * Persistent keyed set of EventoRecebimentoBin objects, looked up by ChaveEventoRecebimentoBin and
 * kept in a wrapped Conjunto. Each public operation fetches the stored state first when
 * ODIObjectState is negative, then forwards to colecao. There are two ways to empty the set: limpa
 * hands the job to the Conjunto, while removeTodos deletes element by element through each
 * element's own key. Loading and saving go through initializeContents and flushContents by field
 * index, and the ClassInfo constructor builds the hollow instances.
 */
package com.fensaro.info.planosPagamentos;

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
import java.util.Enumeration;
import java.util.Iterator;

public class ConjuntoEventoRecebimentoBin implements Serializable, IPersistent {
    /**
     * Drawn once at construction and stored with the object, so the hash stays fixed across
     * reloads and ignores the contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private static final long serialVersionUID = -3009747270377540799L;
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoBin");

    public ConjuntoEventoRecebimentoBin() {
        this.colecao = new Colecao();
    }

    /**
     * Null is rejected with ExcecaoConjuntoInvalido; otherwise the given Conjunto itself is
     * wrapped and shared with the caller.
     */
    public ConjuntoEventoRecebimentoBin(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
        if (conjunto == null) {
            throw new ExcecaoConjuntoInvalido();
        }
        this.colecao = conjunto;
    }

    /**
     * A missing key surfaces as ExcecaoObjetoInexistente from the Conjunto; the result is cast to
     * EventoRecebimentoBin.
     */
    public EventoRecebimentoBin busca(ChaveEventoRecebimentoBin chaveEventoRecebimentoBin) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object result = this.colecao.busca(chaveEventoRecebimentoBin);
        return (EventoRecebimentoBin) result;
    }

    public Enumeration chaves() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Requires colecao to be a Colecao, else ClassCastException.
        return ((Colecao) this.colecao).chaves();
    }

    public boolean consulta(ChaveEventoRecebimentoBin chaveEventoRecebimentoBin) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.colecao.consulta(chaveEventoRecebimentoBin);
    }

    public void deleta(ChaveEventoRecebimentoBin chaveEventoRecebimentoBin) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.colecao.deleta(chaveEventoRecebimentoBin);
    }

    public Enumeration elementos() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.colecao.elementos();
    }

    /**
     * Fetches the other set too, because its colecao field is read directly; equality is that of
     * the two wrapped collections.
     */
    public boolean equals(Object object) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (object instanceof ConjuntoEventoRecebimentoBin) {
            ConjuntoEventoRecebimentoBin conjuntoEventoRecebimentoBin = (ConjuntoEventoRecebimentoBin) object;
            Conjunto conjunto = this.colecao;
            if (conjuntoEventoRecebimentoBin.ODIObjectState < 0) {
                ObjectStore.fetch(conjuntoEventoRecebimentoBin);
            }
            return conjunto.equals(conjuntoEventoRecebimentoBin.colecao);
        }
        return false;
    }

    /**
     * ExcecaoObjetoJaExistente from Conjunto.inclui is passed on unchanged.
     */
    public void inclui(EventoRecebimentoBin eventoRecebimentoBin) throws ExcecaoObjetoJaExistente {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.colecao.inclui(eventoRecebimentoBin);
    }

    /**
     * Empties the set through the Conjunto's own limpa, unlike removeTodos below.
     */
    public void limpa() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.colecao.limpa();
    }

    /**
     * Each pass takes the first element from a fresh iterator, deletes it by its key and restarts.
     * With elements A, B and C the loop deletes A, then B, then C, and stops when the new iterator
     * is empty.
     */
    public void removeTodos() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Iterator iterator = this.colecao.collection().iterator();
        while (iterator.hasNext()) {
            // If the key is not found, the exception is dropped and the old iterator moves on, so
            // that element is left in the set and the rest are still deleted.
            try {
                // Every element must be an EventoRecebimentoBin; any other type raises
                // ClassCastException out of the loop.
                this.colecao.deleta(((EventoRecebimentoBin) iterator.next()).getChave());
                // deleting invalidates the iterator, so start over
                iterator = this.colecao.collection().iterator();
            } catch (ExcecaoObjetoInexistente excecaoObjetoInexistente) {}
        }
    }

    public int tamanho() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.colecao.tamanho();
    }

    public void touch() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.colecao.touch();
    }

    public boolean vazio() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.colecao.vazio();
    }

    @Override
    public ObjectReference ODIgetRef() {
        return this.ODIref;
    }

    @Override
    public void ODIsetRef(ObjectReference objectReference) {
        this.ODIref = objectReference;
    }

    @Override
    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    @Override
    public void ODIsetState(byte by) {
        this.ODIObjectState = by;
    }

    /**
     * Shallow copy: the clone shares this object's Conjunto.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // the copy is a new, not yet stored object with its own hash code
        ConjuntoEventoRecebimentoBin conjuntoEventoRecebimentoBin = (ConjuntoEventoRecebimentoBin) super.clone();
        conjuntoEventoRecebimentoBin.ODITheHashCode = conjuntoEventoRecebimentoBin.ODIComputeHashCode();
        conjuntoEventoRecebimentoBin.ODIref = null;
        conjuntoEventoRecebimentoBin.ODIObjectState = 0;
        return conjuntoEventoRecebimentoBin;
    }

    /**
     * Returns the stored number, which does not change as events are added or removed.
     */
    public int hashCode() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    @Override
    public void initializeContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        // Reads index 1 as the hash code and 2 as the Conjunto; flushContents writes the same
        // indexes.
        this.ODITheHashCode = genericObject.getIntField(1, classInfo);
        this.colecao = (Conjunto) genericObject.getInterfaceField(2, classInfo);
    }

    @Override
    public void flushContents(GenericObject genericObject) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        genericObject.setIntField(1, this.ODITheHashCode, classInfo);
        genericObject.setInterfaceField(2, this.colecao, classInfo);
    }

    @Override
    public void clearContents() {
        this.ODITheHashCode = 0;
        this.colecao = null;
    }

    /**
     * Store-side constructor: colecao stays null until initializeContents fills it, and that call
     * then replaces the hash code from the field initializer.
     */
    public ConjuntoEventoRecebimentoBin(ClassInfo classInfo) {
    }
}
