/*
 * Wraps a Conjunto so it can be stored by the com.odi persistence layer and used as a set of
 * Autorizacao entries. Each public operation checks the state byte, calls ObjectStore.fetch when
 * it is negative, then delegates to colecao. The layer builds empty instances through the
 * ClassInfo constructor, fills them with initializeContents and writes them back with
 * flushContents.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ConjuntoAutorizacao
    implements java.io.Serializable, com.odi.IPersistent {
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  private transient com.odi.imp.ObjectReference ODIref;

  /*lint -e694 */
  public transient byte ODIObjectState;

  private Conjunto colecao;

  static com.odi.ClassInfo myOdiClassInfoInstance =
      com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ConjuntoAutorizacao");


  public ConjuntoAutorizacao() {
    colecao = new Colecao();
  }

  /**
   * Rejects null with ExcecaoConjuntoInvalido, so every delegating method can call colecao without
   * its own check.
   */
  public ConjuntoAutorizacao(Conjunto conj)
      throws ExcecaoConjuntoInvalido {
    if (conj == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    colecao = conj;
  }

  public Autorizacao busca(Chave chave)
      throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    // The cast relies on the backing Conjunto holding only Autorizacao values; any other stored
    // type fails here with ClassCastException.
    Object autorizacao = colecao.busca(chave);
    return (Autorizacao) autorizacao;
  }

  public boolean consulta(Chave chave) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return colecao.consulta(chave);
  }

  public void deleta(Chave chave)
      throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    colecao.deleta(chave);
  }

  public java.util.Enumeration elementos() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return colecao.elementos();
  }

  public boolean equals(Object obj) {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    if (obj instanceof ConjuntoAutorizacao) {
      ConjuntoAutorizacao autorizacao = (ConjuntoAutorizacao) obj;
      Conjunto conjunto1 = colecao;
      // The other instance may be unfetched too, so its state is checked before its colecao is
      // read; equality then depends only on the two backing sets.
      if (autorizacao.ODIgetState() < 0) {
        com.odi.ObjectStore.fetch(autorizacao);
      }
      Conjunto conjunto2 = autorizacao.colecao;
      return conjunto1.equals(conjunto2);
    } else {
      return false;
    }
  }

  public void inclui(Autorizacao autorizacao)
      throws ExcecaoObjetoJaExistente {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    colecao.inclui(autorizacao);
  }

  public int tamanho() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return colecao.tamanho();
  }

  public boolean vazio() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    return colecao.vazio();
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
    ConjuntoAutorizacao conjuntoautorizacao =
        (ConjuntoAutorizacao) super.clone();
    // super.clone copies field by field, so the copy shares colecao; it gets a new hash code, no
    // reference and state 0.
    conjuntoautorizacao.ODITheHashCode =
        conjuntoautorizacao.ODIComputeHashCode();
    conjuntoautorizacao.ODIref = null;
    conjuntoautorizacao.ODIObjectState = 0;
    return conjuntoautorizacao;
  }

  public int hashCode() {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
    // Returns the counter value fixed at construction or loaded from the store, not a value
    // derived from colecao.
    return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
    return com.odi.util.HashPersistent.getNextHashCode();
  }

  public void initializeContents(com.odi.GenericObject genericObject) {
    com.odi.ClassInfo classinfo = myOdiClassInfoInstance;
    // Slots 1 and 2 follow the order of the fields array in ConjuntoAutorizacaoClassInfo;
    // flushContents writes the same slots, so a new field must be added in all three places.
    ODITheHashCode = genericObject.getIntField(1, classinfo);
    colecao = (Conjunto) genericObject.getInterfaceField(2, classinfo);
  }

  public void flushContents(com.odi.GenericObject genericObject) {
    com.odi.ClassInfo classinfo = myOdiClassInfoInstance;
    genericObject.setIntField(1, ODITheHashCode, classinfo);
    genericObject.setInterfaceField(2, colecao, classinfo);
  }

  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  /**
   * Leaves colecao null; create in ConjuntoAutorizacaoClassInfo uses this constructor, and
   * initializeContents must run before any delegated call.
   */
  public ConjuntoAutorizacao(com.odi.ClassInfo classinfo) {
  }
}
