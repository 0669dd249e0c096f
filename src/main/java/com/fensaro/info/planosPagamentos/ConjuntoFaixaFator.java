package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.IPersistent;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * <H1>Descrição</H1>
 * Conjunto de FaixaFator.
 *
 * <H1>Responsabilidades</H1>
 * armazenar colecoes de FaixaFator.<BR>
 * Insere FaixaFator na colecao.<BR>
 * Remove FaixaFator da colecao.<BR>
 * Localiza FaixaFator na colecao.<BR>
 *
 * <H1>Relacionamentos</H1>
 * Contem chaves de subclasses de Chave.<BR>
 * Contem objetos de subclasses de FaixaFator.<BR>
 *
 * <H1>Sincronização</H1>
 * Nenhum método é sincronizado.<BR>
 * Essa classe deve ser sincronizada caso tenha múltiplos acessos concorrentes.<BR>
 */
public class ConjuntoFaixaFator implements Serializable, IPersistent
{
    /**
     * Stored with the object, so the hash code is kept across reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		// Fetched once and reused by initializeContents and flushContents.
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoFaixaFator");
	}

	/**
	 * Construtor padrao.
	 */
	public ConjuntoFaixaFator()
	{
		colecao = new Colecao();
	}

	/**
	 * Construtor com conjunto inicial de FaixaFator.
	 * 
	 * @param c2 Conjunto inicial de FaixaFator.
	 * @throws ExcecaoConjuntoInvalido Se o Conjunto passado como parametro for null.
	 */
	public ConjuntoFaixaFator(Conjunto c2) throws ExcecaoConjuntoInvalido
	{
		// Null is refused so later methods can use colecao directly.
		if (c2 != null)
			colecao = c2;
		else
			throw new ExcecaoConjuntoInvalido();
	}

	/**
	 * Localiza um FaixaFator nesta colecao.
	 * 
	 * @param chave Chave de FaixaFator a ser consultado.
	 * 
	 * @return Referencia a um FaixaFator.
	 * 
	 * @exception ExcecaoObjetoInexistente Excecao indica que o objeto não esta na colecao.
	 * 
	 */
	public FaixaFator busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Objects with negative state are loaded before the lookup.
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (FaixaFator) colecao.busca(chave);
	}

	/**
	 * Retorna chaves de elementos desta colecao para iteracao.
	 * 
	 * @return Enumeracao para percorrer chaves de elementos desta colecao.
	 */
	public Enumeration chaves()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// Throws ClassCastException if colecao is not a Colecao.
		return ((Colecao) colecao).chaves();
	}

	/**
	 * Consulta um FaixaFator na colecao.
	 * 
	 * @param chave Chave de FaixaFator a ser consultada.
	 *
	 * @return booleano indicando se FaixaFator existe.
	 * 
	 */
	public boolean consulta(Chave chave)
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}

	/**
	 * Remove um FaixaFator da colecao.
	 * 
	 * @param chave Chave de FaixaFator a ser removida.
	 *
	 * @exception ExcecaoObjetoInexistente Excecao indica que o objeto não esta na colecao.
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		colecao.deleta(chave);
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
		if (c instanceof ConjuntoFaixaFator)
		{
			ConjuntoFaixaFator temp = (ConjuntoFaixaFator) c;
			Conjunto ct = colecao;
			// The compared object is loaded too before its colecao is read.
			if (temp.ODIObjectState < 0) com.odi.ObjectStore.fetch(temp);
			return ct.equals(temp.colecao);
		}
		return false;
	}

	/**
	 * Inclui um FaixaFator nessa colecao.
	 * 
	 * @param o FaixaFator a ser incluida.
	 *
	 * @exception ExcecaoObjetoJaExistente Excecao indica que o objeto já existe na colecao.
	 */
	public void inclui(FaixaFator o) throws ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// Unlike ConjuntoFaixaDias, the duplicate exception from colecao passes through unchanged.
		colecao.inclui(o);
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

    	// The clone shares colecao with the original.
    	ConjuntoFaixaFator myClone = (ConjuntoFaixaFator) super.clone();

        // The new hash code and cleared reference make the clone a distinct unsaved object.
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

    public void initializeContents(com.odi.GenericObject gobj) {
    	com.odi.ClassInfo tempClassInfo = myOdiClassInfoInstance;

		// Slot positions must match the fields array in ConjuntoFaixaFatorClassInfo.
		ODITheHashCode = gobj.getIntField(1, tempClassInfo);
		colecao = (Conjunto) gobj.getInterfaceField(2, tempClassInfo);
	}

    public void flushContents(com.odi.GenericObject gobj) {
    	com.odi.ClassInfo tempClassInfo = myOdiClassInfoInstance;

    	gobj.setIntField(1, ODITheHashCode, tempClassInfo);

        // Writes the same slot that initializeContents reads for colecao.
        gobj.setInterfaceField(2, colecao, tempClassInfo);
	}

    public void clearContents() {
    	ODITheHashCode = 0;
    	colecao = null;
    }

	/**
	 * Leaves fields empty; the store fills them later.
	 */
	public ConjuntoFaixaFator(com.odi.ClassInfo classInfo)
	{
	}
}
