package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Enumeration;

/**
 * Coleção de históricos de cheques.
 */
public class ConjuntoHistoricoCheques implements java.io.Serializable
{
	private Conjunto colecao;
	public ConjuntoHistoricoCheques()
	{
		// Without an argument, the set is backed by a new Colecao.
		colecao = new Colecao();	
	}
	/** Método construtor.
	 * @param conjunto Conjunto usado por este conjunto.
	 */
	public ConjuntoHistoricoCheques(Conjunto conjunto) throws ExcecaoConjuntoInvalido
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
	
	/** Busca um elemento do conjunto pela sua chave
	 * @param chave Chave de busca
	 * @return HistoricoCheques
	 */
	public HistoricoCheques busca(Chave chave) throws ExcecaoObjetoInexistente
	{
		Object result = colecao.busca(chave);
		return((HistoricoCheques)result);
	}
	
	/** Obtém a coleção de elementos
	 * @return Collection Collection dos HistoricoCheques
	 */
	public Collection collection()
	{
		// Returns what the underlying set gives, with no copy made here.
		return(colecao.collection());
	}
	
	/** Verifica se o conjunto contém um elemento correspondente a chave passada
	 * @param chave Chave de consulta
	 * @return boolean true caso a chave esteja no conjunto, false caso não
	 */
	public boolean consulta(Chave chave)
	{
		return(colecao.consulta(chave));
	}
	
	/** Deleta um históricoCheques do conjunto com base na chave informada
	 * @param chave Chave de consulta
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{		
		colecao.deleta(chave);
	}

	/** Obtém uma enumeração dos HistoricoCheques
	 * @return Enumeration Enumeração dos HistoricoCheques
	 */
	public Enumeration elementos()
	{
		return(colecao.elementos());
	}	
	/** Inclui um HistoricoCheques no conjunto
	 * @param elemento Objeto HistoricoCheques a ser incluído
	 */
	public void inclui(HistoricoCheques elemento) throws ExcecaoObjetoJaExistente
	{
		colecao.inclui( elemento);
	}	

	/** Obtém o tamanho do conjunto
	 * @return Retorna um  int com o tamanho do conjunto (número de itens)
	 */
	public int tamanho()
	{
		return(colecao.tamanho());
	}	
	
	/** Obtém a condição de que a coleção está vazia
	 * @return Retorna <code>true</code> se não existe nenhum HistoricoCheques no conjunto
	 */
	public boolean vazio() {
		return(colecao.vazio());
	}
}
