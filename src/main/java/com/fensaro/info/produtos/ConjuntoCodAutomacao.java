package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Typed wrapper over a Conjunto holding CodAutomacao elements, stored through com.odi persistence;
 * every public accessor fetches the object first when ODIObjectState is negative so colecao is
 * loaded before use.
 */
public class ConjuntoCodAutomacao
    implements java.io.Serializable, com.odi.IPersistent
{
  /**
   * Never null once constructed by either public constructor; only clearContents and the ClassInfo
   * constructor leave it null until initializeContents runs.
   */
  private Conjunto colecao;
  /**
   * Construtor padrao
   */
  public ConjuntoCodAutomacao()
  {
    colecao = new Colecao();
  }

  /**
   * Construtor
   * @param colecao Conjunto (objeto)
   */
  public ConjuntoCodAutomacao(Conjunto colecao)
    throws ExcecaoConjuntoInvalido
  {
    // A null set is rejected here so later calls never dereference a null colecao.
    if (colecao == null)
      throw new ExcecaoConjuntoInvalido();
    this.colecao = colecao;
  }

  /**
   * Busca o elemento de chave, caso exista no conjunto.
   * @param chave chave do objeto a ser recuperado
   */
  public CodAutomacao busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    Object resultado = colecao.busca(chave);
    // The cast throws ClassCastException if the underlying set holds an element of another type
    // under this key.
    return (CodAutomacao)resultado;
  }

  /**
   * Retorna verdadeiro se existe o elemento no conjunto.
   * @param chave chave do objeto a ser consultado
   */
  public boolean consulta(Chave chave)
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    return colecao.consulta(chave);
  }

  /**
   * Remove o elemento de chave, caso esteja contido no conjunto de dados.
   * @param chave chave do objeto
   */
  public void deleta(Chave chave)
    throws ExcecaoObjetoInexistente
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    colecao.deleta(chave);
  }

  /**
   * Cria uma instancia da classe java.util.Enumeration que permitira acesso subsequente aos elementos armazenados no conjunto.
   */
  public java.util.Enumeration elementos()
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    return colecao.elementos();
  }

  /**
   * Retorna true se o conjunto for igual.
   */
 public boolean equals(Object objeto)
 {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    if(objeto instanceof ConjuntoCodAutomacao)
    {
      // The other set must be fetched too, otherwise its colecao may still be unloaded when
      // compared.
      ConjuntoCodAutomacao conjuntoCodAutomacao = (ConjuntoCodAutomacao)objeto;
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
      if (conjuntoCodAutomacao.ODIObjectState < 0)
        com.odi.ObjectStore.fetch(conjuntoCodAutomacao);
 // ------------------------------------------------
      return this.colecao.equals(conjuntoCodAutomacao.colecao);
    }
    // Any non-ConjuntoCodAutomacao argument, including null, is unequal.
    return false;
 }

  /**
   * Insere o elemento a seguir no conjunto.
   * @param elemento Elemento (objeto)
   */
  public void inclui(CodAutomacao elemento)
    throws ExcecaoObjetoJaExistente
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    colecao.inclui(elemento);
  }

  /**
   * Retorna o tamanho do conjunto de dados.
   */
  public int tamanho()
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    return colecao.tamanho();
  }

  /**
   * Mantem o conjunto de dados atualizado.
   */
  public void touch()
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    colecao.touch();
  }

// IPersistent methods below
   
  public com.odi.imp.ObjectReference ODIgetRef()
  {
    return(ODIref); 
  }
   
  public void ODIsetRef(com.odi.imp.ObjectReference ODIref)
  {
    this.ODIref = ODIref; 
  }
   
  public byte ODIgetState()
  {
    return(ODIObjectState);
  }

   
  public void ODIsetState(byte ODIState)
  {
    this.ODIObjectState = ODIState;
  }
   
  /**
   * The copy gets a fresh hash code, no store reference and state 0, so it is treated as a new
   * object distinct from the original in the store.
   */
  protected synchronized Object clone()
    throws CloneNotSupportedException
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    ConjuntoCodAutomacao o = (ConjuntoCodAutomacao) super.clone();
    o.ODITheHashCode = o.ODIComputeHashCode(); 
    o.ODIref = null;                          
    o.ODIObjectState = 0;                     
    return o; 
  }

  /**
   * Returns the stored identity number rather than a value derived from colecao, so two equal sets
   * usually have different hash codes.
   */
  public int hashCode()
  {
    if (ODIObjectState < 0) 
      com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    return com.odi.util.HashPersistent.getNextHashCode();
  }

  /**
   * Taken from a shared counter at construction and persisted as field 1, so it survives reloads
   * unchanged.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  transient private com.odi.imp.ObjectReference ODIref;  
  /**
   * Negative means the contents are not yet loaded from the store; the store sets it through
   * ODIsetState.
   */
  public transient byte ODIObjectState;
  static com.odi.ClassInfo myOdiClassInfoInstance 
           = com.odi.ClassInfo.get
             ("com.fensaro.info.produtos.ConjuntoCodAutomacao");  
   
  public void initializeContents(com.odi.GenericObject odiGenericObject)
  {
     com.odi.ClassInfo oci = myOdiClassInfoInstance;
     // Field indexes 1 and 2 follow the order declared in ConjuntoCodAutomacaoClassInfo.fields;
     // reordering either side breaks loading.
     ODITheHashCode = odiGenericObject.getIntField(1,oci);
     colecao = (Conjunto)odiGenericObject.getInterfaceField(2,oci);
  }
   
  public void flushContents(com.odi.GenericObject odiGenericObject)
  {
     com.odi.ClassInfo oci = myOdiClassInfoInstance;
     // Must write the same indexes that initializeContents reads.
     odiGenericObject.setIntField(1,ODITheHashCode,oci);
     odiGenericObject.setInterfaceField(2,colecao,oci);
  }
   
  public void clearContents()
  {
     // Drops contents so the store can reload them later; accessors rely on the negative state to
     // fetch again.
     ODITheHashCode = 0;
     colecao = null;
  }
   
  /**
   * Used only by the store to create an empty shell; fields stay unset until initializeContents.
   */
  public ConjuntoCodAutomacao(com.odi.ClassInfo odiClassInfo)
  {
  }
}
