/*
 * Keeps a keyed set of Eventos objects that ObjectStore can persist, and hands every lookup,
 * insert, delete and count to the Conjunto held in colecao. Each method that reads colecao first
 * checks ODIObjectState and calls ObjectStore.fetch when it is negative, so the contents are
 * loaded before use. initializeContents and flushContents move the hash code and colecao to and
 * from a GenericObject by field number.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ColecaoMAP;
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

public class ConjuntoEventos implements Serializable, IPersistent {
    /**
     * Drawn once at construction and not from the contents, so two sets holding the same events
     * still hash differently; stored as persistent field 1.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos");

    /**
     * Casts whatever colecao returns to Eventos; a missing key arrives as ExcecaoObjetoInexistente
     * from colecao.
     */
    public Eventos busca(Chave chave) throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object objeto = colecao.busca(chave);
        return (Eventos)objeto;
    }

    public ConjuntoEventos() {
        super();
        colecao = new ColecaoMAP();
    }

    public ConjuntoEventos(Conjunto chvColecao) throws ExcecaoConjuntoInvalido {
        super();

        // Refusing null here keeps colecao set for every object built through the public
        // constructors.
        if (chvColecao == null) throw new ExcecaoConjuntoInvalido();

        colecao = chvColecao;
    }

    public java.util.Collection collection() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.collection();
    }

    public boolean consulta(Chave chave) {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.consulta(chave);
    }

    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.deleta(chave);
    }

    public Enumeration elementos() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.elementos();
    }

    public void inclui(Eventos chvObjeto) throws ExcecaoObjetoJaExistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.inclui(chvObjeto);
    }

    public int tamanho() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.tamanho();
    }

    /**
     * Needs colecao to be a ColecaoMAP, as the no-argument constructor creates; any other Conjunto
     * given to the second constructor makes this cast throw ClassCastException.
     */
    public void touch() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	((ColecaoMAP)colecao).touch();
    }
    
    public boolean vazio() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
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

    public void ODIsetState(byte state) {
	ODIObjectState = state;
    }

    protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	// super.clone copies fields shallowly, so the copy shares colecao with the original; it then
	// gets its own hash code, no store reference and state 0.
	ConjuntoEventos copy = (ConjuntoEventos)super.clone();
	copy.ODITheHashCode = copy.ODIComputeHashCode();
	copy.ODIref = null;
        copy.ODIObjectState = 0;
	return copy;
    }

    public int hashCode() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
    }

    /**
     * Field numbers 1 and 2 follow the order of the fields array in ConjuntoEventosClassInfo;
     * reordering either side breaks the mapping.
     */
    public void initializeContents(GenericObject g) {
	ClassInfo c = myOdiClassInfoInstance;
	ODITheHashCode = g.getIntField(1, c);
	colecao = ((Conjunto)g.getInterfaceField(2, c));
    }

    public void flushContents(GenericObject g) {
	ClassInfo c = myOdiClassInfoInstance;
	g.setIntField(1, ODITheHashCode, c);
	g.setInterfaceField(2, colecao, c);
    }
    public void clearContents() {
	ODITheHashCode = 0;
	colecao = null;
    }

    /**
     * Used by ConjuntoEventosClassInfo.create; colecao stays null until initializeContents fills
     * it.
     */
    public ConjuntoEventos(ClassInfo info) {
    }
}
