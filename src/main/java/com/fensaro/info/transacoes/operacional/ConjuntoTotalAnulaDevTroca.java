/*
 * Holds a keyed Conjunto of TotalAnulaDevTroca entries and lets the object store save it. Each
 * method that reads colecao first calls ObjectStore.fetch while ODIObjectState is negative, so the
 * set is in memory before it is used. initializeContents and flushContents copy the hash code and
 * the set through field slots 1 and 2. atualizaElemento and buscaOtimizada are built on deleta,
 * inclui, consulta and busca rather than on colecao itself.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoTotalAnulaDevTroca implements Serializable, IPersistent {

  /**
   * Drawn once when the object is built and saved as a field, so hashCode gives the same value
   * after a reload, whatever the set holds.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  private Conjunto colecao;

  private transient ObjectReference ODIref;

  /**
   * Every accessor below calls ObjectStore.fetch while this is negative; clone resets it to 0 on
   * the copy.
   */
  public transient byte ODIObjectState;

  /**
   * Looked up by class name and passed to each field read and write, so it must describe the field
   * order used in slots 1 and 2.
   */
  static ClassInfo myOdiClassInfoInstance =
      ClassInfo.get("com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca");

  public ConjuntoTotalAnulaDevTroca() {
    this.colecao = new Colecao();
  }

  public ConjuntoTotalAnulaDevTroca(final Conjunto conjunto)
      throws ExcecaoConjuntoInvalido {
    // A null set is refused here, so the delegating methods can call colecao without their own
    // null check.
    if (conjunto == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    this.colecao = conjunto;
  }

  /**
   * Replacement is a delete followed by an insert under the element's key; deleta runs first, and
   * if it throws, inclui is never reached and the set is left as it was.
   */
  public void atualizaElemento(final TotalAnulaDevTroca elemento)
      throws ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente {
    deleta(elemento.getChave());
    inclui(elemento);
  }

  public TotalAnulaDevTroca busca(final Chave chave)
      throws ExcecaoObjetoInexistente {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return (TotalAnulaDevTroca) colecao.busca(chave);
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
   * Both sides are fetched before their sets are compared, because an unfetched object may not
   * have colecao loaded yet.
   */
  public boolean equals(final Object obj) {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (obj instanceof ConjuntoTotalAnulaDevTroca) {
      ConjuntoTotalAnulaDevTroca objCTAD = (ConjuntoTotalAnulaDevTroca) obj;
      if (objCTAD.ODIObjectState < 0) {
        ObjectStore.fetch(objCTAD);
      }
      return colecao.equals(objCTAD.colecao);
    }
    return false;
  }

  public void inclui(final TotalAnulaDevTroca elemento)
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
   * Looks the key up as a ChaveString and returns the stored entry when consulta finds it.
   * Otherwise it returns a new TotalAnulaDevTroca with that key and value "0", which is not added
   * to the set. For example, a missing "7" gives a total of 0 for "7", and tamanho stays the same.
   */
  public TotalAnulaDevTroca buscaOtimizada(final String chave)
      throws ExcecaoObjetoInexistente, ExcecaoValorInvalido,
      NumberFormatException {
    ChaveString chveA = new ChaveString(chave);
    if (this.consulta(chveA)) {
      return this.busca(chveA);
    }
    TotalAnulaDevTroca novoTotal =
    	new TotalAnulaDevTroca(chave, new CSIBigDecimal("0"));
    return novoTotal;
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
   * The fetch comes first so that super.clone copies loaded field values; the copy refers to the
   * same colecao instance as this object.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    ConjuntoTotalAnulaDevTroca copia = (ConjuntoTotalAnulaDevTroca) super.clone();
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
   * Slot 1 is the hash code and slot 2 is the set, in the order the fields are listed in
   * ConjuntoTotalAnulaDevTrocaClassInfo; changing one side without the other would load the wrong
   * field.
   */
  public void initializeContents(final GenericObject object) {
    ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
    colecao = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
  }

  /**
   * Writes the same two slots that initializeContents reads, so what is saved matches what is
   * loaded.
   */
  public void flushContents(final GenericObject object) {
    object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
    object.setInterfaceField(2, colecao, myOdiClassInfoInstance);
  }

  /**
   * Leaves colecao null, so delegating calls have no set until it is filled again.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  // used by the ClassInfo when the object store creates an instance
  public ConjuntoTotalAnulaDevTroca(final ClassInfo info) {
  }
  
  private static final long serialVersionUID = -7404820088960489477L;
}
