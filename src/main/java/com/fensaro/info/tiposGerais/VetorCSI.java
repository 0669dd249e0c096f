/*
 * Wraps a CSIVector in an object that the com.odi object store can persist. Every public accessor
 * first checks ODIObjectState, and when it is negative calls ObjectStore.fetch on the object so
 * its fields are loaded before vetor is used. initializeContents and flushContents copy the hash
 * code and the vector between the object and its stored form, and clearContents empties them. The
 * companion VetorCSIClassInfo describes these two fields and builds empty instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIVector;

import java.util.Enumeration;

public class VetorCSI implements java.io.Serializable, com.odi.IPersistent {
protected  CSIVector vetor = null;

  public VetorCSI() {
    vetor = new CSIVector();
  }

  /**
   * Copies every element of the enumeration, in order, into a fresh vector; an empty enumeration
   * gives an empty one.
   */
  public VetorCSI(Enumeration enumeration) {
    this();
    while (enumeration.hasMoreElements()) {
      vetor.addElement(enumeration.nextElement());
    }
  }

   public Object buscaPelaPosicao(int index){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
    return vetor.elementAt(index);
   }

   public Enumeration elementos(){
    if (ODIObjectState < 0) {
       com.odi.ObjectStore.fetch(this);
    }
    return vetor.elements();
  }

  public void excluiElemento(Object obj){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     vetor.removeElement(obj);
  }

  public void excluiEm(int index){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     vetor.removeElementAt(index);
  }
   public boolean existeElemento(Object elemento){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     return vetor.contains(elemento);
  }

  /**
   * Appends the array's elements in order after fetching the array itself once, on the first pass.
   * arrayBuscado remembers the fetched array so later passes skip the fetch, and an empty array is
   * neither fetched nor adds anything.
   */
  public void incluiArrayElemento(Object[] elementos){
     Object[] arrayBuscado = null;
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     for (int i = 0; i < elementos.length; i++) {
       CSIVector vetor = this.vetor;
       // the array itself may be persistent and must be fetched before being read
       if (elementos != arrayBuscado) {
         com.odi.ObjectStore.fetch(elementos);
         arrayBuscado = elementos;
       }
       vetor.addElement(elementos[i]);
    }
   }

  public void incluiElemento(Object elemento){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     vetor.addElement(elemento);
  }

   public void incluiElementoEm(Object elemento ,int pos){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     vetor.insertElementAt(elemento,pos);
  }


   public void setElemento(int pos, Object elemento){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     vetor.set(pos,elemento);
  }

   public int tamanho(){
     if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
     }
     return vetor.size();
  }


static com.odi.ClassInfo myOdiClassInfoInstance =
        com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.VetorCSI");
/**
 * Assigned once from the store's hash sequence and saved with the object, so the hash code stays
 * the same across loads and does not depend on what the vector holds.
 */
private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;
public com.odi.imp.ObjectReference ODIgetRef() {
    return ODIref;
}
public void ODIsetRef(com.odi.imp.ObjectReference objectReference) {
    ODIref = objectReference;
}
public byte ODIgetState() {
    return ODIObjectState;
}
public void ODIsetState(byte state) {
    ODIObjectState = state;
}
/**
 * super.clone is shallow, so the copy shares the same CSIVector. The copy gets a new hash code and
 * is detached from the store by clearing its reference and state.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
    VetorCSI clon = (VetorCSI) super.clone();
    clon.ODITheHashCode = clon.ODIComputeHashCode();
    clon.ODIref = null;
    clon.ODIObjectState = 0;
    return clon;
}
public int hashCode() {
    if (ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
    return ODITheHashCode;
}
private int ODIComputeHashCode() {
    return com.odi.util.HashPersistent.getNextHashCode();
}
/**
 * Reads field 1 as the hash code and field 2 as the vector. flushContents uses the same numbers,
 * and VetorCSIClassInfo declares the fields in the same order.
 */
public void initializeContents(com.odi.GenericObject ODIpersistentForm) {
    com.odi.ClassInfo oweClassInfo = myOdiClassInfoInstance;
    ODITheHashCode = ODIpersistentForm.getIntField(1, oweClassInfo);
    vetor = (CSIVector) ODIpersistentForm.getClassField(2, oweClassInfo);
}
public void flushContents(com.odi.GenericObject ODIpersistentForm) {
    com.odi.ClassInfo oweClassInfo = myOdiClassInfoInstance;
    ODIpersistentForm.setIntField(1, ODITheHashCode, oweClassInfo);
    ODIpersistentForm.setClassField(2, vetor, oweClassInfo);
}
/**
 * Resets both persistent fields, leaving vetor null.
 */
public void clearContents() {
        ODITheHashCode = 0;
        vetor = null;
}
// used by the class info to create empty instances that are filled from the store
public VetorCSI(com.odi.ClassInfo info) {
}
}
