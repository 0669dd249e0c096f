package com.fensaro.services.dal.garantiaComplementar;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Hashtable;

/**
 *  <p>Armazena os parâmetros para acesso aos diversos Bancos de Dados através dos diretorios.</p>
 */      
public class ConjuntoBancoGarantiaComplementar {
		
	//--------------------------------------------------------------------
	//	Variáveis de estado
	//--------------------------------------------------------------------

	/** Conjunto de itens inseridos no conjunto */
	private Hashtable colecao = new Hashtable();

	/************************* MÉTODOS ***********************/

	/**
	 *  <p>Inclui uma entrada de acesso a um banco de dados relacionado ao diretório passado.
	 *  Uma entrada já existente para o diretório é substituída.</p>
	 *  @param in_diretorio é o nome do diretório e é a chave para acesso ao CadastroBanco.
	 * 	@param in_bancoDir é o objeto CADBancoGarantiaComplementar.
	 */
	public void inclui(String in_diretorio, CADBancoGarantiaComplementar in_bancoDir)
		throws ExcecaoObjetoJaExistente
	{
		// put replaces any previous entry for the directory and never throws the declared
		// duplicate exception.
		colecao.put(in_diretorio, in_bancoDir);
	}


	/***********************************************************************************
	* Método:  tamanho
	***********************************************************************************/
	/**
	 * <p>Retorna a quantidade de elementos da coleção.</p>
	 * @return    Quantidade de elementos da coleção.
	 ***********************************************************************************/
	public int tamanho() {
		// Counts directories that have a registered bank entry.
		return colecao.size();
	}

	/***********************************************************************************
	* Método:  busca
	***********************************************************************************/
	/**
	 * <p>Retorna um elemento identificado por uma chave.</p>
	 * @param in_chave Chave do elemento que se deseja obter.
	 * @return CADBancoGarantiaComplementar correspondente a chave especificada.
	 * @exception ExcecaoObjetoInexistente não há nenhum objeto com a chave especificada.<br>
	 ***********************************************************************************/
	public CADBancoGarantiaComplementar busca(String in_chave)
		throws ExcecaoObjetoInexistente
	{
		// Hashtable rejects null keys, so a null directory raises NullPointerException here.
		Object result = colecao.get(in_chave);

		// Null values cannot be stored in a Hashtable, so null here always means the key is
		// absent.
		if (result == null)
			throw new ExcecaoObjetoInexistente();

		// The cast holds because inclui only accepts CADBancoGarantiaComplementar values.
		return (CADBancoGarantiaComplementar) result;
	}


	/***********************************************************************************
	* Método:  consulta
	***********************************************************************************/
	/**
	 * <p>Consulta a existência de um elemento na coleção.</p>
	 * @param in_chave Chave do elemento que se deseja verificar a existência.
	 * @return true, se o elemento existe na coleção e <b>false</b> caso contrário.
	 ***********************************************************************************/
	public boolean consulta(String in_chave)
	{
		// Hashtable rejects a null key, so in_chave must not be null.
		return colecao.containsKey(in_chave);
	}


	/***********************************************************************************
	* Método: deleta
	***********************************************************************************/
	/**
	 * <p>Remove um elemento da coleção.</p>
	 * @param in_chave Chave do elemento a ser removido.
	 ***********************************************************************************/
	public void deleta(String in_chave) throws ExcecaoObjetoInexistente
	{
		// Removing an absent key does nothing, and the declared exception is never thrown.
		colecao.remove(in_chave);
	}
}
