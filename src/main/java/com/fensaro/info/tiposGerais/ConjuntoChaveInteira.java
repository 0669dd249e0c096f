/*
 * Holds a persistent list of ChaveInteira keys in a CSIVector, with no key stored twice. Each
 * public method checks the state byte, calls ObjectStore.fetch when it is negative and then reads
 * or changes elementos. Instances built by ConjuntoChaveInteiraClassInfo.create start empty and
 * get their fields from initializeContents; flushContents writes them back in the same slot order.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIVector;

public class ConjuntoChaveInteira
    implements java.io.Serializable, com.odi.IPersistent {

  /**
   * Taken from a shared counter at construction and returned by hashCode, so it does not change
   * when keys are added or removed.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  private transient com.odi.imp.ObjectReference ODIref;

  /*lint -e694 */
  public transient byte ODIObjectState;

  private static final long serialVersionUID = -8994282263592550959L;

  private CSIVector elementos;

  static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ConjuntoChaveInteira");


  public ConjuntoChaveInteira() {
    elementos = new CSIVector();
  }

  public boolean consulta(ChaveInteira chaveInteira) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return elementos.contains(chaveInteira);
  }

  public void deleta(ChaveInteira chaveInteira) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    elementos.removeElement(chaveInteira);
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

  public void inclui(ChaveInteira chaveInteira) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    // Checks with contains before adding, so calling inclui twice with the same key keeps a single
    // entry.
    if (!elementos.contains(chaveInteira)) {
      elementos.addElement(chaveInteira);
    }
  }

  public int tamanho() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return elementos.size();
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
    // The copy from super.clone shares this elementos vector; only its hash code, reference and
    // state are replaced.
    ConjuntoChaveInteira conjuntochaveinteira =
        (ConjuntoChaveInteira) super.clone();
    conjuntochaveinteira.ODITheHashCode =
        conjuntochaveinteira.ODIComputeHashCode();
    conjuntochaveinteira.ODIref = null;
    conjuntochaveinteira.ODIObjectState = 0;
    return conjuntochaveinteira;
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
    // Slot 1 holds the hash code and slot 2 the vector, matching the fields array order in
    // ConjuntoChaveInteiraClassInfo.
    ODITheHashCode = genericObject.getIntField(1, classinfo);
    elementos = (CSIVector) genericObject.getClassField(2, classinfo);
  }

  public void flushContents(com.odi.GenericObject genericObject) {
    com.odi.ClassInfo classinfo = myOdiClassInfoInstance;
    genericObject.setIntField(1, ODITheHashCode, classinfo);
    genericObject.setClassField(2, elementos, classinfo);
  }

  /**
   * After this, elementos is null and every method that reads it fails until initializeContents
   * runs again.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    elementos = null;
  }

  /**
   * Called by the ClassInfo create method; elementos stays null until initializeContents fills it.
   */
  public ConjuntoChaveInteira(com.odi.ClassInfo classinfo) {
  }
}
