/*
 * Persistent holder for a set of Montadora objects keyed by Chave, storing them in a Conjunto and
 * implementing the com.odi IPersistent contract by hand. Every public operation first calls
 * ObjectStore.fetch(this) when the state byte is negative, then delegates to the Conjunto and
 * casts results back to Montadora where needed. The hash code is drawn once from HashPersistent
 * and saved as a persistent field, so it stays the same across loads. initializeContents,
 * flushContents and clearContents move that value and the collection to and from the store's
 * GenericObject.
 */
package com.fensaro.info.montadoras;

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

public class ConjuntoMontadora implements Serializable, IPersistent {
    /**
     * This initializer runs in every constructor, including the ClassInfo one, where
     * initializeContents later overwrites it with the stored value.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    
    //Definicao dos campos persistentes
    private Conjunto colecao;
    
    /**
     * Transient and absent from ConjuntoMontadoraClassInfo's field list, so flushContents never
     * writes the reference or the state byte.
     */
    private transient com.odi.imp.ObjectReference ODIref;
    public transient byte ODIObjectState;
    
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.montadoras.ConjuntoMontadora");
    
  public ConjuntoMontadora() {
    // With no argument, the set starts as a new Colecao.
    colecao = new Colecao();
  }
  
    public ConjuntoMontadora( Conjunto c ) throws ExcecaoConjuntoInvalido {
        // A null Conjunto is rejected here so that every later delegation has a collection to
        // call.
        if(c == null) {
            throw new ExcecaoConjuntoInvalido();
        }
        
        colecao = c;
    }
    
    public Montadora busca( Chave identificador )throws ExcecaoObjetoInexistente {
        Object obj;
        
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        obj = colecao.busca(identificador);
        
        // The cast throws ClassCastException if the collection holds something other than a
        // Montadora under this key.
        return (Montadora) obj;
    }
    
    public boolean consulta( Chave identificador ) {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        
        return colecao.consulta(identificador);
    }
    
    public void deleta( Chave identificador ) throws ExcecaoObjetoInexistente {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.deleta(identificador);
    }
    
    public Enumeration elementos() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.elementos();
    }
    
    public void inclui( Montadora novoElemento ) throws ExcecaoObjetoJaExistente {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.inclui(novoElemento);
    }
    
    public int tamanho() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.tamanho();
    }
    
    public void touch() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        colecao.touch();
    }
    
    public boolean vazio() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        return colecao.vazio();
    }
    
    //Definicao dos metodos de IPersistent
    
    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }
    
    public void ODIsetRef(com.odi.imp.ObjectReference ref) {
        ODIref = ref;
    }
    
    public byte ODIgetState() {
        return ODIObjectState;
    }
    
    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }
    
    //Metodos para uso interno do ODI
    protected synchronized Object clone() throws CloneNotSupportedException {
        if(ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        
        // The copy is detached from the store: it gets its own new hash code, no object reference
        // and state 0.
        ConjuntoMontadora cp = (ConjuntoMontadora)super.clone();
        cp.ODITheHashCode = cp.ODIComputeHashCode();
        cp.ODIref = null;
        cp.ODIObjectState = 0;
        
        return (Object)cp;
    }
    
    public int hashCode() {
        if(ODIObjectState < 0) {
            com.odi.ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }
    
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    
    /**
     * Numbered from 1 in the same order as the fields array in ConjuntoMontadoraClassInfo; keep
     * both in step when adding or moving a field.
     */
    private final static int ODI_FIELD_ODITheHashCode = 1;
    private final static int ODI_FIELD_colecao = 2;
    
    public void initializeContents(GenericObject object) {   
        ClassInfo classInfo = myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(ODI_FIELD_ODITheHashCode, classInfo);
        colecao = (Conjunto) object.getInterfaceField(ODI_FIELD_colecao, classInfo);
    }
    
    public void flushContents(GenericObject object) {
        ClassInfo classInfo = myOdiClassInfoInstance;
        object.setIntField(ODI_FIELD_ODITheHashCode, ODITheHashCode, classInfo);
        object.setInterfaceField(ODI_FIELD_colecao, colecao, classInfo);
    }
    
    /**
     * Drops the collection reference and zeroes the hash code; operations called afterwards,
     * before another initializeContents, would hit a null collection.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }
    
    // Usado pelo ODI ao criar instancias persistentes
    public ConjuntoMontadora(ClassInfo info) {
    }
    
}
