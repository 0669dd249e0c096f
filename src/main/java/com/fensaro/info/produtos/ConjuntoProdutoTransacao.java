package com.fensaro.info.produtos;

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

/**
 * Persistent Class ConjuntoProdutoTransacao.
 */

public class ConjuntoProdutoTransacao implements Serializable, IPersistent
{
  /**
   * Default Constructor.
   */

  public ConjuntoProdutoTransacao()
  {

    colecao = new Colecao();
    colecao = new Colecao();
  }

  /**
   * Construtor de copia
   */
  public ConjuntoProdutoTransacao(ConjuntoProdutoTransacao c)
  {

    colecao = new Colecao();
    colecao = new Colecao();
		// elementos() is called twice, once for the null test and once for the loop, and each call
		// fetches the source if it is hollow.
		if (c.elementos() != null)
		{
			Enumeration enumeration = c.elementos();
			while (enumeration.hasMoreElements())
			{
				try
				{
					Object objeto = enumeration.nextElement();
					// Null entries are skipped; a duplicate makes inclui throw, and the catch
					// below drops that element and keeps copying the rest.
					if (objeto != null)
						this.inclui((ProdutoTransacao) objeto);
				}
				catch (ExcecaoObjetoJaExistente e)
				{
					// elementos repetidos sao ignorados
				}
			}
		return;
		}
  }

  /**
   * Construtor da Classe.
   */
  public ConjuntoProdutoTransacao(Conjunto conjunto) throws ExcecaoConjuntoInvalido
  {
    // If conjunto is null, the exception is thrown before this empty collection is replaced.
    colecao = new Colecao();
    if (conjunto == null)
    {
      throw new ExcecaoConjuntoInvalido();
    }
    else
    {
      // The given set is shared, not copied, so changes made through either holder show in both.
      colecao = conjunto;
    } // endIf
  } // fim construtor 1

  /**
   * Metodo busca.
   * 
   * @param chave A chave de busca do elemento
   * @return Aquele elemento que satisfaz a chave de busca.
   * @throws ExcecaoObjetoInexistente
   */

  public ProdutoTransacao busca(Chave chave) throws ExcecaoObjetoInexistente
  {
    // The state is negative while this object is hollow, so the fields must be fetched before
    // colecao is read.
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    Object result = colecao.busca(chave);
    return (ProdutoTransacao) result;
  }

  /**
   * Metodo consulta.
   * 
   * @param chave A chave de busca do elemento.
   * @return O resultado da pesquisa.
   */

  public boolean consulta(Chave chave)
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    return colecao.consulta(chave);
  }

  /**
   * Metodo deleta.
   * 
   * @param chave A chave de busca do elemento a ser deletado.
   * @throws ExcecaoObjetoInexistente
   */

  public void deleta(Chave chave) throws ExcecaoObjetoInexistente
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    colecao.deleta(chave);
  }

  /**
   * Metodo elementos.
   * 
   * @return Uma enumeracao de <code>ProdutoTransacao</code>
   */

  public Enumeration elementos()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    return colecao.elementos();
  }

  /**
   * Metodo equals
   * 
   * @param obj Objeto
   * @return TRUE ou FALSE
   */

  public boolean equals(Object obj)
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    if ((obj instanceof ConjuntoProdutoTransacao))
    {
     ConjuntoProdutoTransacao outro = (ConjuntoProdutoTransacao) obj;
     // The other object may also be hollow, and its colecao is read directly rather than through a
     // method that would fetch it.
     if (outro.ODIObjectState < 0)
     {
       ObjectStore.fetch (outro);
     }
     // Equality depends only on the contents, while hashCode returns a per-instance number, so two
     // equal sets can have different hash codes.
     return this.colecao.equals(outro.colecao);
    }
    else
    {
      return false;
    } // endIf
  } // fim do equals

  /**
   * Metodo inclui.
   * 
   * @param elemento
   * @throws ExcecaoObjetoJaExistente
   */

  public void inclui(ProdutoTransacao elemento) throws ExcecaoObjetoJaExistente
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    colecao.inclui(elemento);
  }

  /**
   * Metodo tamanho.
   * 
   * @return Numero de elementos do conjunto.
   */

  public int tamanho()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    return colecao.tamanho();
  }

  /**
   * Metodo touch
   */
  public void touch()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    colecao.touch();
  } // fim do touch

  public ObjectReference ODIgetRef()
  {
    return ODIref;
  }

  public void ODIsetRef(ObjectReference o)
  {
    ODIref = o;
  }

  public byte ODIgetState()
  {
    return ODIObjectState;
  }

  public void ODIsetState(byte state)
  {
    ODIObjectState = state;
  }

  protected synchronized Object clone() throws CloneNotSupportedException
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    ConjuntoProdutoTransacao theClone = (ConjuntoProdutoTransacao)super.clone();
    // The clone gets a fresh hash code and no store reference, so it counts as a new, unstored
    // object; super.clone copies shallowly, so colecao stays shared.
    theClone.ODITheHashCode = theClone.ODIComputeHashCode();
    theClone.ODIref = null;
    theClone.ODIObjectState = 0;    
    return theClone;
  }

  /**
   * Hashcode
   */

  public int hashCode()
  {
    if (ODIObjectState < 0)
    {
      ObjectStore.fetch (this);
    }
    // The stored number is returned instead of a value derived from the contents, so the hash
    // stays the same across loads.
    return ODITheHashCode;
  }  

  /**
   * Creates a new hash code.
   */
  private int ODIComputeHashCode()
  {
    return HashPersistent.getNextHashCode();
  }

  public void initializeContents(GenericObject odiObject)
  {
    ClassInfo classInfo = myOdiClassInfoInstance;
    // Field 1 is the hash code and field 2 is colecao, matching entries 0 and 1 of the ClassInfo
    // fields array; both sides must change together.
    ODITheHashCode = odiObject.getIntField(1, classInfo); // int
    colecao = (Conjunto) odiObject.getInterfaceField(2, classInfo); // IPersistent
  }

  public void flushContents(GenericObject odiObject)
  {
    ClassInfo classInfo = myOdiClassInfoInstance;
    odiObject.setIntField(1, ODITheHashCode, classInfo); // int
    odiObject.setInterfaceField(2, colecao, classInfo); // IPersistent
  }

  public void clearContents()
  {
    ODITheHashCode = 0;// int
    colecao = null; // IPersistent
  }

  /**
   * Hash code persistente do objeto.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  /**
   * Colecao que guarda os elementos.
   */
  private Conjunto colecao;
  /**
   * Instance Variable
   */
  private transient ObjectReference ODIref;
  /**
   * Instance Variable
   */
  public transient byte ODIObjectState;

  /**
   * Constructor used by the ClassInfo to create instances.
   */
  public ConjuntoProdutoTransacao(ClassInfo classInfo)
  {
  }

  /**
   * The name must match this class exactly so its ClassInfo can be looked up.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ConjuntoProdutoTransacao");
}
