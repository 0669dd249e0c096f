/*
 * Wraps a Conjunto keyed by Chave and presents it as a set of ComponentesLayout, passing each
 * search, insert, delete, clear, size and enumeration call on to that inner collection. Before
 * touching colecao, every such call checks ODIObjectState and, when it is negative, has
 * ObjectStore fetch this object so the field holds its stored value. initializeContents and
 * flushContents copy ODITheHashCode and colecao to and from a GenericObject by field number, in
 * the order declared by ConjuntoComponentesLayoutClassInfo. The ClassInfo constructor leaves
 * colecao empty for initializeContents to fill.
 */
package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ColecaoVetor;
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

/**
 * Classe tipo conjunto de componentes de um layout
 */

public class ConjuntoComponentesLayout
    implements
        Serializable, IPersistent {
    /**
     * Drawn once per instance from HashPersistent and returned unchanged by hashCode, so it does
     * not follow what colecao holds; initializeContents overwrites it with the stored number.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    /**
     * Looked up by class name and passed with every field number in initializeContents and
     * flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout");

    // Cria uma colecao vetor de componentes
    public ConjuntoComponentesLayout() {
        colecao = new ColecaoVetor();
    }

    // Inicia o conjunto de componentes do layout
    public ConjuntoComponentesLayout(Conjunto conjunto)
        throws ExcecaoConjuntoInvalido {
        // Refusing null here means both public constructors leave colecao non-null; clearContents
        // and the ClassInfo constructor are the paths that leave it null.
        if (conjunto == null)
            throw new ExcecaoConjuntoInvalido();
        colecao = conjunto;
    }

    // Retorna o componente correspondente à chave passada como parâmetro
    public ComponentesLayout busca(Chave chave)
        throws
            ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The cast relies on elements being added through inclui, which takes only
        // ComponentesLayout.
        return (ComponentesLayout) colecao.busca(chave);
    }

    // Verifica se a chave existe na coleção
    public boolean consulta(Chave chave) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.consulta(chave);
    }

    // Deleta o componente pela chave
    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.deleta(chave);
    }

    // Retorna uma lista de elementos enumerados da coleção
    public Enumeration elementos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.elementos();
    }

    // Verifica se o objeto que está sendo ó o mesmo que o objeto que está no
    // conjunto de componentes da coleção
    public boolean equals(Object obj) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (obj instanceof ConjuntoComponentesLayout) {
            ConjuntoComponentesLayout temp = (ConjuntoComponentesLayout) obj;
            // Both objects are fetched so each side compares its stored contents; equality is that
            // of the two inner Conjunto objects, not of the wrappers.
            if (temp.ODIObjectState < 0) {
                ObjectStore.fetch(temp);
            }
            return colecao.equals(temp.colecao);
        }
        else {
            return false;
        }
    }

    // Exclui um componente pela chave
    public void exclui(Chave chave)
        throws
            ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Same effect as deleta: both forward to colecao.deleta.
        colecao.deleta(chave);
    }

    // Inclui um novo componente na coleção
    public void inclui(ComponentesLayout elemento)
        throws
            ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.inclui(elemento);
    }

    // limpa a coleção
    public void limpa() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.limpa();
    }

    // Retorna o tamanho da coleção
    public int tamanho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.tamanho();
    }

    public void touch() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Forwards to the inner collection, so its own touch behaviour applies.
        colecao.touch();
    }

    // Verifica se a coleção está vazia
    public boolean vazio() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.vazio();
    }

    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference ref0) {
        ODIref = ref0;
    }
    public byte ODIgetState() {
        return ODIObjectState;
    }
    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }
    protected synchronized Object clone()
        throws
            CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // super.clone copies the colecao reference, so the copy and the original share one
        // Conjunto; the copy then gets a fresh hash number, no reference and state 0, so its fetch
        // checks are skipped.
        ConjuntoComponentesLayout obj =
            (ConjuntoComponentesLayout) super.clone();
        obj.ODITheHashCode = obj.ODIComputeHashCode();
        obj.ODIref = null;
        obj.ODIObjectState = 0;
        return obj;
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
    public void initializeContents(GenericObject genericobject) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Field numbers start at 1: field 1 is ODITheHashCode and field 2 is colecao, matching
        // positions 0 and 1 of the ClassInfo fields array.
        ODITheHashCode = genericobject.getIntField(1, classinfo);
        colecao = (Conjunto) genericobject.getInterfaceField(2, classinfo);
    }
    public void flushContents(GenericObject genericobject) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        genericobject.setIntField(1, ODITheHashCode, classinfo);
        genericobject.setInterfaceField(2, colecao, classinfo);
    }
    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }
    /**
     * Used by ConjuntoComponentesLayoutClassInfo.create; the empty body means only the
     * ODITheHashCode initializer runs and colecao stays null until initializeContents sets it.
     */
    public ConjuntoComponentesLayout(ClassInfo info) {}
}
