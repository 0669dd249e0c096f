package com.fensaro.info.layoutsImpressao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ColecaoVetor;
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

/**
* Decrico:	Class for managing collections of graphic objects. The goal of this class
* is to group in a collection objects that represents characters and
* objects that represents column in the Layout. In this way, the objects in the
* collction can be managed together.
*
*/

public class ConjuntoComponenteLayoutUnitario implements Serializable, IPersistent
{
  /**
   * The <code>colecao</code> attribute represents the collection of objects.
   */

  private Conjunto colecao;

  /**
   * Class constructor that starts with an empty vector-based collection.
   *
   */

  public ConjuntoComponenteLayoutUnitario()
  {
    // The default backing collection is a ColecaoVetor.
    this.colecao = new ColecaoVetor();
  }

  /**
   * Class constructor that receives the collection of objects as parameter.
   *
   * @param conjunto  A collection object.
   * @exception ExcecaoConjuntoInvalido When a null object is passed as parameter.
   */

  public ConjuntoComponenteLayoutUnitario(Conjunto conjunto) throws ExcecaoConjuntoInvalido
  {
    // Verificar se o parametro nao eh invalido (nulo)
    if (conjunto == null)
      throw new ExcecaoConjuntoInvalido();

    // Inicializa o colecao da instancia com a colecao passada como parametro
    this.colecao = conjunto;
  }

  /**
   * Method that searches for the object in the collection whose kay is passed
   * as parameter.
   *
   * @param chave  The where part of the search.
   * @exception ExcecaoObjetoInexistente  Object not found exception.
   * @return The object found.
   */

  public ComponenteLayoutCampo busca(Chave chave) throws ExcecaoObjetoInexistente
  {
    // Fetch first, because colecao is null while the object is hollow.
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    Object result = this.colecao.busca(chave);
    // The cast throws ClassCastException when the found element is a ComponenteLayoutUnitario that
    // is not a ComponenteLayoutCampo, even though inclui accepts such elements.
    return (ComponenteLayoutCampo)result;
  }

  /**
   * This method veridies if a given object is present in the collection. It's
   * a search.
   *
   * @param chave  Key to search in the collection.
   * @return <code>true</code> if key is found. Otherwise <code>false</code>.
   */

  public boolean consulta(Chave chave)
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return this.colecao.consulta(chave);
  }

  /**
   * This method deletes an object whose key is passed as parameter.
   *
   * @param chave  Key of the object to be deleted.
   * @exception ExcecaoObjetoInexistente  Object not found exception.
   */

  public void deleta(Chave chave) throws ExcecaoObjetoInexistente
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    // A missing key is reported by the collection through ExcecaoObjetoInexistente.
    this.colecao.deleta(chave);
  }

  /**
   * The <code>elementos</code> method returns an enumeration over the elements
   * of the collection.
   *
   * @return An enumeration over the elements of the collection.
   */

  public Enumeration elementos()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return this.colecao.elementos();
  }

  /**
   * Method that checks if two collections of objects are equal.
   *
   * @param obj  The collection to be compared.
   * @return  <code>true</code> if collections are equal. Otherwise <code>false</code>.
   */

  public boolean equals(Object obj)
  {
    // Both sides are fetched before their collections are compared, since hollow objects have a
    // null colecao.
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    boolean resultado;
    // Verifica se a classe do objeto eh igual
    if (obj instanceof ConjuntoComponenteLayoutUnitario)
    {
      // Compara a colecao do objeto
      ConjuntoComponenteLayoutUnitario temp = (ConjuntoComponenteLayoutUnitario) obj;
      if (temp.ODIObjectState < 0)
      {
        ObjectStore.fetch(temp);
      }
      // Equality depends only on the collections, while hashCode is a per-instance counter value,
      // so two equal sets usually have different hash codes.
      resultado = this.colecao.equals(temp.colecao);
    }
    else
    {
      resultado = false;
    }

    return resultado;
  }

  /**
   * This method includes in the collection of objects an arbitrary instance of the
   * class <code>ComponenteLayoutCampo</code>.
   *
   * @param elemento  The object to be inserted in the collection.
   * @exception ExcecaoObjetoJaExistente  Object already exists.
   */

  public void inclui(ComponenteLayoutCampo elemento)
      throws ExcecaoObjetoJaExistente
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    // Duplicates are rejected by the collection with ExcecaoObjetoJaExistente.
    this.colecao.inclui(elemento);
  }

  /**
   * This method includes in the collection of objects an arbitrary instance of the
   * class <code>ComponenteLayoutUnitario</code>.
   *
   * @param elemento  The object to be inserted in the collection.
   * @exception ExcecaoObjetoJaExistente  Object already exists.
   */

  public void inclui(ComponenteLayoutUnitario elemento)
      throws ExcecaoObjetoJaExistente
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    this.colecao.inclui(elemento);
  }

  /**
   * Returns the number of objects in the collection.
   *
   * @return Number of objects in the collection.
   */

  public int tamanho()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return this.colecao.tamanho();
  }

	/**
	 * Method used when traversing a graph of persistent objects.
	 */

  public void touch()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    // Passes the touch on so that every element is loaded as well.
    this.colecao.touch();
  }

  /**
   * Indicates whether the collection is empty.
   *
   * @return <code>true</code> if the collection is empty. Otherwise <code>false</code>.
   */

  public boolean vazio()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return this.colecao.vazio();
  }

  /**
   * ODI contents
   */

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.layoutsImpressao.ConjuntoComponenteLayoutUnitario");

  /**
   * Filled from a global counter at construction; initializeContents replaces it with the stored
   * value.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();

  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;

  public ObjectReference ODIgetRef()
  {
    return ODIref;
  }

  public void ODIsetRef(ObjectReference ref)
  {
    ODIref = ref;
  }

  public byte ODIgetState()
  {
    return ODIObjectState;
  }

  public void ODIsetState(byte state)
  {
    ODIObjectState = state;
  }

  /**
   * this method overrides Object.clone() so that the hashcode remains unique
   * among the clones.  It also sets the shallow clone's reference to null,
   * removing knowledge that it is stored in the ObjectStore.
   */
  protected synchronized Object clone() throws CloneNotSupportedException
  {

    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    // Shallow copy: the clone shares the same colecao instance with the original.
    ConjuntoComponenteLayoutUnitario cloneObj = (ConjuntoComponenteLayoutUnitario)super.clone();
    cloneObj.ODITheHashCode = cloneObj.ODIComputeHashCode();
    cloneObj.ODIref = null;
    cloneObj.ODIObjectState = 0;
    return cloneObj;
  }

  public int hashCode()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch(this);
    }
    return ODITheHashCode;
  }

  private int ODIComputeHashCode()
  {
    return HashPersistent.getNextHashCode();
  }

  public void initializeContents(GenericObject o)
  {
      ODITheHashCode = (int)o.getIntField(1,myOdiClassInfoInstance);
      // Indexes 1 and 2 must match the field order in ConjuntoComponenteLayoutUnitarioClassInfo.
      colecao = (Conjunto)o.getInterfaceField(2,myOdiClassInfoInstance);
  }

  public void flushContents(GenericObject o)
  {
      o.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
      o.setInterfaceField(2,colecao,myOdiClassInfoInstance);
  }

  public void clearContents()
  {
      ODITheHashCode = 0;
      colecao = null;
  }


  /**
   * Constructor used by the store: it leaves colecao null until initializeContents runs.
   */
  public ConjuntoComponenteLayoutUnitario(ClassInfo classInfo)
  {
  }
};
