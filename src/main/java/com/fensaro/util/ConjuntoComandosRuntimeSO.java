package com.fensaro.util;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Este eh o conjunto de comandos de um runtime associado ao SO.
 */
public class ConjuntoComandosRuntimeSO
	implements Serializable
{
	private Conjunto colecao = new Colecao();

	/**
	 * Construtor default.
	 */
	public ConjuntoComandosRuntimeSO()
	{
		this.colecao = new Colecao();
	}

	/**
	 * Construtor: especifica o conteudo.
	 * @param colecao Colecao referente ao conjunto.
	 * @exception ExcecaoConjuntoInvalido Caso dado passado seja invalido.
	 */
	public ConjuntoComandosRuntimeSO(Conjunto colecao)
			throws	ExcecaoConjuntoInvalido
	{
		if(colecao == null)
		{
			throw new ExcecaoConjuntoInvalido();
		}

		this.colecao = colecao;
	}

	/**
	 * Construtor: gera uma copia (tipo clone) de um conjunto ja existente
	 * @param origem Conjunto a ser copiado.
	 */
	public ConjuntoComandosRuntimeSO(ConjuntoComandosRuntimeSO origem)
	{
    	ComandosRuntimeSO m;
        Enumeration enumeration = origem.elementos();
        while (enumeration.hasMoreElements())
        {
            try
            {
                m = (ComandosRuntimeSO)enumeration.nextElement();
                this.inclui(m);
            }
            catch (ExcecaoObjetoJaExistente erro)
            {
            }
        }
	}

	/**
	 * Fornece um dos comandos de runtime especificados.
	 * @param chave Chave de indetificacao do elemento.
	 * @return ComandosRuntimeSO com a chave especificada.
	 * @exception ExcecaoObjetoInexistente Caso a chave seja nula ou objeto nao exista.
	 */
	public ComandosRuntimeSO busca(Chave chave)
			throws	ExcecaoObjetoInexistente
	{
		Object result = null;

		result = this.colecao.busca(chave);

		return((ComandosRuntimeSO)result);
	}

	/**
	 * Verifica se um elemento esta contido no conjunto, de maneira nao
	 * intrusiva.
	 * @param chave Chave de indetificacao do conjunto.
	 * @return true Se o elemento pertence ao conjunto; false, caso contrario
	 */
	public boolean consulta(Chave chave)
	{
		return(this.colecao.consulta(chave));
	}

	/**
	 * Deleta um elemento do conjunto.
	 * @param chave Chave de indetificacao do conjunto.
	 * @exception ExcecaoObjetoInexistente Caso a chave seja nula ou objeto nao exista.
	 */
	public void deleta(Chave chave)
			throws	ExcecaoObjetoInexistente
	{
		this.colecao.deleta(chave);
	}

	/**
	 * Metodo padrao para acessar os valores da colecao, fornecendo uma
	 * variavel do tipo Enumeration.
	 * @return Enumeration Resultante.
	 */
	public Enumeration elementos()
	{
		return(this.colecao.elementos());
	}

	/**
	 * Compara as colecoes dos dois conjuntos.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof ConjuntoComandosRuntimeSO)
		{
			ConjuntoComandosRuntimeSO temp = (ConjuntoComandosRuntimeSO) obj;
			return(this.colecao.equals(temp.colecao));
		}
		return(false);
	}

	/**
	 * Inclui um elemento no conjunto.
	 * @param m Elemento a ser incluido.
	 * @exception ExcecaoObjetoJaExistente Caso objeto jah exista (mesma chave).
	 */
	public void inclui(ComandosRuntimeSO m)
			throws	ExcecaoObjetoJaExistente
	{
		this.colecao.inclui(m);
	}

	/**
	 * Fornece o numero de elementos na colecao.
	 * @return int Numero de elementos.
	 */
	public int tamanho()
	{
		return(this.colecao.tamanho());
	}

	/**
	 * Metodo para renovar o timestamp.
	 */
	public void touch()
	{
		this.colecao.touch();
	}

	/**
	 * Metodo que diz se o conjunto esta vazio ou nao
	 * @return boolean true se estiver vazio, false caso contrario.
	 */
	public boolean vazio()
	{
		return(this.colecao.vazio());
	}
}
