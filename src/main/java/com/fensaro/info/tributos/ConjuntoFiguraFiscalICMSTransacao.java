/*
 * Holds FiguraFiscalICMSTransacao entries keyed by Chave in a Conjunto and makes that holder
 * storable in an ObjectStore database. Each public operation checks ODIObjectState first; a
 * negative value triggers ObjectStore.fetch so colecao is loaded before use. Each operation also
 * tolerates a null colecao and then returns null, false or 0, or does nothing. Two fields are
 * persisted, ODITheHashCode and colecao, at positions 1 and 2, matching
 * ConjuntoFiguraFiscalICMSTransacaoClassInfo. That class builds blank instances for the store to
 * fill through initializeContents.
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

public class ConjuntoFiguraFiscalICMSTransacao
  implements Serializable, IPersistent
{
  public ConjuntoFiguraFiscalICMSTransacao()
  {
    this.colecao = new Colecao();
  }
  
  /**
   * Keeps the given set itself rather than a copy, so both holders see the same changes; null
   * raises ExcecaoConjuntoInvalido.
   */
  public ConjuntoFiguraFiscalICMSTransacao(Conjunto conjunto)
    throws ExcecaoConjuntoInvalido
  {
    if (conjunto == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    this.colecao = conjunto;
  }
  
  /**
   * Each element of conj is added through inclui into a new Colecao, so elements are shared, not
   * copied. A duplicate is rethrown as ErroP2k, which the constructor does not declare. A null
   * conj leaves colecao null.
   */
  public ConjuntoFiguraFiscalICMSTransacao(ConjuntoFiguraFiscalICMSTransacao conj)
  {
    if (conj != null)
    {
      this.colecao = new Colecao();
      Enumeration e = conj.elementos();
      while (e.hasMoreElements()) {
        try
        {
          inclui((FiguraFiscalICMSTransacao)e.nextElement());
        }
        catch (ExcecaoObjetoJaExistente ex)
        {
          throw new ErroP2k("Elemento já existente!");
        }
      }
    }
  }
  
  public FiguraFiscalICMSTransacao busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    // A negative state means colecao has not been loaded yet, so it is fetched before being read.
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    Object result = null;
    // With no colecao the result stays null, so callers get null rather than
    // ExcecaoObjetoInexistente.
    if (this.colecao != null) {
      result = this.colecao.busca(chave);
    }
    return (FiguraFiscalICMSTransacao)result;
  }
  
  public boolean consulta(Chave chave)
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (this.colecao != null) {
      return this.colecao.consulta(chave);
    }
    return false;
  }
  
  public void deleta(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (this.colecao != null) {
      this.colecao.deleta(chave);
    }
  }
  
  /**
   * May return null when colecao is null, so iterating callers must check first.
   */
  public Enumeration elementos()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    Enumeration e = null;
    if (this.colecao != null) {
      e = this.colecao.elementos();
    }
    return e;
  }
  
  /**
   * Silently ignores the element when colecao is null.
   */
  public void inclui(FiguraFiscalICMSTransacao elemento)
    throws ExcecaoObjetoJaExistente
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (this.colecao != null) {
      this.colecao.inclui(elemento);
    }
  }
  
  public int tamanho()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    int tamanho = 0;
    if (this.colecao != null) {
      tamanho = this.colecao.tamanho();
    }
    return tamanho;
  }
  
  public void touch()
  {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if (this.colecao != null) {
      this.colecao.touch();
    }
  }
  
  /**
   * Although declared after the constructors, these initializers run before every constructor
   * body, including the ClassInfo one. Each new instance therefore draws a hash code that hashCode
   * returns unchanged across storing and loading.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private Conjunto colecao;
  private transient ObjectReference ODIref;
  /**
   * Transient, so Java serialization skips it; negative values make each method fetch before use.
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
    // super.clone copies fields one by one, so the copy shares colecao. It then receives its own
    // hash code, no store reference and state 0, detaching it from the stored original.
    ConjuntoFiguraFiscalICMSTransacao copia = (ConjuntoFiguraFiscalICMSTransacao)super.clone();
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
    // Positions 1 and 2 follow the fields array of the class info: hash code first, then colecao.
    this.ODITheHashCode = gO.getIntField(1, ci);
    this.colecao = ((Conjunto)gO.getInterfaceField(2, ci));
  }
  
  public void flushContents(GenericObject gO)
  {
    ClassInfo ci = myOdiClassInfoInstance;
    gO.setIntField(1, this.ODITheHashCode, ci);
    gO.setInterfaceField(2, this.colecao, ci);
  }
  
  /**
   * After this reset, busca returns null, consulta returns false and tamanho returns 0 until
   * initializeContents runs again.
   */
  public void clearContents()
  {
    this.ODITheHashCode = 0;
    this.colecao = null;
  }
  
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoFiguraFiscalICMSTransacao");
  
  /**
   * Used by the class info's create; initializeContents later replaces the hash drawn by the field
   * initializer with the stored one.
   */
  public ConjuntoFiguraFiscalICMSTransacao(ClassInfo ci) {}
}
