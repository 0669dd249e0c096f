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
 * Conjunto de FaixaDias.
 *
 * <H1>Responsabilidades</H1>
 * armazenar colecoes de FaixaDias.<BR>
 * Insere FaixaDias na colecao.<BR>
 * Remove FaixaDias da colecao.<BR>
 * Localiza FaixaDias na colecao.<BR>
 *
 * <H1>Relacionamentos</H1>
 * Contem chaves de subclasses de Chave.<BR>
 * Contem objetos de subclasses de FaixaDias.<BR>
 *
 * <H1>Sincronização</H1>
 * Nenhum método é sincronizado.<BR>
 * Essa classe deve ser sincronizada caso tenha múltiplos acessos concorrentes.<BR>
 */
public class ConjuntoFaixaDias implements Serializable, IPersistent
{
    /**
     * Assigned at creation and persisted, so the hash code survives reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
	private Conjunto colecao;

	private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;

	static com.odi.ClassInfo myOdiClassInfoInstance;

	static {
		// Loaded once when the class initializes and reused for every field read and write.
		myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoFaixaDias");
	}

	/**
	 * Construtor padrao.
	 */
	public ConjuntoFaixaDias()
	{
		colecao = new Colecao();
	}

	/**
	 * Construtor com conjunto inicial de FaixaDias.
	 * 
	 * @param c2 Conjunto inicial de FaixaDias.
	 * @throws ExcecaoConjuntoInvalido Se o Conjunto passado como parametro for null.
	 */
	public ConjuntoFaixaDias(Conjunto c2) throws ExcecaoConjuntoInvalido
	{
		// Null is refused so colecao is always set after public construction.
		if (c2 != null)
			colecao = c2;
		else
			throw new ExcecaoConjuntoInvalido();
	}

	/**
	 * Localiza um FaixaDias nesta colecao.
	 * 
	 * @param chave Chave de FaixaDias a ser consultado.
	 * 
	 * @return Referencia a um FaixaDias.
	 * 
	 * @exception ExcecaoObjetoInexistente Excecao indica que o objeto não esta na colecao.
	 * 
	 */
	public FaixaDias busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Negative state marks an object whose fields are not loaded; fetch fills them first.
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return (FaixaDias) colecao.busca(chave);
	}

	/**
	 * Retorna chaves de elementos desta colecao para iteracao.
	 * 
	 * @return Enumeracao para percorrer chaves de elementos desta colecao.
	 */
	public Enumeration chaves()
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		// Assumes colecao is a Colecao; another Conjunto implementation throws ClassCastException
		// here.
		return ((Colecao) colecao).chaves();
	}

	/**
	 * Consulta um FaixaDias na colecao.
	 * 
	 * @param chave Chave de FaixaDias a ser consultada.
	 *
	 * @return booleano indicando se FaixaDias existe.
	 * 
	 */
	public boolean consulta(Chave chave)
	{
		if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return colecao.consulta(chave);
	}

	/**
	 * Remove um FaixaDias da colecao.
	 * 
	 * @param chave Chave de FaixaDias a ser removida.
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
		if (c instanceof ConjuntoFaixaDias)
		{
			ConjuntoFaixaDias temp = (ConjuntoFaixaDias) c;
			Conjunto ct = colecao;
			// Both sides must be loaded before comparing the inner sets.
			if (temp.ODIObjectState < 0) com.odi.ObjectStore.fetch(temp);
			return ct.equals(temp.colecao);
		}
		return false;
	}

	/**
	 * Inclui um FaixaDias nessa colecao.
	 * 
	 * @param o FaixaDias a ser incluida.
	 *
	 * @exception ExcecaoObjetoJaExistente Excecao indica que o objeto já existe na colecao.
	 */
	public void inclui(FaixaDias o) throws ExcecaoObjetoJaExistente
	{
		// Any duplicate reported by colecao is replaced by an exception carrying code FJE01, so
		// callers see this component's code.
		try
		{
			if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
			colecao.inclui(o);
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			// Relanca a excecao com o codigo de erro deste componente
			throw new ExcecaoObjetoJaExistente("FJE01");
		}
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

    	// The inner colecao is shared by reference between original and clone.
    	ConjuntoFaixaDias myClone = (ConjuntoFaixaDias) super.clone();

        // A fresh hash code and a cleared reference and state make the clone count as a new
        // object.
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

		// Slots 1 and 2 follow the fields array order in ConjuntoFaixaDiasClassInfo.
		ODITheHashCode = gobj.getIntField(1, tempClassInfo);
		colecao = (Conjunto) gobj.getInterfaceField(2, tempClassInfo);
	}

    public void flushContents(com.odi.GenericObject gobj) {
    	com.odi.ClassInfo tempClassInfo = myOdiClassInfoInstance;

    	gobj.setIntField(1, ODITheHashCode, tempClassInfo);

        // Must write the same slots that initializeContents reads.
        gobj.setInterfaceField(2, colecao, tempClassInfo);
	}

    public void clearContents() {
    	ODITheHashCode = 0;
    	colecao = null;
    }

	/**
	 * Leaves colecao null; only the store fills it through initializeContents.
	 */
	public ConjuntoFaixaDias(com.odi.ClassInfo classInfo)
	{
	}
}
