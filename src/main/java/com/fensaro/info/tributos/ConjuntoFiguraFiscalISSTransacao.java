/*
 * Wraps a Conjunto as a persistent, serializable set of FiguraFiscalISSTransacao elements, passing
 * search, lookup, delete, enumeration, insertion, size and touch on to it. Each of those methods
 * first calls ObjectStore.fetch when the state byte is negative, so colecao is loaded before it is
 * used. initializeContents and flushContents move the hash code and colecao into and out of a
 * GenericObject through slots 1 and 2, the order declared in
 * ConjuntoFiguraFiscalISSTransacaoClassInfo. That class's create() builds blank instances through
 * the ClassInfo constructor, which initializeContents then fills.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoFiguraFiscalISSTransacao implements Serializable,IPersistent { 

  /**
   * Identity hash set once by the initializer below and then persisted, so hashCode does not
   * change as elements are added or removed.
   */
  private int ODITheHashCode;
  {
    ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  }
  private Conjunto colecao;
  private transient com.odi.imp.ObjectReference ODIref;
  /**
   * A negative value means the contents are not loaded yet; every accessor tests it before
   * touching colecao.
   */
  public transient byte ODIObjectState;

  public ConjuntoFiguraFiscalISSTransacao() {
    this.colecao = new Colecao();
  }

  /**
   * Adopts the given set as it is, without copying; null is rejected with ExcecaoConjuntoInvalido.
   */
  public ConjuntoFiguraFiscalISSTransacao(Conjunto conj) throws ExcecaoConjuntoInvalido {
    if (conj == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    colecao = conj;
  }

  /**
   * Copies another wrapper element by element into a fresh Colecao. A null source leaves the copy
   * empty, and a duplicate reported by inclui is rethrown as the unchecked ErroP2k.
   */
  public ConjuntoFiguraFiscalISSTransacao(ConjuntoFiguraFiscalISSTransacao conj) {
    this();
    if (conj == null)
      return;

    Enumeration c = conj.elementos();
    while (c.hasMoreElements()) {

      try {

        inclui((FiguraFiscalISSTransacao) c.nextElement());

      } catch (ExcecaoObjetoJaExistente erro) {

        throw new ErroP2k("Elemento já existente!");

      }
    }
  }

  /**
   * Returns null when colecao is null; otherwise returns what colecao.busca yields, cast to
   * FiguraFiscalISSTransacao.
   */
  public FiguraFiscalISSTransacao busca(Chave id) throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Object result = null;
    if (colecao != null) {
      result = colecao.busca(id);
    }
    return (FiguraFiscalISSTransacao) result;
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
   * Returns null, not an empty enumeration, when colecao is null.
   */
  public Enumeration elementos() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Enumeration c = null;
    if (colecao != null) {
      c = colecao.elementos();
    }
    return c;
  }

  public void inclui(FiguraFiscalISSTransacao elem) throws ExcecaoObjetoJaExistente {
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
   * Shallow copy: the clone shares colecao, but it gets a new hash code and has its store
   * reference and state cleared, so it is not bound to this object's store entry.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    ConjuntoFiguraFiscalISSTransacao clone = (ConjuntoFiguraFiscalISSTransacao) super.clone();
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
    ClassInfo ci = ConjuntoFiguraFiscalISSTransacao.myOdiClassInfoInstance;
    ODITheHashCode = gobj.getIntField(1, ci);
    colecao = (Conjunto) gobj.getInterfaceField(2, ci);
  }

  public void flushContents(com.odi.GenericObject gobj) {
    ClassInfo ci = ConjuntoFiguraFiscalISSTransacao.myOdiClassInfoInstance;
    gobj.setIntField(1, ODITheHashCode, ci);
    gobj.setInterfaceField(2, colecao, ci);
  }

  /**
   * Zeroes the hash and drops colecao; until initializeContents runs again, the accessors take
   * their null branches.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoFiguraFiscalISSTransacao");

  /**
   * Used by the ClassInfo factory. colecao stays null until initializeContents fills it, and that
   * call overwrites the hash code drawn by the initializer with the stored one.
   */
  public ConjuntoFiguraFiscalISSTransacao(ClassInfo info) {}

};
