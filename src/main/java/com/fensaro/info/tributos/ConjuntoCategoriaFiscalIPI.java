package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/** 
 * Conjunto de Categorias Fiscais IPI<BR>
 * Um ConjuntoCategoriaFiscalIPI e uma colecao de CategoriasFiscaisIPI
 * @see CategoriaFiscalIPI
 */
public class ConjuntoCategoriaFiscalIPI
	implements java.io.Serializable
{
	/**
	 * Construtor sem argumento de entrada
	 * @see ConjuntoCategoriaFiscalIPI#ConjuntoCategoriaFiscalIPI(Conjunto)
	 */
	public ConjuntoCategoriaFiscalIPI()
	{
		colecao = new Colecao();
	}

	/**
	 * Construtor com argumento de entrada
	 * @param conjunto Colecao de CategoriaFiscalIPI
	 * @see ConjuntoCategoriaFiscalIPI#ConjuntoCategoriaFiscalIPI()
	 */
	public ConjuntoCategoriaFiscalIPI(Conjunto conjunto) throws ExcecaoConjuntoInvalido
	{
		if (conjunto== null)
		{
			throw new ExcecaoConjuntoInvalido();	
		}
		colecao = conjunto;
	}

  public ConjuntoCategoriaFiscalIPI(ConjuntoCategoriaFiscalIPI conj){
	// This copy constructor starts from an empty Colecao so inclui always has a target; a null
	// conj throws NullPointerException here.
	colecao = new Colecao();
	for(Enumeration categoriasfiscaisipi = conj.elementos(); categoriasfiscaisipi.hasMoreElements();)
	{
		try {
			inclui((CategoriaFiscalIPI)categoriasfiscaisipi.nextElement());
		}
		catch (ExcecaoObjetoJaExistente objetoexiste)
		{
			// A duplicate in the source set becomes an unchecked error.
			throw new ErroP2k("Elemento já existente!");
		}
	}
  }
	
	/**
	 * Busca Categoria Fiscal IPI<BR>
	 * Busca uma colecao de CategoriaFiscalIPI a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscalIPI
	 * @return CategoriaFiscalIPI
	 */
	public CategoriaFiscalIPI busca(Chave chave) throws ExcecaoObjetoInexistente  
	{
		// This search does not catch a missing key, so ExcecaoObjetoInexistente from the inner set
		// reaches the caller.
		Object topicocategoriafiscalipi = colecao.busca(chave);
		return ((CategoriaFiscalIPI)topicocategoriafiscalipi);
	}

	/**
	 * Consulta Categoria Fiscal IPI<BR>
	 * Consulta a existencia de de uma colecao a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscalIPI
	 * @return TRUE existe a colecao - FALSE nenhuma colecao encontrada
	 */
	public boolean consulta(Chave chave)
	{
		return colecao.consulta(chave);
	}

	/**
	 * Deleta Categoria Fiscal IPI<BR>
	 * Apaga uma colecao de CategoriaFiscalIPI a partir de uma Chave
	 * @param chave Chave da colecao de CategoriaFiscalIPI
	 */
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente
	{
		colecao.deleta(chave);
	}

	/**
	 * Elementos<BR>
	 * Retorna uma estrutura enumeration a partir do conjunto de categorias fiscais
	 * @return Estrutura enumeration
	 */	
	public Enumeration elementos()
	{
  	  return colecao.elementos();
	}
	
	/**
	 * Inclui<BR>
	 * Inclui um elemento CategoriaFiscalIPI no conjunto dado onels
	 * @param elemento  Objeto CategoriaFiscalIPI a ser inserido
	 */
	public void inclui(CategoriaFiscalIPI elemento) throws ExcecaoObjetoJaExistente 
	{
    	colecao.inclui(elemento);
	}
  
	/**
	 * Tamanho
	 * Retorna a quantidade de categorias fiscais do conjunto
	 * @return Quantidade de categorias fiscais do conjunto
	 */
	public int tamanho()
	{
	  return colecao.tamanho();
	}
	private Conjunto colecao;
}
