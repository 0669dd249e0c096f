package com.fensaro.services.query;

import java.io.Serializable;
import java.util.Vector;

/**
 * A classe QueryLineLigth compõe um ResultSet, ela representa uma linha de resposta
 * da consulta.
 */

public class QueryLineLigth implements Serializable
{
    // Esta linha contém uma coleção de dados
    private Vector colunas = new Vector();

    /**
     * Cria um objeto QueryLineLigth sem parâmetros.
     */
    public QueryLineLigth()
    {
        super();
    }

    /**
     * Obtém uma coleção de dados.
     * 
     * @return Uma tabela que contém dados.
     */
    private Vector getColunas()
    {
        return colunas;
    }

    /**
     * Obtém a quantidade de dados armazenados em uma linha consultada.
     * 
     * @return int que representa a quantidade de dados armazenados.
     */
    public int getQtdeColunas()
    {
        return colunas.size();
    }

    /**
     * Exclui todos os dados de uma linha.
     */
    public void limpaColunas()
    {
        colunas.removeAllElements();
    }

    /**
     * Define uma coleção de dados.
     * 
     * @param newColunas
     *            Uma tabela de dados a ser armazenada em uma linha.
     */
    private void setColunas(Vector newColunas)
    {
        colunas = newColunas;
    }

    /**
     * Insere um novo dado na tabela interna.
     * 
     * @param elemento
     *            Um dado.
     */
    public void adicionaColuna(Object elemento)
    {
        // Accepts any object, including null, and appends it at the next index.
        colunas.addElement(elemento);
    }

    /**
     * Obtém um elemento na coluna especificada.
     * 
     * @param coluna
     *            É um índice para a posição do dado.
     * @return o enderecamento do dado contido na coluna.
     */
    public Object getElemento(int coluna)
    {
        // Returns null for a null slot. An index outside 0..size-1 throws
        // ArrayIndexOutOfBoundsException.
        return colunas.elementAt(coluna);
    }
    
    /**
     * Insere um elemento na posição especificada, deslocando os seguintes.
     * 
     * @param coluna
     *            Posição onde o elemento é inserido.
     */
	public void setElemento(int coluna, Object novoObjeto) {
		colunas.add(coluna, novoObjeto);
	}
}
