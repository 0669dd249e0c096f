/*
 * Holds FiguraFiscalIPI entries keyed by Chave in a Conjunto and makes that holder storable in an
 * ObjectStore database. Each public operation first calls ObjectStore.fetch when ODIObjectState is
 * negative, then delegates straight to colecao without checking it for null. Two fields are
 * persisted, ODITheHashCode and colecao, at positions 1 and 2 in the order given by
 * ConjuntoFiguraFiscalIPIClassInfo. That class creates blank instances that initializeContents
 * fills.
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
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoFiguraFiscalIPI
  implements Serializable, IPersistent
{
  public ConjuntoFiguraFiscalIPI()
  {
    this.colecao = new Colecao();
  }
  
  /**
   * Adopts the given set without copying it, so changes show through both references; null raises
   * ExcecaoConjuntoInvalido.
   */
  public ConjuntoFiguraFiscalIPI(Conjunto conjunto)
    throws ExcecaoConjuntoInvalido
  {
    if (conjunto == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    this.colecao = conjunto;
  }
  
  /**
   * conj must be non-null because elementos is called on it directly. Each element is added
   * through inclui to a new Colecao, so element objects are shared. A duplicate is rethrown as
   * ErroP2k, which the constructor does not declare.
   */
  public ConjuntoFiguraFiscalIPI(ConjuntoFiguraFiscalIPI conj)
  {
    this.colecao = new Colecao();
    Enumeration e = conj.elementos();
    while (e.hasMoreElements()) {
      try
      {
        inclui((FiguraFiscalIPI)e.nextElement());
      }
      catch (ExcecaoObjetoJaExistente ex)
      {
        throw new ErroP2k("Elemento já existente!");
      }
    }
  }
  
  public FiguraFiscalIPI busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    // A negative state means colecao is not loaded yet; fetching fills it before the delegation
    // below.
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    Object result = this.colecao.busca(chave);
    return (FiguraFiscalIPI)result;
  }
  
  public boolean consulta(Chave chave)
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.colecao.consulta(chave);
  }
  
  public void deleta(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    this.colecao.deleta(chave);
  }
  
  public Enumeration elementos()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.colecao.elementos();
  }
  
  public void inclui(FiguraFiscalIPI elemento)
    throws ExcecaoObjetoJaExistente
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // Any ExcecaoObjetoJaExistente from colecao passes straight through to the caller.
    this.colecao.inclui(elemento);
  }
  
  public int tamanho()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.colecao.tamanho();
  }
  
  public void touch()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    this.colecao.touch();
  }
  
  /**
   * These initializers run before every constructor body, even though they appear after the
   * constructors. Each instance thus gets a hash code that stays fixed and is persisted as field
   * 1.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private Conjunto colecao;
  private transient ObjectReference ODIref;
  /**
   * Transient, so Java serialization skips it; a negative value makes the methods fetch before
   * use.
   */
  public transient byte ODIObjectState;
  
  public ObjectReference ODIgetRef()
  {
    return this.ODIref;
  }
  
  public void ODIsetRef(ObjectReference ref)
  {
    this.ODIref = ref;
  }
  
  public byte ODIgetState()
  {
    return this.ODIObjectState;
  }
  
  public void ODIsetState(byte state)
  {
    this.ODIObjectState = state;
  }
  
  protected synchronized Object clone()
    throws CloneNotSupportedException
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // super.clone copies fields one by one, so the copy shares colecao. It is then given a fresh
    // hash code, no store reference and state 0, so it is not bound to the stored original.
    ConjuntoFiguraFiscalIPI copia = (ConjuntoFiguraFiscalIPI)super.clone();
    copia.ODITheHashCode = copia.ODIComputeHashCode();
    
    copia.ODIref = null;
    copia.ODIObjectState = 0;
    return copia;
  }
  
  public int hashCode()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.ODITheHashCode;
  }
  
  private int ODIComputeHashCode()
  {
    return HashPersistent.getNextHashCode();
  }
  
  public void initializeContents(GenericObject gO)
  {
    ClassInfo ci = myOdiClassInfoInstance;
    // Positions 1 and 2 match the fields array in the class info: hash code first, then colecao.
    this.ODITheHashCode = gO.getIntField(1, ci);
    this.colecao = ((Conjunto)gO.getInterfaceField(2, ci));
  }
  
  public void flushContents(GenericObject gO)
  {
    ClassInfo ci = myOdiClassInfoInstance;
    gO.setIntField(1, this.ODITheHashCode, ci);
    gO.setInterfaceField(2, this.colecao, ci);
  }
  
  public void clearContents()
  {
    // Resets both persisted fields; initializeContents restores them from the store.
    this.ODITheHashCode = 0;
    this.colecao = null;
  }
  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI");
  
  /**
   * Used by the class info's create. The hash code drawn by the field initializer is replaced by
   * the stored one in initializeContents.
   */
  public ConjuntoFiguraFiscalIPI(ClassInfo ci) {}
}
