package com.fensaro.info.informacoesCredito;

import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

/**
 * Representa a coleção de históricos de recebimentos genéricos.
 */
public class ConjuntoHistoricoRecebimentoGenerico implements java.io.Serializable, com.odi.IPersistent
{
	/**
	 * The hash code is assigned once when the object is created and then stored, so it stays the
	 * same across loads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;
	
	public ConjuntoHistoricoRecebimentoGenerico()
	{
		colecao = new Colecao();	
	}
	/** Método construtor.
	 * @param conjunto Conjunto usado por este conjunto.
	 */
	public ConjuntoHistoricoRecebimentoGenerico(Conjunto conjunto) throws ExcecaoConjuntoInvalido
	{
		if (conjunto == null)
		{
			throw new ExcecaoConjuntoInvalido();
		}
		else
		{
			colecao = conjunto;
		}
	}	
	
	/** Busca um elemento do conjunto pela sua chave
	 * @param chave Chave de busca
	 * @return RecebimentoGenerico
	 */
	public RecebimentoGenerico busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Every public method fetches the object first when its state is negative, otherwise
		// colecao may still be null.
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		Object result = colecao.busca(chave);
		return((RecebimentoGenerico)result);
	}
		
	/** Verifica se o conjunto contém um elemento correspondente a chave passada
	 * @param chave Chave de consulta
	 * @return boolean true caso a chave esteja no conjunto, false caso não
	 */
	public boolean consulta(Chave chave)
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		return(colecao.consulta(chave));
	}
	
	/** Deleta um recebimento do conjunto com base na chave informada
	 * @param chave Chave de consulta
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{		
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		colecao.deleta(chave);
	}

	/** Obtém uma enumeração dos RecebimentoGenerico
	 * @return Enumeration Enumeração dos RecebimentoGenerico
	 */
	public Enumeration elementos()
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		return(colecao.elementos());
	}	
	/** Inclui um RecebimentoGenerico no conjunto
	 * @param elemento Objeto RecebimentoGenerico a ser incluído
	 */
	public void inclui(RecebimentoGenerico elemento) throws ExcecaoObjetoJaExistente
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		colecao.inclui( elemento);
	}	

	/** Obtém o tamanho do conjunto
	 * @return Retorna um  int com o tamanho do conjunto (número de itens)
	 */
	public int tamanho()
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		return(colecao.tamanho());
	}	
	
	public void touch()
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		// Also loads the inner set, not just this object.
		colecao.touch();
	}

	// Odi internal
	private transient com.odi.imp.ObjectReference ODIref;
	// Odi internal
	public transient byte ODIObjectState;
	// Odi internal
	public com.odi.imp.ObjectReference ODIgetRef() 
	{
		return this.ODIref;
	}

	// Odi internal
	public void ODIsetRef(com.odi.imp.ObjectReference r) 
	{
		this.ODIref = r;
	}

	// Odi internal
	public byte ODIgetState() 
	{
		return ODIObjectState;
	}

	// Odi internal
	public void ODIsetState(byte state) 
	{
		ODIObjectState = state;
	}

	// Internal cloning
	protected synchronized Object clone() throws CloneNotSupportedException 
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		ConjuntoHistoricoRecebimentoGenerico c = (ConjuntoHistoricoRecebimentoGenerico) super.clone();
		// A clone gets a new hash code and no store reference, so it counts as a separate, not yet
		// stored object.
		c.ODITheHashCode = c.ODIComputeHashCode();
		c.ODIref = null;
		c.ODIObjectState = (byte)0;
		return c;
	}

	// Odi internal hashCode.
	public int hashCode() 
	{
		if ((this.ODIObjectState < (byte)0))
		{
			com.odi.ObjectStore.fetch(this);
		}
		// Returns the stored value rather than one computed from the contents, so equal contents
		// do not give equal hashes.
		return ODITheHashCode;
	}

	// Odi internal
	private int ODIComputeHashCode() 
	{
		return HashPersistent.getNextHashCode();
	}

	// Odi internal
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.informacoesCredito.ConjuntoHistoricoRecebimentoGenerico");

	// Odi internal
	public ConjuntoHistoricoRecebimentoGenerico(com.odi.ClassInfo odiClassInfoInstance) 
	{
	}

	// Odi internal
	public void initializeContents(com.odi.GenericObject odiGenericObject) 
	{
		// Internal: odi initialization
		this.ODITheHashCode = (int) odiGenericObject.getIntField(1, myOdiClassInfoInstance);
		// Index 1 is the hash code and index 2 is colecao, matching the fields array in the
		// ClassInfo.
		this.colecao = (Conjunto) odiGenericObject.getInterfaceField(2, myOdiClassInfoInstance);
	}

	// Odi internal
	public void flushContents(com.odi.GenericObject odiGenericObject) 
	{
		// Internal: flush the fields
		odiGenericObject.setIntField(1, this.ODITheHashCode, myOdiClassInfoInstance);
		odiGenericObject.setInterfaceField(2, this.colecao, myOdiClassInfoInstance);
	}

	// Odi internal
	public void clearContents() 
	{
		// Internal: field reinitialization
		this.ODITheHashCode = 0;
		this.colecao = null;
	}
} // End public class ConjuntoHistoricoRecebimentoGenerico
