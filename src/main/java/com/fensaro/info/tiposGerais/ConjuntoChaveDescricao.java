/*
 * Keeps a persistent list of ChaveDescricao keys in a CSIVector, with no key stored twice. Every
 * public operation checks the state byte, calls ObjectStore.fetch when it is negative, and then
 * works on elementos. The persistence layer creates instances through the ClassInfo constructor,
 * loads fields with initializeContents and saves them with flushContents, in the slot order
 * declared by ConjuntoChaveDescricaoClassInfo.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIVector;

public class ConjuntoChaveDescricao
    implements java.io.Serializable, com.odi.IPersistent {

  /**
   * Hash code comes from a shared counter, not from the keys held, and clone replaces it with a
   * new one.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  private transient com.odi.imp.ObjectReference ODIref;

  /*lint -e694 */
  public transient byte ODIObjectState;

  private static final long serialVersionUID = -8994282263592550959L;

  private CSIVector elementos;

  static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ConjuntoChaveDescricao");


  public ConjuntoChaveDescricao() {
    elementos = new CSIVector();
  }

  public java.util.Enumeration elementos() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return elementos.elements();
  }

  public boolean estaVazio() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return elementos.isEmpty();
  }

  public int tamanho() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return elementos.size();
  }

  public boolean consulta(ChaveDescricao chaveDescricao) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return elementos.contains(chaveDescricao);
  }

  public void deleta(ChaveDescricao chaveDescricao) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    elementos.removeElement(chaveDescricao);
  }

  public void inclui(ChaveDescricao chaveDescricao) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    // Inclusion first asks contains, so adding a key already present leaves the list unchanged and
    // tamanho counts each key once.
    if (!elementos.contains(chaveDescricao)) {
      elementos.addElement(chaveDescricao);
    }
  }

  public com.odi.imp.ObjectReference ODIgetRef() {
    return ODIref;
  }

  public void ODIsetRef(com.odi.imp.ObjectReference objectReference) {
    ODIref = objectReference;
  }

  public byte ODIgetState() {
    return ODIObjectState;
  }

  public void ODIsetState(byte b) {
    ODIObjectState = b;
  }

  protected synchronized Object clone()
      throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    // super.clone copies field by field, so the copy shares the same elementos vector; only hash
    // code, reference and state are reset.
    ConjuntoChaveDescricao conjuntochavedescricao =
        (ConjuntoChaveDescricao) super.clone();
    conjuntochavedescricao.ODITheHashCode =
        conjuntochavedescricao.ODIComputeHashCode();
    conjuntochavedescricao.ODIref = null;
    conjuntochavedescricao.ODIObjectState = 0;
    return conjuntochavedescricao;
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

  public void initializeContents(com.odi.GenericObject genericObject) {
    com.odi.ClassInfo classinfo = myOdiClassInfoInstance;
    // Slots 1 and 2 match the first and second entries of the ClassInfo fields array: hash code,
    // then the vector.
    ODITheHashCode = genericObject.getIntField(1, classinfo);
    elementos = (CSIVector) genericObject.getClassField(2, classinfo);
  }

  public void flushContents(com.odi.GenericObject genericObject) {
    com.odi.ClassInfo classinfo = myOdiClassInfoInstance;
    genericObject.setIntField(1, ODITheHashCode, classinfo);
    genericObject.setClassField(2, elementos, classinfo);
  }

  public void clearContents() {
    ODITheHashCode = 0;
    elementos = null;
  }

  /**
   * Leaves elementos null until the persistence layer calls initializeContents.
   */
  public ConjuntoChaveDescricao(com.odi.ClassInfo classinfo) {
  }
}
