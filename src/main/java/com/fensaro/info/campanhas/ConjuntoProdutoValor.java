/*
 * Wraps a keyed Conjunto of ProdutoValor entries in an object persisted through the ODI
 * ObjectStore. Each collection method first loads the object's stored contents when ODIObjectState
 * is negative, then hands the call to colecao. initializeContents and flushContents copy the hash
 * code and the collection to and from a GenericObject at field indexes 1 and 2, which must match
 * the field order declared in ConjuntoProdutoValorClassInfo. clearContents empties the fields
 * again, so the lazy fetch is what refills them.
 */
package com.fensaro.info.campanhas;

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

public class ConjuntoProdutoValor implements Serializable,IPersistent {
    /**
     * Drawn once from HashPersistent and stored as persistent field 1, so the value hashCode
     * returns survives a reload instead of being recomputed.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;

    /**
     * Both are transient: Java serialization carries neither the store reference nor the load
     * state, only the hash code and the collection.
     */
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;

    /**
     * Looked up by class name and passed to every GenericObject field access below.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.ConjuntoProdutoValor");

/**
 * Starts with an empty Colecao, so the accessors never see a null collection on a freshly built
 * object.
 */
public ConjuntoProdutoValor() {

  super();


  colecao = new Colecao();
}

/**
 * A null set is rejected with ExcecaoConjuntoInvalido; a non-null one is kept by reference, so
 * later changes through either holder are seen by both.
 */
public ConjuntoProdutoValor(Conjunto colecao) throws ExcecaoConjuntoInvalido {
	super();

  if (colecao == null) {
    throw new ExcecaoConjuntoInvalido();
  }

  this.colecao = colecao;
}

/**
 * The cast holds for entries added through inclui, which accepts only ProdutoValor; a missing key
 * surfaces as ExcecaoObjetoInexistente from the underlying set.
 */
public ProdutoValor busca(Chave _chave) throws ExcecaoObjetoInexistente {
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    return (ProdutoValor)colecao.busca(_chave);
}

public boolean consulta(Chave _chave){
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    return colecao.consulta(_chave);
}

public void deleta(Chave _chave) throws ExcecaoObjetoInexistente {
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    colecao.deleta(_chave);
}

public Enumeration elementos(){
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    return colecao.elementos();
}

/**
 * Both sides are fetched before their collections are compared, since an unloaded peer would still
 * hold a null colecao; a null or foreign argument fails instanceof and gives false.
 */
public boolean equals(Object outro) {
  ConjuntoProdutoValor temp;

 if (ODIObjectState < 0) ObjectStore.fetch(this);

  if (outro instanceof ConjuntoProdutoValor) {
    temp = (ConjuntoProdutoValor)outro;

    if (temp.ODIObjectState < 0) ObjectStore.fetch(temp);

    return (colecao.equals(temp.colecao)) ;
  }

  return false;
}

public void inclui(ProdutoValor _elemento)throws ExcecaoObjetoJaExistente {
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    colecao.inclui(_elemento);
}

public int tamanho(){
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    return colecao.tamanho();
}

public void touch() {
 if (ODIObjectState < 0) ObjectStore.fetch(this);

  colecao.touch();
}

public boolean vazio(){
 if (ODIObjectState < 0) ObjectStore.fetch(this);

    return colecao.vazio();
}

/*
** %Metodos ODI
*/


public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte state) {
        ODIObjectState = state;
    }

    /**
     * The copy gets a new hash code, no store reference and state 0, so its accessors skip the
     * fetch and it is not tied to the original's stored object.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        ConjuntoProdutoValor temp;

        if (ODIObjectState < 0) ObjectStore.fetch(this);
        
        temp = (ConjuntoProdutoValor) super.clone();
        temp.ODITheHashCode = temp.ODIComputeHashCode();
        temp.ODIref = null;
        temp.ODIObjectState = 0;
        
        return temp;
    }

    /**
     * Fetching first matters because clearContents sets the stored hash code to 0 until the
     * contents are reloaded.
     */
    public int hashCode() {
       if (ODIObjectState < 0) ObjectStore.fetch(this);
       return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }


    /**
     * Used by ConjuntoProdutoValorClassInfo.create; colecao stays null here until
     * initializeContents fills it.
     */
    public ConjuntoProdutoValor(ClassInfo ci) {
        super();
    }

    /**
     * Index 1 is the hash code and 2 the collection, in the order of the fields array in the
     * ClassInfo.
     */
    public void initializeContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
        colecao = (Conjunto)go.getInterfaceField(2, ci);
    }
    
    public void flushContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
        go.setInterfaceField(2, colecao, ci);
    }

    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }
}
