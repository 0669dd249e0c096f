package com.fensaro.info.transacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Enumeration;

/**
 * Implementa um conjunto de objetos <code>BackupLog</code>.
 */

public class ConjuntoBackupLog
{
	/**
	 * Holds BackupLog elements, each keyed by its backup date.
	 */
	private Conjunto colecao;//Conjunto de BackupLog

	/**
	 * Construtor base.
	 */

	public ConjuntoBackupLog()
	{
		colecao = new Colecao();
	}

	/**
	 * Cria um conjunto com o conjunto informado.
	 * @param conjunto
	 * @throws ExcecaoConjuntoInvalido
	 */

	public ConjuntoBackupLog(Conjunto conjunto) throws ExcecaoConjuntoInvalido
	{
		// A null set is rejected here, so colecao is never null in the other methods.
		if (conjunto == null)
			throw new ExcecaoConjuntoInvalido();
		// The given set is used as is, so changes made through this object are visible to whoever
		// else holds it.
		colecao = conjunto;
	}

	/**
	 * Busca o objeto identificado pela chave.
	 * 
	 * @param chave
	 * 
	 * @returns Elemento.
	 * 
	 * @exception ExcecaoObjetoInexistente
	 *                if an object is not found for chave .
	 */

	public BackupLog busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// The cast assumes every element is a BackupLog. inclui only accepts BackupLog, but a set
		// passed to the constructor may hold other types.
		Object result = colecao.busca(chave);
		return (BackupLog) result;
	}

	/**
	 * Retorna a coleção de objetos mantida por este conjunto.
	 * 
	 * @returns Collection a coleção de objetos deste conjunto.
	 */

	public Collection collection()
	{
		// Passes straight through to the underlying set.
		return colecao.collection();
	}

	/**
	 * Consulta se existe o objeto identificado pela chave.
	 * 
	 * @param chave
	 * 
	 * @returns <code>true</code> caso exista e <code>false</code> caso
	 *          contrario.
	 */

	public boolean consulta(Chave chave)
	{
		return colecao.consulta(chave);
	}

	/**
	 * Deleta elemento do conjunto.
	 * 
	 * @param chave
	 *            Chave do objeto.
	 * 
	 * @exception ExcecaoObjetoInexistente
	 *                if chave does not exist.
	 */

	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		// Throws ExcecaoObjetoInexistente when the key is absent, unlike the Hashtable-based sets.
		colecao.deleta(chave);
	}

	/**
	 * Retorna enumerador sobre o conjunto.
	 */

	public Enumeration elementos()
	{
		return colecao.elementos();
	}

	/**
	 * Inclui o elemento recebido no conjunto.
	 * 
	 * @param elemento
	 *            Objeto ser incluido.
	 * 
	 * @exception ExcecaoObjetoJaExistente
	 *                if an object with equal key already exists in the list.
	 */

	public void inclui(BackupLog elemento) throws ExcecaoObjetoJaExistente
	{
		// Duplicate keys are rejected, so two backups with the same date cannot both be stored.
		colecao.inclui(elemento);
	}

	/**
	 * Calcula e retorna o tamanho do conjunto.
	 */

	public int tamanho()
	{
		return colecao.tamanho();
	}
	/**
	 * Verifica se o conjunto está vazio.
	 * 
	 * @returns <code>true</code> caso o conjunto esteja vazio e <code>false</code> caso contrário.
	 */

	public boolean vazio() {
		return colecao.vazio();
	}

}
