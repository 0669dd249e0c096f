package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Typed wrapper over a Conjunto of ItemGrupo stored through com.odi; each accessor fetches the
 * object when ODIObjectState is negative before touching colecao.
 */
public class ConjuntoItemGrupo
    implements java.io.Serializable, com.odi.IPersistent
{
  private Conjunto colecao;
  /**
   * Construtor padrao
   */
  public ConjuntoItemGrupo()
  {
    colecao = new Colecao();
  }

  /**
   * Construtor
   * @param colecao Conjunto (objeto)
   */
  public ConjuntoItemGrupo(Conjunto colecao)
    throws ExcecaoConjuntoInvalido
  {
    // Rejecting null keeps colecao usable by every accessor.
    if (colecao == null)
      throw new ExcecaoConjuntoInvalido();
    this.colecao = colecao;
  }

  /**
   * Busca o elemento de chave, caso exista no conjunto.
   * @param chave chave do objeto a ser recuperado
   */
  public ItemGrupo busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    Object resultado = colecao.busca(chave);
    // The cast throws ClassCastException if another type is stored under this key.
    return (ItemGrupo)resultado;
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
    if(objeto instanceof ConjuntoItemGrupo)
    {
      // The other set is fetched as well so its colecao is loaded before the comparison.
      ConjuntoItemGrupo conjuntoItemGrupo = (ConjuntoItemGrupo)objeto;

// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
      if (conjuntoItemGrupo.ODIObjectState < 0)
        com.odi.ObjectStore.fetch(conjuntoItemGrupo);
 // ------------------------------------------------
      return this.colecao.equals(conjuntoItemGrupo.colecao);
    }
    // Any other type, including null, is unequal.
    return false;
 }

  /**
   * Insere o elemento a seguir no conjunto.
   * @param elemento Elemento (objeto)
   */
  public void inclui(ItemGrupo elemento)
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

  /**
   * Unlike the other sets here, this one also exposes emptiness, delegated to colecao after the
   * fetch.
   */
  public boolean vazio()
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    return colecao.vazio();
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
   * The copy receives a new hash code, a null reference and state 0, so it is a separate new
   * object to the store.
   */
  protected synchronized Object clone()
    throws CloneNotSupportedException
  {
// ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0)
      com.odi.ObjectStore.fetch(this);
 // ------------------------------------------------
    ConjuntoItemGrupo o = (ConjuntoItemGrupo) super.clone();
    o.ODITheHashCode = o.ODIComputeHashCode(); 
    o.ODIref = null;                          
    o.ODIObjectState = 0;                     
    return o; 
  }

  /**
   * Identity number, not derived from contents; equal sets normally hash differently.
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
   * Drawn from a shared counter and persisted as field 1, so it stays stable across reloads.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  transient private com.odi.imp.ObjectReference ODIref;  
  public transient byte ODIObjectState;
  static com.odi.ClassInfo myOdiClassInfoInstance 
           = com.odi.ClassInfo.get
             ("com.fensaro.info.produtos.ConjuntoItemGrupo");  
   
  public void initializeContents(com.odi.GenericObject odiGenericObject)
  {
     com.odi.ClassInfo oci = myOdiClassInfoInstance;
     // Indexes 1 and 2 match the order in ConjuntoItemGrupoClassInfo.fields.
     ODITheHashCode = odiGenericObject.getIntField(1,oci);
     colecao = (Conjunto)odiGenericObject.getInterfaceField(2,oci);
  }
   
  public void flushContents(com.odi.GenericObject odiGenericObject)
  {
     com.odi.ClassInfo oci = myOdiClassInfoInstance;
     // Must use the same indexes that initializeContents reads.
     odiGenericObject.setIntField(1,ODITheHashCode,oci);
     odiGenericObject.setInterfaceField(2,colecao,oci);
  }
   
  public void clearContents()
  {
     // Leaves contents empty for a later fetch triggered by the negative state.
     ODITheHashCode = 0;
     colecao = null;
  }
   
  /**
   * Store-only constructor; fields are filled later by initializeContents.
   */
  public ConjuntoItemGrupo(com.odi.ClassInfo odiClassInfo)
  {
  }
}
