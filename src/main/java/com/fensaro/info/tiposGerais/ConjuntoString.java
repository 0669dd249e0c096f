package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Caixa preta para conter um Conjunto de Strings.
 */
public class ConjuntoString implements java.io.Serializable, com.odi.IPersistent
{

    /**
     * The hash code is drawn once, when the object is created, and is then stored with the object,
     * so it stays the same across later loads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private CSIVector elementos;
    // Referência e estado mantidos pelo ObjectStore
    private transient ObjectReference ODIref;
    /**
     * A negative state means the fields are not loaded yet. Bit 2 means the object must be marked
     * dirty before a write.
     */
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.ConjuntoString");

    /**
     * A new set starts empty.
     */
    public ConjuntoString() {
        elementos = new CSIVector();
    }

    /**
     * Pergunta se o elemento está no conjunto.
     * @param elemento Elemento a ser perguntado
     */
    public boolean consulta(String elemento) {
        // Fields must be loaded before the vector is read. Otherwise elementos may still be null
        // or out of date.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Membership uses the vector's contains, so a null elemento is looked up like any other
        // value.
        return elementos.contains(elemento);
    }

    /**
     * Deletar um elemento do Conjunto.
     * @param elemento a ser deletado
     */
    public void deleta(String elemento) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // Removing an elemento that is not in the set does nothing.
        elementos.removeElement(elemento);
    }

    /**
     * Enumeration de todos os elementos do Conjunto.
     * @return Um Enumeration de todos os elementos
     */
    public java.util.Enumeration elementos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The Enumeration runs over the live vector, not a copy. Changes made to the set while it
        // is being walked show up in it.
        return elementos.elements();
    }

    /**
     * Pergunta se o Conjunto está vazio
     * @return Retona true se conjunto está vazio
     */
    public boolean estaVazio() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return elementos.isEmpty();
    }

    /**
     * Incluir um elemento no Conjunto. Se o elemento já existe não se faz nada.
     * @param elemento a ser incluido
     */
    public void inclui(String elemento) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // This check keeps each string at most once. Elements stay in the order they were first
        // added.
        if (elementos.contains(elemento) == false) {
            elementos.addElement(elemento);
        }
    }

    /**
     * Número de elementos do Conjunto.
     */
    public int tamanho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return elementos.size();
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
     * The copy shares the same elementos vector. It gets a new hash code, no store reference and
     * state 0, so it starts as a new object that has not been stored.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        ConjuntoString string = (ConjuntoString) super.clone();
        string.ODITheHashCode = string.ODIComputeHashCode();
        string.ODIref = null;
        string.ODIObjectState = 0;
        return string;
    }

    /**
     * Two sets with the same contents still have different hash codes, because the code is drawn
     * per instance.
     */
    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoString.myOdiClassInfoInstance;
        // Indices 1 and 2 follow the order of the fields in ConjuntoStringClassInfo. The two must
        // be changed together.
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        elementos = (CSIVector) object.getClassField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoString.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setClassField(2, elementos, myOdiClassInfoInstance);
    }

    /**
     * This empties the fields after the store has written them out. The next read calls fetch
     * again.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        elementos = null;
    }

    /**
     * Construtor usado pelo ObjectStore ao recriar instâncias persistentes.
     */
    public ConjuntoString(ClassInfo info) {
    }
}
