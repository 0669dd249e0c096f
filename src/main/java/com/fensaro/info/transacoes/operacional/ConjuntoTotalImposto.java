/*
 * Keeps a keyed Conjunto of TotalImposto entries in a form the object store can save. Each method
 * that reads colecao calls ObjectStore.fetch first while ODIObjectState is negative.
 * atualizaElemento builds replacement out of deleta and inclui. initializeContents and
 * flushContents pass the hash code and the set through field slots 1 and 2, in the order given by
 * ConjuntoTotalImpostoClassInfo.
 */
package com.fensaro.info.transacoes.operacional;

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

public class ConjuntoTotalImposto implements Serializable, IPersistent {

  /**
   * Taken from a counter once at construction and saved as a field, so the hash stays the same
   * across reloads.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  private Conjunto colecao;

  private transient ObjectReference ODIref;

  /**
   * Read by every accessor: while it is negative, ObjectStore.fetch runs before colecao is used.
   */
  public transient byte ODIObjectState;

  static ClassInfo myOdiClassInfoInstance =
      ClassInfo.get("com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto");

  public ConjuntoTotalImposto() {
    this.colecao = new Colecao();
  }

  public ConjuntoTotalImposto(final Conjunto conjunto)
      throws ExcecaoConjuntoInvalido {
    // A null set is refused, so colecao is set for objects built through either of these
    // constructors.
    if (conjunto == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    this.colecao = conjunto;
  }

  public TotalImposto busca(final Chave chave)
      throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // The cast assumes every entry is a TotalImposto; entries from a Conjunto passed to the
    // constructor are not checked.
    return (TotalImposto) colecao.busca(chave);
  }

  public boolean consulta(final Chave chave) {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return colecao.consulta(chave);
  }

  public void deleta(final Chave chave)
      throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    colecao.deleta(chave);
  }

  public Enumeration elementos() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return colecao.elementos();
  }

  /**
   * Both objects are fetched, and then only their sets are compared.
   */
  public boolean equals(final Object obj) {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (obj instanceof ConjuntoTotalImposto) {
      ConjuntoTotalImposto objTIC = (ConjuntoTotalImposto) obj;
      if (objTIC.ODIObjectState < 0) {
        ObjectStore.fetch(objTIC);
      }
      return colecao.equals(objTIC.colecao);
    }
    return false;
  }

  public void inclui(final TotalImposto elemento)
      throws ExcecaoObjetoJaExistente {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    colecao.inclui(elemento);
  }

  public int tamanho() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return colecao.tamanho();
  }
  
  
  /**
   * Deletes the entry under the element's key and then inserts the element. If deleta throws,
   * nothing is inserted. An ExcecaoObjetoJaExistente from inclui is caught and dropped, so only
   * ExcecaoObjetoInexistente is declared to callers.
   */
  public void atualizaElemento(TotalImposto impostoBase)
  	throws ExcecaoObjetoInexistente {
	deleta(impostoBase.getChave());
	try{
		inclui(impostoBase);
	}
	catch(ExcecaoObjetoJaExistente exec) {}	
  }

  public ObjectReference ODIgetRef() {
    return ODIref;
  }

  public void ODIsetRef(final ObjectReference reference) {
    ODIref = reference;
  }

  public byte ODIgetState() {
    return ODIObjectState;
  }

  public void ODIsetState(final byte state) {
    ODIObjectState = state;
  }

  /**
   * The fetch before super.clone makes sure loaded fields are copied; the copy refers to the same
   * colecao instance.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    ConjuntoTotalImposto copia = (ConjuntoTotalImposto) super.clone();
    // the copy is a new, not yet persistent object
    copia.ODITheHashCode = copia.ODIComputeHashCode();
    copia.ODIref = null;
    copia.ODIObjectState = 0;
    return copia;
  }

  public int hashCode() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode();
  }

  /**
   * Slot 1 holds the hash code and slot 2 holds the set, matching the field list in
   * ConjuntoTotalImpostoClassInfo.
   */
  public void initializeContents(final GenericObject object) {
    ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
    colecao = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
  }

  /**
   * Writes the same slots that initializeContents reads, so saving and loading stay in step.
   */
  public void flushContents(final GenericObject object) {
    object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    object.setInterfaceField(2, colecao, myOdiClassInfoInstance);
  }

  /**
   * Zeroes the hash and sets colecao to null.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  // used by the ClassInfo when the object store creates an instance
  public ConjuntoTotalImposto(final ClassInfo info) {
  }
  
  private static final long serialVersionUID = 2306082623677213650L;
}
