package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Conjunto de Clientes em lista negra.
 */
public class ConjuntoClienteListaNegra
{
	private Conjunto colecao;
	public ConjuntoClienteListaNegra()
	{
		// Without an argument, the set is backed by a new Colecao.
		colecao = new Colecao();	
	}
	
	/** Método construtor. 
 	* @param conjunto Coleção usada por este conjunto.
    */
	public ConjuntoClienteListaNegra(Conjunto conjunto) throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido
	{
		// A null set is rejected so that no later call hits a null colecao.
		if (conjunto == null)
		{
			throw new ExcecaoConjuntoInvalido();
		}
		else
		{
			colecao = conjunto;
		}
	}		
	
	/** Busca um elemento da coleção conforme a chave passada. 
 	* @param chave Chave do conjunto a ser buscada.
	* @return ClienteListaNegra Cliente correspondente a chave buscada..
    */
	public ClienteListaNegra busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		// The cast assumes only ClienteListaNegra objects were added, which inclui enforces.
		Object result = colecao.busca(chave);
		return((ClienteListaNegra)result);
	}
	
	/** Consulta a existência de um elemento passada sua chave. 
 	* @param chave Chave do conjunto a ser consultada.
	* @return boolean true caso exista, false caso contrário.
    */
	public boolean consulta(Chave chave)
	{
		return(colecao.consulta(chave));
	}
	
	/** Deleta um elemento passada sua chave. 
 	* @param chave Chave do conjunto a ser deletada.
    */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{		
		colecao.deleta(chave);
	}
	
	/** Retorna uma enumeração dos elementos contidos no conjunto. 
 	* @return Enumeration Enumeração dos elementos contidos no conjuto
    */
	public Enumeration elementos()
	{
		return(colecao.elementos());
	}	
	
	/** Inclui um elemento no conjunto. 
 	* @param elemento Elemento a ser incluído no conjunto
    */
	public void inclui(ClienteListaNegra elemento) throws ExcecaoObjetoJaExistente
	{
		colecao.inclui( elemento);
	}	
	
	/** Retorna o número de elementos contido no conjunto. 
 	* @return int Número de elementos no conjunto
    */
	public int tamanho()
	{
		return(colecao.tamanho());
	}	
}
