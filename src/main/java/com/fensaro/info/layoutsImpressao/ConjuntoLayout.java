/*
 * Holds Layout objects in a Conjunto keyed by Chave and forwards search, insert, delete, size,
 * emptiness and enumeration calls to it. Each forwarding method first fetches this object through
 * ObjectStore when ODIObjectState is negative, so colecao holds its stored value before use.
 * initializeContents and flushContents move the hash number and colecao by field number, following
 * ConjuntoLayoutClassInfo's fields array. Unlike the component set, it has no limpa or touch, and
 * its default constructor starts with a Colecao.
 */
package com.fensaro.info.layoutsImpressao;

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

/**
 * Conjunto tipo colecao que recebe um conjunto de layout
 */

public class ConjuntoLayout implements Serializable, IPersistent {
    /**
     * Fixed at construction or load and returned as is by hashCode; its value does not depend on
     * the layouts held.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ConjuntoLayout");

     // Cria uma colecao de layouts
    public ConjuntoLayout() {
        colecao = new Colecao();
    }
    
    // Inicia o conjunto de layouts
    public ConjuntoLayout(Conjunto conjunto)
        throws ExcecaoConjuntoInvalido {
        // A null set is refused, so colecao is non-null after either public constructor.
        if (conjunto == null)
            throw new ExcecaoConjuntoInvalido();
        colecao = conjunto;
    }
    
    // Retorna o layout correspondente à chave passada como parâmetro
    public Layout busca(Chave chave)
        throws
            ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The cast depends on every element having been added as a Layout through inclui.
        return (Layout) colecao.busca(chave);
    }
    
    // Verifica se a chave existe na coleção
    public boolean consulta(Chave chave) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.consulta(chave);
    }
    
    // Deleta o layout pela chave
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
    // conjunto de layouts da coleção
    public boolean equals(Object obj) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (obj instanceof ConjuntoLayout) {
            ConjuntoLayout temp = (ConjuntoLayout) obj;
            // The other object is fetched too, so neither side compares unloaded fields; the
            // result is whatever the two Conjunto objects' equals returns.
            if (temp.ODIObjectState < 0) {
                ObjectStore.fetch(temp);
            }
            return colecao.equals(temp.colecao);
        }
        else {
            return false;
        }
    }
    
    // Exclui um layout pela chave
    public void exclui(Chave chave)
        throws
            ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Forwards to colecao.deleta exactly as deleta does.
        colecao.deleta(chave);
    }
    
    // Inclui um novo layout na coleção
    public void inclui(Layout elemento)
        throws
            ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.inclui(elemento);
    }
    
    // Retorna o tamanho da coleção
    public int tamanho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.tamanho();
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
        // The copy shares the original's Conjunto because super.clone is shallow; it then gets its
        // own hash number, a null reference and state 0.
        ConjuntoLayout obj = (ConjuntoLayout) super.clone();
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
        // Field 1 is the hash number and field 2 the Conjunto, numbered from 1 in the order of the
        // ClassInfo fields array.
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
     * Reached from ConjuntoLayoutClassInfo.create; colecao stays null here and is set by
     * initializeContents.
     */
    public ConjuntoLayout(ClassInfo info) {}
}
