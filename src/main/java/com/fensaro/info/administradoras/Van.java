package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Van
 * Objeto persistente identificado por c&oacute;digo, com nome.
 */

public class Van implements Persistente, IPersistent
{

  /**
   * Identity hash assigned once at construction and persisted, so hashCode stays stable across
   * fetches rather than following codigo or nome.
   */
  private  int ODITheHashCode = HashPersistent.getNextHashCode();

  /**
   * codigo utilizado para identificar van associada ao usu&acute;rio por administra&ccedil;&atilde;o
   */
  private String codigo;

  /**
   * Nome da Van
   */
  private String nome;

  
  /**
   * Fixed serialization id; changing it breaks reading previously serialized instances.
   */
  private static final long serialVersionUID = -7620866132826607068L;

  private transient ObjectReference ODIref;
  transient public byte ODIObjectState;

  /**
   * Class metadata used by initializeContents and flushContents to address stored fields by
   * position.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.Van");

  /**
   * Construtor privado sem par&acirc;metros
   */

  private Van()
  {
  }

  /**
   * Construtor public utilizado para criar objetos Van
   *
   * @param pCodigo c&oacute;digo da Van
   * @throws ExcecaoParametroInvalido the excecao parametro invalido
   */
  public Van(String pCodigo) throws ExcecaoParametroInvalido
  {
    // Rejects both null and empty codigo, so every Van built through this constructor has a
    // non-empty key.
    this();
    if (pCodigo != null)
    {
      if (!pCodigo.equals(""))
      {
        this.codigo = pCodigo;
      } else
      {
        throw new ExcecaoParametroInvalido();
      }
    } else
    {
      throw new ExcecaoParametroInvalido();
    }
  }

  /**
   * M&eacute;todo backup
   * Implementa&ccedil;&atilde;o da interface Persistente/ObjetoPersistente
   *
   * @return the van
   */
  public Van backup()
  {
    // Copies codigo and nome into a new Van; only if codigo were empty or null would the swallowed
    // exception leave the result null.
    Van retorno = null;
    try
    {
      retorno = new Van(getCodigo());
      if (getNome() != null)
      {
        retorno.setNome(getNome());
      }
    } catch (ExcecaoParametroInvalido e1)
    {
    }
    return retorno;
  }

  /**
   * M&eacute;todo equals sobrescrito
   *
   * @param obj  Objeto a ser comparado
   * @return Se ambos sao iguais ou n&atilde;o
   */
  public boolean equals(Object obj)
  {
    boolean retorno = false;
    if (obj instanceof Van)
    {
      Van van = (Van) obj;
      // Equality needs both codigo and nome to match, while hashCode uses the stored identity
      // hash, so two equal Vans usually hash differently.
      retorno = Procedimentos.compara(this.getCodigo(), van.getCodigo()) && Procedimentos.compara(this.getNome(), van.getNome());
    } else
    {
      retorno = false;
    }
    return retorno;
  }

  /**
   * M&eacute;todo getChave
   * Implementa&ccedil;&atilde;o da interface Persistente/ObjetoPersistente
   *
   * @return O valor de chave armazenado em ChaveString - (Object Chave)
   */
  public Chave getChave()
  {
    // A negative state means the contents are not loaded yet; fetching first avoids returning a
    // null codigo.
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return new ChaveString(codigo);
  }

  /**
   * M&eacute;todo getChaveString
   * Retorna a Chave, armazenada no POJO, na forma de String. Opcional
   *
   * @return O valor de chave armazenado em ChaveString
   */
  public String getChaveString()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return codigo;
  }

  /**
   * M&eacute;todo getCodigo
   * Retorna o valor armazenado no atributo 'codigo'
   *
   * @return O c&oacute;digo da Van
   */
  public String getCodigo()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.codigo;
  }

  /**
   * M&eacute;todo getNome
   * Retorna o valor armazenado no atributo 'nome'
   *
   * @return O nome da Van
   */
  public String getNome()
  {
    if (this.ODIObjectState < 0) ObjectStore.fetch(this);
    return this.nome;
  }

  /**
   * M&eacute;todo setNome
   * Altera o valor do atributo 'nome'
   *
   * @param nome nome da Van
   */
  public void setNome(String nome)
  {
    // Bit 2 of the state marks the object as persistent, and it must be flagged dirty before the
    // write or the change is not saved.
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.nome = nome;
  }

/**
 * Reads every field so the contents get fetched before the object is used outside the store
 * context.
 */
public void touch() {
	getNome();
	getCodigo();
}


  private void setCodigo(String novoCodigo)
  {
    if ((this.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
    this.codigo = novoCodigo;
  }

	public ObjectReference ODIgetRef() {
		return this.ODIref;
	}

	public void ODIsetRef(ObjectReference ref) {
		this.ODIref = ref;
	}

	public byte ODIgetState() {
		return this.ODIObjectState;
	}

	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}

  /**
   * The clone gets a fresh identity hash and no store reference, and state 0 makes it a transient
   * object independent of the original.
   */
  protected synchronized Object clone() throws java.lang.CloneNotSupportedException {
  	if( this.ODIObjectState < 0 ) ObjectStore.fetch(this);
  	Van clone=(Van)super.clone();
	  clone.ODITheHashCode = clone.ODIComputeHashCode();
  	clone.ODIref = null;
  	clone.ODIObjectState = 0;
  	return clone;
  }


  public int hashCode() {
  	if( this.ODIObjectState < 0 ) ObjectStore.fetch(this);
    return this.ODITheHashCode;
  }

  private int ODIComputeHashCode() {
  	return HashPersistent.getNextHashCode();
  }


  public void initializeContents(GenericObject obj) {
	// Field indexes 1 to 3 follow the order declared in VanClassInfo; reordering either one breaks
	// loading.
	ODITheHashCode = obj.getIntField(1,myOdiClassInfoInstance);
    codigo = (String)obj.getStringField(2,myOdiClassInfoInstance);
    nome = (String)obj.getStringField(3,myOdiClassInfoInstance);
  }

  public void flushContents(GenericObject obj) {
	// Must write in the same index order that initializeContents reads.
	obj.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
    obj.setStringField(2,codigo,myOdiClassInfoInstance);
    obj.setStringField(3,nome,myOdiClassInfoInstance);
  }

  public void clearContents() {

	ODITheHashCode = 0;
    codigo = null;
    nome = null;
  }

  /**
   * Used only by VanClassInfo.create to build an empty shell whose contents are loaded afterwards.
   */
  public Van(ClassInfo dummySCI) {
  }

}
