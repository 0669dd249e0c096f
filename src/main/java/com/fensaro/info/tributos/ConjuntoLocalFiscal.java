/*
 * Provides a persistent, serializable set of LocalFiscal objects by forwarding lookup, search,
 * delete, enumeration, insertion, size and touch to a wrapped Conjunto. Every such call first runs
 * ObjectStore.fetch when the state byte is negative, so colecao is loaded. The hash code and
 * colecao travel to and from a GenericObject in slots 1 and 2, the order listed in
 * ConjuntoLocalFiscalClassInfo. Its create() makes blank instances through the ClassInfo
 * constructor, which initializeContents completes.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoLocalFiscal implements Serializable,IPersistent { 

  /**
   * Assigned once by the initializer and persisted, so the hash does not track the set's contents.
   */
  private int ODITheHashCode;
  {
    ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  }
  private Conjunto colecao;
  private transient com.odi.imp.ObjectReference ODIref;
  /**
   * Below zero means the contents must be fetched before use.
   */
  public transient byte ODIObjectState;

  public ConjuntoLocalFiscal() {
    this.colecao = new Colecao();
  }

  /**
   * Stores the given set by reference; passing null throws ExcecaoConjuntoInvalido.
   */
  public ConjuntoLocalFiscal(Conjunto conj) throws ExcecaoConjuntoInvalido {
    if (conj == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    colecao = conj;
  }

  /**
   * Calls colecao.busca directly and casts what it returns to LocalFiscal.
   */
  public LocalFiscal busca(Chave id) throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Object result = colecao.busca(id);
    return (LocalFiscal) result;
  }

  public boolean consulta(Chave id) {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    if (colecao != null) {
      return colecao.consulta(id);
    }
    return false;
  }

  public void deleta(Chave id) throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    if (colecao != null) {
      colecao.deleta(id);
    }
  }

  /**
   * Returns null instead of an empty enumeration when colecao is null.
   */
  public Enumeration elementos() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Enumeration c = null;
    if (colecao != null) {
      c = colecao.elementos();
    }
    return c;
  }

  public void inclui(LocalFiscal elem) throws ExcecaoObjetoJaExistente {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    if (colecao != null) {
      colecao.inclui(elem);
    }
  }

  public int tamanho() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    int tamanho = 0;
    if (colecao != null) {
      tamanho = colecao.tamanho();
    }
    return tamanho;
  }

  public void touch() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    if (colecao != null) {
      colecao.touch();
    }
  }

  public com.odi.imp.ObjectReference ODIgetRef() {
    return ODIref;
  }

  public void ODIsetRef(com.odi.imp.ObjectReference r) {
    ODIref = r;
  }

  public byte ODIgetState() {
    return ODIObjectState;
  }

  public void ODIsetState(byte s) {
    ODIObjectState = s;
  }


  /**
   * The clone shares colecao but takes a new hash code, and its store reference and state are
   * reset so it is detached from the store.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    ConjuntoLocalFiscal clone = (ConjuntoLocalFiscal) super.clone();
    clone.ODITheHashCode = clone.ODIComputeHashCode();
    clone.ODIref = null;
    clone.ODIObjectState = 0;
    return clone;
  }

  public int hashCode() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
    return com.odi.util.HashPersistent.getNextHashCode();
  }

  public void initializeContents(com.odi.GenericObject gobj) {
    ClassInfo ci = ConjuntoLocalFiscal.myOdiClassInfoInstance;
    ODITheHashCode = gobj.getIntField(1, ci);
    colecao = (Conjunto) gobj.getInterfaceField(2, ci);
  }

  public void flushContents(com.odi.GenericObject gobj) {
    ClassInfo ci = ConjuntoLocalFiscal.myOdiClassInfoInstance;
    gobj.setIntField(1, ODITheHashCode, ci);
    gobj.setInterfaceField(2, colecao, ci);
  }

  /**
   * Leaves colecao null and the hash at 0 until initializeContents is called again.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoLocalFiscal");

  /**
   * Factory constructor for the ClassInfo; initializeContents later sets colecao and replaces the
   * initializer's hash with the stored one.
   */
  public ConjuntoLocalFiscal(ClassInfo info) {}

};
