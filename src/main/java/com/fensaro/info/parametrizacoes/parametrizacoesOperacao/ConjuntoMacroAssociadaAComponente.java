/*
 * Keeps a keyed set of MacroAssociadaAComponente objects that ObjectStore can persist, passing
 * every operation on to the Conjunto in colecao, a Colecao by default. Each accessor calls
 * ObjectStore.fetch when ODIObjectState is negative before touching colecao, so stored contents
 * are present. Lookups take either a Chave or a String, which is wrapped in a ChaveString before
 * reaching colecao. initializeContents and flushContents map the hash code and colecao to field
 * numbers 1 and 2.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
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

public class ConjuntoMacroAssociadaAComponente implements Serializable, IPersistent {
    /**
     * Assigned from HashPersistent when the object is created and saved as field 1, so the hash
     * does not depend on which macros are held.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoMacroAssociadaAComponente");

    public ConjuntoMacroAssociadaAComponente() {
        super();
        colecao = new Colecao();
    }

    public ConjuntoMacroAssociadaAComponente(Conjunto chvColecao) throws ExcecaoConjuntoInvalido {
        super();

        // Keeps colecao non-null for objects made by the public constructors.
        if (chvColecao == null) throw new ExcecaoConjuntoInvalido();

        colecao = chvColecao;
    }

    public MacroAssociadaAComponente busca(Chave idMacro)  throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object objeto=colecao.busca(idMacro);
        return (MacroAssociadaAComponente)objeto;
    }

    /**
     * Wraps the string in a ChaveString, so it finds only entries stored under an equal
     * ChaveString key.
     */
    public MacroAssociadaAComponente busca(String idRegra)  throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        Object objeto=colecao.busca(new ChaveString(idRegra));
        return (MacroAssociadaAComponente)objeto;
    }

    public java.util.Collection collection() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return this.colecao.collection();
    }

    public boolean consulta(Chave idRegra) {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.consulta(idRegra);
    }

    public Enumeration elementos() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.elementos();
    }

    /**
     * Removes through colecao.deleta; a key that is not present raises ExcecaoObjetoInexistente.
     */
    public void exclui(Chave idRegra) throws ExcecaoObjetoInexistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.deleta(idRegra);
    }

    public void inclui(MacroAssociadaAComponente chvObjeto) throws ExcecaoObjetoJaExistente {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.inclui(chvObjeto);
    }

    public int tamanho() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return this.colecao.tamanho();
    }

    public void touch() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	// Calls touch on the Conjunto itself, so it works for any Conjunto passed to the second
	// constructor.
	colecao.touch();
    }
    
    public boolean vazio() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
        return this.colecao.vazio();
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
	// The copy shares colecao with this object because the copy is shallow; it gets a fresh hash
	// code, no reference and state 0.
	ConjuntoMacroAssociadaAComponente copy = (ConjuntoMacroAssociadaAComponente)super.clone();
	copy.ODITheHashCode = copy.ODIComputeHashCode();
	copy.ODIref = null;
        copy.ODIObjectState = 0;
	return copy;
    }

    public int hashCode() {
	// Loading first returns the saved hash code rather than the one drawn when the shell object
	// was created.
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
    }

    /**
     * Field 1 is read as the int hash code and field 2 as the Conjunto; these numbers match the
     * fields array order in ConjuntoMacroAssociadaAComponenteClassInfo.
     */
    public void initializeContents(GenericObject g) {
	ClassInfo c = myOdiClassInfoInstance;
	ODITheHashCode = g.getIntField(1, c);
	this.colecao = ((Conjunto)g.getInterfaceField(2, c));
    }

    public void flushContents(GenericObject g) {
	ClassInfo c = myOdiClassInfoInstance;
	g.setIntField(1, ODITheHashCode, c);
	g.setInterfaceField(2, this.colecao, c);
    }
    /**
     * Resets both persistent fields, leaving colecao null until initializeContents runs again.
     */
    public void clearContents() {
	ODITheHashCode = 0;
	this.colecao = null;
    }

    /**
     * Called by ConjuntoMacroAssociadaAComponenteClassInfo.create; sets nothing beyond the field
     * initializers, so colecao is null here.
     */
    public ConjuntoMacroAssociadaAComponente(ClassInfo info) {
    }
}
