/*
 * Holds FiguraFiscalTransacao elements in a persistent, serializable wrapper around a Conjunto,
 * passing each set operation on to it. Before any operation, a negative state byte triggers
 * ObjectStore.fetch so that colecao is present. The hash code and colecao are persisted through
 * GenericObject slots 1 and 2, matching the field order declared in
 * ConjuntoFiguraFiscalTransacaoClassInfo. That class's create() uses the ClassInfo constructor to
 * make an empty shell, which initializeContents then fills.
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

public class ConjuntoFiguraFiscalTransacao implements Serializable,IPersistent { 

  /**
   * Drawn once from HashPersistent by the initializer and stored, so hashCode is independent of
   * the set's contents.
   */
  private int ODITheHashCode;
  {
    ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  }
  private Conjunto colecao;
  private transient com.odi.imp.ObjectReference ODIref;
  /**
   * Negative means not yet loaded; each accessor checks this before using colecao.
   */
  public transient byte ODIObjectState;

  public ConjuntoFiguraFiscalTransacao() {
    this.colecao = new Colecao();
  }

  /**
   * Keeps a reference to the caller's set instead of copying it; a null set raises
   * ExcecaoConjuntoInvalido.
   */
  public ConjuntoFiguraFiscalTransacao(Conjunto conj) throws ExcecaoConjuntoInvalido {
    if (conj == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    colecao = conj;
  }

  /**
   * Builds an independent Colecao and inserts each element of the source in enumeration order. A
   * null source yields an empty set, and a duplicate turns the checked ExcecaoObjetoJaExistente
   * into ErroP2k.
   */
  public ConjuntoFiguraFiscalTransacao(ConjuntoFiguraFiscalTransacao conj) {
    this();
    if (conj == null)
      return;

    Enumeration c = conj.elementos();
    while (c.hasMoreElements()) {

      try {

        inclui((FiguraFiscalTransacao) c.nextElement());

      } catch (ExcecaoObjetoJaExistente erro) {

        throw new ErroP2k("Elemento já existente!");

      }
    }
  }

  /**
   * Yields null if colecao is null; otherwise returns the result of colecao.busca, cast to
   * FiguraFiscalTransacao.
   */
  public FiguraFiscalTransacao busca(Chave id) throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Object result = null;
    if (colecao != null) {
      result = colecao.busca(id);
    }
    return (FiguraFiscalTransacao) result;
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
   * A null colecao gives a null enumeration rather than an empty one.
   */
  public Enumeration elementos() {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    Enumeration c = null;
    if (colecao != null) {
      c = colecao.elementos();
    }
    return c;
  }

  public void inclui(FiguraFiscalTransacao elem) throws ExcecaoObjetoJaExistente {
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
   * The copy shares colecao with this object, but it receives a fresh hash code and has its
   * reference and state reset, leaving it detached from the store.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    ConjuntoFiguraFiscalTransacao clone = (ConjuntoFiguraFiscalTransacao) super.clone();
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
    ClassInfo ci = ConjuntoFiguraFiscalTransacao.myOdiClassInfoInstance;
    ODITheHashCode = gobj.getIntField(1, ci);
    colecao = (Conjunto) gobj.getInterfaceField(2, ci);
  }

  public void flushContents(com.odi.GenericObject gobj) {
    ClassInfo ci = ConjuntoFiguraFiscalTransacao.myOdiClassInfoInstance;
    gobj.setIntField(1, ODITheHashCode, ci);
    gobj.setInterfaceField(2, colecao, ci);
  }

  /**
   * After this call, colecao is null and the hash is 0 until initializeContents repopulates them.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoFiguraFiscalTransacao");

  /**
   * Factory constructor for the ClassInfo; it leaves colecao null, and initializeContents replaces
   * the initializer's hash with the persisted value.
   */
  public ConjuntoFiguraFiscalTransacao(ClassInfo info) {}

};
