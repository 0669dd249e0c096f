package com.fensaro.services.query;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;

import java.io.Serializable;
import java.util.Vector;

/**
 * A classe QueryLine compõe um ResultSet, ela representa uma linha de resposta
 * da consulta.
 */

public class QueryLine implements InterfaceLine, Serializable {
    // Esta linha contém uma coleção de dados
    private Vector colunas = new Vector();

    /**
     * Cria um objeto QueryLine sem parâmetros.
     */
    public QueryLine() {
        super();
    }

    /**
     * Este método insere um novo dado na tabela interna.
     * 
     * @param elemento
     *            Um dado
     */
    public void adicionaColuna(Dado elemento) {
        // Columns are stored in insertion order. The order of adicionaColuna calls therefore
        // defines the column indexes, and null is accepted.
        colunas.addElement(elemento);
    }

    /**
     * Obtém uma coleção de dados.
     * 
     * @return Retorna uma tabela que contém dados.
     */
    private Vector getColunas() {
        return colunas;
    }

    /**
     * Obtém um dado na coluna especificada.
     * 
     * @param coluna
     *            É um índice para a posição do dado.
     * @exception ExcecaoInvalidColumn
     * @return O dado armazenado na coluna.
     */
    public Dado getDado(int coluna) throws ExcecaoInvalidColumn {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index out of range.
        // ExcecaoInvalidColumn is thrown only when an in-range slot holds null.
        if (colunas.elementAt(coluna) == null) {
            throw new ExcecaoInvalidColumn();
        } else {
            return ((Dado) colunas.elementAt(coluna));
        }
    }

    /**
     * Obtém a quantidade dos dados armazenados em uma linha consultada.
     * 
     * @return int que representa a quantidade de dados armazenados.
     */
    public int getQtdeColunas() {
        return colunas.size();
    }

    /**
     * Exclui todos os dados de uma linha.
     */
    public void limpaColunas() {
        // Empties the same Vector object, so any caller holding a reference to it also sees it
        // emptied.
        colunas.removeAllElements();
    }

    /**
     * Define uma coleção de dados.
     * 
     * @param newColunas
     *            Um tabela de dados a ser armazenada em uma linha.
     */
    private void setColunas(Vector newColunas) {
        colunas = newColunas;
    }

    /**
     * Obtém um dado na coluna especificada sem gerar uma exceção.
     * 
     * @param coluna
     *            Índice para a posição do dado.
     * @return O dado armazenado na coluna.
     */
    public Dado getDadoSemExcecao(int coluna) {
        // Returns null for a null slot instead of throwing. An index out of range still throws
        // ArrayIndexOutOfBoundsException.
        return (Dado) colunas.elementAt(coluna);
    }
}
