package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.IPersistent;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * <H1>Descrição</H1>
 * Colecao de EventoRecebimentoOperacao.
 *
 * <H1>Responsabilidades</H1>
 * armazenar colecoes de EventoRecebimentoOperacao.<BR>
 * Insere EventoRecebimentoOperacao na colecao.<BR>
 * Remove EventoRecebimentoOperacao da colecao.<BR>
 * Localiza EventoRecebimentoOperacao na colecao.<BR>
 *
 * <H1>Relacionamentos</H1>
 * Contem chaves de subclasses de ChaveEventoRecebimentoOperacao.<BR>
 * Contem objetos de subclasses de EventoRecebimentoOperacao.<BR>
 *
 * <H1>Sincronização</H1>
 * Nenhum método que altera o conteúdo da colecao é sincronizado.<BR>
 */
public class ConjuntoEventoRecebimentoOperacao implements Serializable, IPersistent
{
	/**
	 * Drawn once at construction and stored, so hashCode stays the same after the object is saved
	 * and reloaded.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

	/**
	 * id de versao.
	 */
	private static final long serialVersionUID = 5170575680061048184L;

	/**
	 * Never null after either public constructor; only clearContents and the ClassInfo constructor
	 * leave it null.
	 */
	private Conjunto colecao;

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	/**
	 * Cached once per class so initializeContents and flushContents pass the same descriptor for
	 * slot lookups.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoOperacao");
	}

	/**
	 * Construtor padrao.
	 */
	public ConjuntoEventoRecebimentoOperacao()
	{
		colecao = new Colecao();
	}

	/**
	 * Construtor com conjunto inicial de EventoRecebimentoOperacao.
	 * 
	 * @param c2 Conjunto inicial de EventoRecebimentoOperacao.
	 * @throws ExcecaoConjuntoInvalido Se o Conjunto passado como parametro for null.
	 */
	public ConjuntoEventoRecebimentoOperacao(Conjunto c2) throws ExcecaoConjuntoInvalido
	{
		// A null set is rejected here so later calls never hit a null colecao.
		if (c2 != null)
			colecao = c2;
		else
			throw new ExcecaoConjuntoInvalido();
	}

	/**
	 * Retorna chaves de elementos desta colecao para iteracao.
	 * 
	 * @return Enumeracao para percorrer chaves de elementos desta colecao.
	 */
	public Enumeration chaves()
	{
		// A negative state means fields are not loaded yet; every accessor fetches before touching
		// colecao.
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// The cast assumes colecao is a Colecao; a different Conjunto passed to the constructor
		// fails here with ClassCastException.
		return ((Colecao) colecao).chaves();
	}

	/**
	 * Retorna elementos desta colecao para iteracao.
	 * 
	 * @return Enumeracao para percorrer elementos desta colecao.
	 */
	public Enumeration elementos()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return colecao.elementos();
	}

	/**
	 * Compara esta colecao com outro objeto.
	 * 
	 * @param c Objeto a ser comparado.
	 * 
	 * @return booleano indicando se as colecoes sao iguais.
	 */
	public boolean equals(Object c)
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		if (c instanceof ConjuntoEventoRecebimentoOperacao)
		{
			ConjuntoEventoRecebimentoOperacao temp = (ConjuntoEventoRecebimentoOperacao) c;
			Conjunto ct = colecao;
			// The other object is fetched as well, since its colecao may still be unloaded.
			if (temp.ODIObjectState < 0) com.odi.ObjectStore.fetch(temp);
			return ct.equals(temp.colecao);
		}
		return false;
	}

	/**
	 * Limpa esta colecao.
	 */
	public void limpa()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		colecao.limpa();
	}

	/**
	 * Remove todos os objetos desta colecao.
	 */
	public void removeTodos()
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// Works on a local reference so each deletion and fresh collection view come from the same
		// set.
		Conjunto colecao = this.colecao;
		java.util.Collection cl = colecao.collection();
		Iterator it = cl.iterator();

		while (it.hasNext())
		{
			try
			{
				EventoRecebimentoOperacao c = (EventoRecebimentoOperacao) it.next();
				colecao.deleta(c.getChave());
				// The iterator is rebuilt after every deletion because deleting through colecao
				// changes the collection under the old iterator; the loop ends once the collection
				// is empty.
				cl = colecao.collection();
				it = cl.iterator();
			}
			catch (ExcecaoObjetoInexistente e)
			{}
		}
	}

	/**
	 * Solicita o tamanho desta colecao.
	 * 
	 * @return Tamanho (em quantidade de elementos) desta colecao.
	 */
	public int tamanho()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return colecao.tamanho();
	}

	/**
	 * Repassa touch para a colecao interna.
	 */
	public void touch()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		colecao.touch();
	}

	/**
	 * Solicita indicacao de colecao vazia.
	 * 
	 * @return Booleano indicando se a colecao está vazia ou nao.
	 */
	public boolean vazio()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return colecao.vazio();
	}

	/**
	 * Inclui EventoRecebimentoOperacao nessa colecao.
	 * 
	 * @param o EventoRecebimentoOperacao a ser incluido.
	 *
	 * @exception ExcecaoObjetoJaExistente Excecao indica que o objeto já existe na colecao.
	 */
	public void inclui(EventoRecebimentoOperacao o) throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		colecao.inclui(o);
	}

	/**
	 * Localiza EventoRecebimentoOperacao nessa colecao.
	 * 
	 * @param key Chave de EventoRecebimentoOperacao a ser consultado.
	 *
	 * @return EventoRecebimentoOperacao referenciada;
	 * 
	 * @exception ExcecaoObjetoInexistente Excecao indica que o objeto não esta na colecao.
	 */
	public EventoRecebimentoOperacao busca(ChaveEventoRecebimentoOperacao key) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (EventoRecebimentoOperacao) colecao.busca(key);
	}

	/**
	 * Consulta EventoRecebimentoOperacao nessa colecao.
	 * 
	 * @param key Chave de EventoRecebimentoOperacao a ser consultado.
	 *
	 * @return booleano indicando se objeto existe.
	 * 
	 */
	public boolean consulta(ChaveEventoRecebimentoOperacao key)
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return colecao.consulta(key);
	}

	/**
	 * Remove EventoRecebimentoOperacao dessa colecao.
	 * 
	 * @param key Chave de EventoRecebimentoOperacao a ser removida.
	 *
	 * @exception ExcecaoObjetoInexistente Excecao indica que o objeto não esta na colecao.
	 */
	public void deleta(ChaveEventoRecebimentoOperacao key) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		colecao.deleta(key);
	}
	
	public com.odi.imp.ObjectReference ODIgetRef()
	{
		return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference o)
	{
		ODIref = o;
	}

	public byte ODIgetState()
	{
		return ODIObjectState;
	}

	public void ODIsetState(byte o)
	{
		ODIObjectState = o;
	}

	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

		// The clone shares the same colecao object as the original, because super.clone copies the
		// reference.
		ConjuntoEventoRecebimentoOperacao myClone = (ConjuntoEventoRecebimentoOperacao) super.clone();

		// The clone gets a new hash code and no store reference, so it is treated as a new,
		// unsaved object instead of an alias of the original.
		myClone.ODITheHashCode = myClone.ODIComputeHashCode();
		myClone.ODIref = null;
		myClone.ODIObjectState = 0;

		return myClone;
	}

	public int hashCode()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}


	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}

    /**
     * Slot numbers 1 and 2 must match the order of the fields array in the ClassInfo class.
     */
    public void initializeContents(com.odi.GenericObject gobj) {
    	com.odi.ClassInfo tempClassInfo = myOdiClassInfoInstance;

		ODITheHashCode = gobj.getIntField(1, tempClassInfo);
		colecao = (Conjunto) gobj.getInterfaceField(2, tempClassInfo);
	}

	public void flushContents(com.odi.GenericObject gobj) {
    	com.odi.ClassInfo tempClassInfo = myOdiClassInfoInstance;

    	// Writes the same slots initializeContents reads, so both methods must change together.
    	gobj.setIntField(1, ODITheHashCode, tempClassInfo);
        gobj.setInterfaceField(2, colecao, tempClassInfo);
	}

    public void clearContents() {
    	ODITheHashCode = 0;
    	colecao = null;
	}

	/**
	 * Used only by the ClassInfo create method; fields stay empty until initializeContents runs.
	 */
	public ConjuntoEventoRecebimentoOperacao(com.odi.ClassInfo classInfo)
	{
	}
}
