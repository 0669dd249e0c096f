/*
 * Holds FiguraFiscalICMS entries keyed by Chave in a Conjunto and makes that holder storable in an
 * ObjectStore database. Each public operation first checks ODIObjectState; when it is negative, it
 * calls ObjectStore.fetch so colecao is loaded before the call is delegated to it. Two fields are
 * persisted, ODITheHashCode and colecao. initializeContents reads them and flushContents writes
 * them at positions 1 and 2, in the order ConjuntoFiguraFiscalICMSClassInfo lists them. That class
 * creates blank instances through the ClassInfo constructor, which the store then fills.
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

public class ConjuntoFiguraFiscalICMS
  implements Serializable, IPersistent
{
  /**
   * Drawn once from HashPersistent and returned by hashCode, so the hash does not depend on the
   * contents and survives storing and loading as persisted field 1.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private Conjunto colecao;
  /**
   * Both are transient, so Java serialization skips them; the methods treat a negative
   * ODIObjectState as contents not yet fetched.
   */
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  
  public ConjuntoFiguraFiscalICMS()
  {
    this.colecao = new Colecao();
  }
  
  /**
   * Wraps the given set without copying it, so changes made through either reference are seen by
   * both; null is refused with ExcecaoConjuntoInvalido.
   */
  public ConjuntoFiguraFiscalICMS(Conjunto conjunto)
    throws ExcecaoConjuntoInvalido
  {
    if (conjunto == null) {
      throw new ExcecaoConjuntoInvalido();
    }
    this.colecao = conjunto;
  }
  
  /**
   * Fills a new Colecao through inclui, so the element objects are shared with conj, not copied. A
   * duplicate raises ExcecaoObjetoJaExistente, rethrown as ErroP2k because the constructor
   * declares no checked exception. When conj is null, colecao stays null: consulta then returns
   * false, tamanho returns 0 and elementos returns null.
   */
  public ConjuntoFiguraFiscalICMS(ConjuntoFiguraFiscalICMS conj)
  {
    if (conj != null)
    {
      this.colecao = new Colecao();
      Enumeration e = conj.elementos();
      while (e.hasMoreElements()) {
        try
        {
          inclui((FiguraFiscalICMS)e.nextElement());
        }
        catch (ExcecaoObjetoJaExistente ex)
        {
          throw new ErroP2k("Elemento já existente!");
        }
      }
    }
  }
  
  public FiguraFiscalICMS busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    // Fetching first matters because a negative state means colecao has not been loaded yet, and
    // clearContents leaves it null.
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    Object result = null;
    result = this.colecao.busca(chave);
    return (FiguraFiscalICMS)result;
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
   * Returns null instead of an empty enumeration when colecao is null, so callers must check
   * before iterating.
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
   * When colecao is null the element is silently dropped and no exception is raised.
   */
  public void inclui(FiguraFiscalICMS elemento)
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
    // super.clone copies field by field, so the copy shares this colecao. It then gets a fresh
    // hash code, no store reference and state 0, so it is not tied to the stored original.
    ConjuntoFiguraFiscalICMS copia = (ConjuntoFiguraFiscalICMS)super.clone();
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
    // Positions 1 and 2 follow the fields array in ConjuntoFiguraFiscalICMSClassInfo, hash code
    // first and colecao second; both must change together.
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
   * After this reset, consulta returns false and tamanho returns 0 until initializeContents runs
   * again.
   */
  public void clearContents()
  {
    this.ODITheHashCode = 0;
    this.colecao = null;
  }
  
  /**
   * Looked up once by class name when the class loads, and passed to every field read and write.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS");
  
  /**
   * Called by the class info's create. The body is empty, but the ODITheHashCode initializer still
   * runs and draws a hash code, which initializeContents then overwrites with the stored one.
   */
  public ConjuntoFiguraFiscalICMS(ClassInfo ci) {}
}
