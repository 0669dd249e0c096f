/*
 * Keeps LocalFiscalTransacao elements in a persistent, serializable wrapper whose operations pass
 * through to a Conjunto. A negative state byte makes each operation call ObjectStore.fetch first,
 * so colecao is present. GenericObject slots 1 and 2 carry the hash code and colecao, as declared
 * in ConjuntoLocalFiscalTransacaoClassInfo. Its create() makes an empty shell through the
 * ClassInfo constructor, and initializeContents fills that shell in.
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

public class ConjuntoLocalFiscalTransacao implements Serializable,IPersistent { 

  /**
   * Fixed by the initializer and persisted, so it stays constant as elements change.
   */
  private int ODITheHashCode;
  {
    ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  }
  private Conjunto colecao;
  private transient com.odi.imp.ObjectReference ODIref;
  /**
   * A negative value signals unloaded contents, checked at the start of every accessor.
   */
  public transient byte ODIObjectState;

  public ConjuntoLocalFiscalTransacao() {
    this.colecao = new Colecao();
  }

  /**
   * Wraps the caller's set without copying; null raises ExcecaoConjuntoInvalido.
   */
  public ConjuntoLocalFiscalTransacao(Conjunto conj) throws ExcecaoConjuntoInvalido {
    if (conj == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    colecao = conj;
  }

  /**
   * Returns null when colecao is null; otherwise returns colecao.busca's result, cast to
   * LocalFiscalTransacao.
   */
  public LocalFiscalTransacao busca(Chave id) throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Object result = null;
    if (colecao != null) {
      result = colecao.busca(id);
    }
    return (LocalFiscalTransacao) result;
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
   * Gives null rather than an empty enumeration if colecao is null.
   */
  public Enumeration elementos() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Enumeration c = null;
    if (colecao != null) {
      c = colecao.elementos();
    }
    return c;
  }

  public void inclui(LocalFiscalTransacao elem) throws ExcecaoObjetoJaExistente {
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
   * Shallow: colecao is shared, while the hash code is renewed and the reference and state are
   * cleared so the copy is not tied to the store.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    ConjuntoLocalFiscalTransacao clone = (ConjuntoLocalFiscalTransacao) super.clone();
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
    ClassInfo ci = ConjuntoLocalFiscalTransacao.myOdiClassInfoInstance;
    ODITheHashCode = gobj.getIntField(1, ci);
    colecao = (Conjunto) gobj.getInterfaceField(2, ci);
  }

  public void flushContents(com.odi.GenericObject gobj) {
    ClassInfo ci = ConjuntoLocalFiscalTransacao.myOdiClassInfoInstance;
    gobj.setIntField(1, ODITheHashCode, ci);
    gobj.setInterfaceField(2, colecao, ci);
  }

  /**
   * Until initializeContents runs again, colecao stays null and the accessors fall through to
   * their null branches.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoLocalFiscalTransacao");

  /**
   * Used by the ClassInfo factory; colecao stays null, and the initializer's hash is overwritten
   * once initializeContents loads the stored fields.
   */
  public ConjuntoLocalFiscalTransacao(ClassInfo info) {}

};
