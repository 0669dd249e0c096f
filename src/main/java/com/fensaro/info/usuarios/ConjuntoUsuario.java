package com.fensaro.info.usuarios;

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
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public  class ConjuntoUsuario implements java.io.Serializable, IPersistent
{

	private int ODITheHashCode = HashPersistent.getNextHashCode();

	private Conjunto colecao;

	private transient com.odi.imp.ObjectReference ODIref;

	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.usuarios.ConjuntoUsuario");

	public void touch()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		colecao.touch();
	}

	public  ConjuntoUsuario()
	{
		this.colecao = new Colecao();
		this.colecao = new Colecao();
	}

	/**
	 *
	 * @param   elemento
	 * @exception ExcecaoObjetoJaExistente
	 */
	public void inclui(Usuario elemento) throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		colecao.inclui(elemento);
	}

	/**
	 *
	 * @param   conjunto
	 */
	public ConjuntoUsuario(ConjuntoUsuario conjunto)
	{
		this.colecao = new Colecao();
		Enumeration enumeration;
		enumeration = conjunto.elementos();
		while (enumeration.hasMoreElements())
		{
			try
			{
				inclui(
					(Usuario) (enumeration.nextElement()));
			}
			catch (ExcecaoObjetoJaExistente existente)
			{
			}
		}
	}

	/**
	 *
	 * @param   conjunto
	 * @exception ExcecaoConjuntoInvalido
	 */
	public ConjuntoUsuario(Conjunto conjunto)
		throws ExcecaoConjuntoInvalido
	{
		this.colecao = new Colecao();

		if (conjunto == null)
		{
			throw new ExcecaoConjuntoInvalido();
		}
		this.colecao = conjunto;

	}

	public Enumeration elementos()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return colecao.elementos();
	}

	/**
	 * Test tests the object for equality with other objects
	 * @param   obj - object to test for equality
	 * @return boolean
	 */
	public boolean equals(Object obj)
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		if (obj instanceof ConjuntoUsuario)
		{
			ConjuntoUsuario temp = (ConjuntoUsuario) obj;
			Conjunto colecao = this.colecao;
			if (temp.ODIObjectState < 0)
			{
				ObjectStore.fetch(temp);
			}
			return colecao.equals(temp.colecao);
		}
		else
			return false;
	}
	/**
	 *
	 * @param chave Chave
	 */
	public Usuario busca(Chave chave)
		throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		Object result;
		result = colecao.busca(chave);
		return (Usuario) result;
	}

	public boolean consulta(Chave chave)
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return colecao.consulta(chave);
	}

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		colecao.deleta(chave);
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean vazio()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return colecao.vazio();
	}

	/**
	 * 
	 * @return int
	 */
	public int tamanho()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return colecao.tamanho();
	}

	/**
	 * optional method that you will need if you are storing your own
	 * object references from this class in your instance variables.
	 * @returns the ODIObjectReference instance for this object that represents
	 * this object in the ODI object store.
	 */
	public com.odi.imp.ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	/**
	 * optional method that you will need if you are storing your own
	 * object references from this class in their own instance variables.
	 * @param ref this method will be called to set the ODIObjectReference
	 * for this object.
	 */
	public void ODIsetRef(com.odi.imp.ObjectReference ref)
	{
		ODIref = ref;
	}
	/**
	 * optional method that you will need if you need to know,
	 * even when the object is in the "hollow" state, what the Object State
	 * is.
	 * @returns the Object State [ Empty may be checked with getState()==0
	 *         , Hollow may be checked using (getState()&OBJECT_HOLLOW)==OBJECT_HOLLOW ].
	 */
	public byte ODIgetState()
	{
		return ODIObjectState;
	}

	/**
	 * optional method that you will need
	 * @param state this method will be called to set the hollow state as defined
	 * above.
	 */
	public void ODIsetState(byte state)
	{
		ODIObjectState = state;
	}

	/**
	 * This method will create a shallow copy of the object.
	 *
	 * @return A copy of the object.
	 * @exception CloneNotSupportedException If the object cannot be cloned.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}

		ConjuntoUsuario result = (ConjuntoUsuario) super.clone();
		result.ODITheHashCode = result.ODIComputeHashCode();
		result.ODIref = null;
		result.ODIObjectState = 0;
		return result;
	}
	/**
	 *
	 * @return int
	 */
	public int hashCode()
	{
		if (ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return ODITheHashCode;
	}

	/**
	 * @return int
	 */
	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}
	public void initializeContents(GenericObject go)
	{
		com.odi.ClassInfo localClassInfo = (ConjuntoUsuario.myOdiClassInfoInstance);
		ODITheHashCode = go.getIntField(1, localClassInfo);
		colecao =
			(Conjunto) (go.getInterfaceField(2, localClassInfo));
	}

	public void flushContents(GenericObject go)
	{
		com.odi.ClassInfo localClassInfo = (ConjuntoUsuario.myOdiClassInfoInstance);
		go.setIntField(1, ODITheHashCode, localClassInfo);
		go.setInterfaceField(2, colecao, localClassInfo);
	}

	public void clearContents()
	{
		ODITheHashCode = 0;
		colecao = null;
	}

	public ConjuntoUsuario(ClassInfo info)
	{
	}
}
