/*
 * Persistent wrapper that holds a Conjunto of AcessoPlanoPagamento objects and forwards lookup,
 * insertion, deletion and enumeration to it. Every public operation first checks ODIObjectState
 * and calls ObjectStore.fetch when the object is still hollow, so colecao is loaded before use.
 * The com.odi store copies the hash code and the collection in and out through initializeContents
 * and flushContents. ConjuntoAcessoPlanoPagamentoClassInfo creates the hollow instances that the
 * store fills.
 */
package com.fensaro.info.planosPagamentos;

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
import java.util.Enumeration;

public class ConjuntoAcessoPlanoPagamento implements Serializable, IPersistent {
    /**
     * Drawn once when the object is built and then stored, so hashCode returns the same number
     * after the object is reloaded.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    /**
     * A negative value means the stored fields have not been loaded yet.
     */
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento");

    public ConjuntoAcessoPlanoPagamento() {
        this.colecao = new Colecao();
        this.colecao = new Colecao();
    }

    /**
     * A null argument raises ExcecaoConjuntoInvalido; otherwise the given Conjunto itself is kept,
     * so changes made through either reference are seen by both.
     */
    public ConjuntoAcessoPlanoPagamento(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
        this.colecao = new Colecao();
        if (conjunto == null) {
            throw new ExcecaoConjuntoInvalido();
        }
        this.colecao = conjunto;
    }

    /**
     * A missing key raises ExcecaoObjetoInexistente from the wrapped Conjunto; a found element
     * that is not an AcessoPlanoPagamento fails the cast with ClassCastException.
     */
    public AcessoPlanoPagamento busca(Chave chave) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object result = this.colecao.busca(chave);
        return (AcessoPlanoPagamento) result;
    }

    public Enumeration chaves() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Works only when colecao is a Colecao; another Conjunto implementation fails this cast.
        return ((Colecao) this.colecao).chaves();
    }

    public boolean consulta(Chave chave) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.colecao.consulta(chave);
    }

    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.colecao.deleta(chave);
    }

    public Enumeration elementos() {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return this.colecao.elementos();
    }

    /**
     * The other object's colecao is read directly as a field, so that object is fetched here too
     * before the two collections are compared.
     */
    public boolean equals(Object object) {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (object instanceof ConjuntoAcessoPlanoPagamento) {
            ConjuntoAcessoPlanoPagamento conjuntoAcessoPlanoPagamento = (ConjuntoAcessoPlanoPagamento) object;
            Conjunto conjunto = this.colecao;
            if (conjuntoAcessoPlanoPagamento.ODIObjectState < 0) {
                ObjectStore.fetch(conjuntoAcessoPlanoPagamento);
            }
            return conjunto.equals(conjuntoAcessoPlanoPagamento.colecao);
        }
        return false;
    }

    /**
     * ExcecaoObjetoJaExistente from Conjunto.inclui is passed on unchanged.
     */
    public void inclui(AcessoPlanoPagamento acessoPlanoPagamento) throws ExcecaoObjetoJaExistente {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        this.colecao.inclui(acessoPlanoPagamento);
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
     * Object.clone copies fields shallowly, so the copy shares the same Conjunto instance.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (this.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // the copy is a new, not yet stored object with its own hash code
        ConjuntoAcessoPlanoPagamento conjuntoAcessoPlanoPagamento = (ConjuntoAcessoPlanoPagamento) super.clone();
        conjuntoAcessoPlanoPagamento.ODITheHashCode = conjuntoAcessoPlanoPagamento.ODIComputeHashCode();
        conjuntoAcessoPlanoPagamento.ODIref = null;
        conjuntoAcessoPlanoPagamento.ODIObjectState = 0;
        return conjuntoAcessoPlanoPagamento;
    }

    /**
     * Returns the stored number, not one derived from the elements, so it does not change as
     * elements are added or removed.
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
        // Index 1 is the hash code and 2 the collection, matching the field order in
        // ConjuntoAcessoPlanoPagamentoClassInfo.
        ClassInfo classInfo = myOdiClassInfoInstance;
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
     * Store-side constructor: colecao stays null until initializeContents runs, and that call
     * replaces the hash code from the field initializer with the stored one.
     */
    public ConjuntoAcessoPlanoPagamento(ClassInfo classInfo) {
    }
}
