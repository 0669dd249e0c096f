package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Tabela de MultiplaEmbalagem
 */

public class ConjuntoMultiplaEmbalagem
    implements java.io.Serializable, com.odi.IPersistent
{
  /*   Atributos   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  /**
   * Field 2 in the store; not null after the public constructors.
   */
  private Conjunto colecao;
  transient private com.odi.imp.ObjectReference ODIref;
  /**
   * Negative means contents are not loaded; accessors then fetch before use.
   */
  public transient byte ODIObjectState;
  static com.odi.ClassInfo myOdiClassInfoInstance
           = com.odi.ClassInfo.get
             ("com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem");

  /**
   * Primeiro Construtor padrao.
   */
  public ConjuntoMultiplaEmbalagem()
  {
     // The second assignment replaces the first, so one empty Colecao is discarded.
     this.colecao = new Colecao();
     this.colecao = new Colecao();
  }

  /**
   * Segundo Construtor.
   * Constroi a colecao
   * @param colecao Conjunto (objeto)
   */
  public ConjuntoMultiplaEmbalagem( Conjunto colecao )
    throws ExcecaoConjuntoInvalido
  {
    // Assigned before the null check, so colecao is briefly non-null even when the constructor
    // then throws.
    this.colecao = new Colecao();
    if (colecao == null)
      throw new ExcecaoConjuntoInvalido();
    this.colecao = colecao;
  }

  /**
   * Busca o elemento de chave, caso exista no conjunto.
   * @param chave (objeto)
   */
  public MultiplaEmbalagem busca(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    Object resultado = colecao.busca(chave);
    return (MultiplaEmbalagem)resultado;
  }

  /**
   * Retorna verdadeiro se existe o elemento no conjunto.
   * @param chave (objeto)
   */
  public boolean consulta(Chave chave)
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    return colecao.consulta(chave);
  }

  /**
   * Remove o elemento de chave, caso esteja contido no conjunto de dados.
   * @param chave (objeto)
   */
  public void deleta(Chave chave)
    throws ExcecaoObjetoInexistente
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    colecao.deleta(chave);
  }

  /**
   * Cria uma instancia da classe java.util.Enumeration que permitira acesso subsequente ao conjunto.
   */
  public java.util.Enumeration elementos()
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    return colecao.elementos();
  }

  /**
   * Retorna true se os conjuntos forem iguais.
   */
  public boolean equals(Object objeto)
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    boolean resultado = false;
    // Both sets are loaded before comparing; any other type or null yields false.
    if ( objeto instanceof ConjuntoMultiplaEmbalagem )
    {
      ConjuntoMultiplaEmbalagem conjuntoMultiplaEmbalagem
                                          = (ConjuntoMultiplaEmbalagem) objeto;
      // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
      if (conjuntoMultiplaEmbalagem.ODIObjectState < 0)
              com.odi.ObjectStore.fetch(conjuntoMultiplaEmbalagem);
      // ------------------------------------------------

      resultado
                  = this.colecao.equals
                    ( conjuntoMultiplaEmbalagem.colecao );
    }
    return resultado;
  }

  /**
   * Insere o elemento a seguir no conjunto.
   * @param multiplaEmbalagem (objeto)
   */
  public void inclui(MultiplaEmbalagem multiplaEmbalagem)
    throws ExcecaoObjetoJaExistente
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    colecao.inclui(multiplaEmbalagem);
  }


  /**
   * Retorna o tamanho do conjunto de dados.
   */
  public int tamanho()
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    return colecao.tamanho();
  }

  /**
   * Mantem o conjunto de dados atualizado.
   */
  public void touch()
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    colecao.touch();
  }

// === Padrao de programacao======== IPersistent methods below=========
// ESTAS ROTINAS DEVEM SER MANTIDAS 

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

  protected synchronized Object clone()
    throws CloneNotSupportedException
  {
    // ESTA ROTINA DEVE SER MANTIDA - ODI ------------------
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    // ------------------------------------------------

    ConjuntoMultiplaEmbalagem o = (ConjuntoMultiplaEmbalagem) super.clone();
    // A clone gets a fresh identity hash, no store reference and state 0, so the store sees a new
    // object.
    o.ODITheHashCode = o.ODIComputeHashCode();
    o.ODIref = null;
    o.ODIObjectState = 0;
    return o;
  }

  /**
   * Returns the persisted identity number, not a content hash.
   */
  public int hashCode()
  {
    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    return com.odi.util.HashPersistent.getNextHashCode();
  }



  public void initializeContents(com.odi.GenericObject odiGenericObject)
  {
    com.odi.ClassInfo oci = myOdiClassInfoInstance;
    // Indexes 1 and 2 follow ConjuntoMultiplaEmbalagemClassInfo.fields; keep both in the same
    // order.
    ODITheHashCode = odiGenericObject.getIntField(1,oci);
    colecao = (Conjunto)odiGenericObject.getInterfaceField(2,oci);
  }

  public void flushContents(com.odi.GenericObject odiGenericObject)
  {
    com.odi.ClassInfo oci = myOdiClassInfoInstance;
    // Writes the same indexes that initializeContents reads.
    odiGenericObject.setIntField(1,ODITheHashCode,oci);
    odiGenericObject.setInterfaceField(2,colecao,oci);
  }

  public void clearContents()
  {
    // Empties contents; the next accessor call fetches them again.
    ODITheHashCode = 0;
    colecao = null;
  }

  /**
   * Store-only constructor leaving fields unset until initializeContents.
   */
  public ConjuntoMultiplaEmbalagem(com.odi.ClassInfo odiClassInfo)
  {
  }
}
