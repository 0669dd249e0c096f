package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;

import java.io.Serializable;
import java.util.Vector;

/**
 * A classe ResultQuery representa o resultado de uma consulta no repositório de
 * dados.
 */
public class ResultQuery implements Serializable {
    // Contém todo o resultado da consulta feita no repositório de dados
    private Vector resultadoConsultado;

    // Contém os parâmetros de formatação da consulta
    private FilaParametrosFormatacao filaParametrosFormatacao;

    // Este campo representa o movimento das linhas na tabela.
    private int cursor = 0;

    /**
     * Cria um objeto ResultQuery sem parâmetros.
     */
    public ResultQuery() {
        super();
        setResultadoConsultado(new Vector());
    }

    /**
     * Insere uma linha na tabela interna.
     * 
     * @param linha
     *            Uma linha com dados.
     */
    public void adicionaLinha(QueryLine linha) {
        resultadoConsultado.addElement(linha);
    }

    /**
     * Limpa todas as informações que estão na tabela interna.
     */
    public void close() {
        // A new Vector replaces the old one, so lines already handed out stay valid, and the
        // formatting parameters are kept.
        resultadoConsultado = new Vector();
        cursor = 0;
    }

    /**
     * Obtém a posição do cursor na tabela interna.
     * 
     * @return int que contém o número do cursor.
     */
    private int getCursor() {
        return cursor;
    }

    /**
     * Obtém uma tabela com informações de parâmetros.
     * 
     * @return Parâmetros usados na consulta.
     */
    public FilaParametrosFormatacao getFilaParametrosFormatacao() {
        return filaParametrosFormatacao;
    }

    /**
     * Obtém uma linha na posição atual do cursor.
     * 
     * @exception ExcecaoInvalidLine
     * @return Uma linha de dados.
     */
    public InterfaceLine getLine() throws ExcecaoInvalidLine {
        // Out-of-range access surfaces as ArrayIndexOutOfBoundsException. ExcecaoInvalidLine is
        // raised only for a stored null line.
        if (resultadoConsultado.elementAt(cursor) == null) {
            throw new ExcecaoInvalidLine();
        } else {
            // The stored element is cast to InterfaceLine. adicionaLinha only accepts QueryLine,
            // so the cast holds for lines added through it.
            return ((InterfaceLine) resultadoConsultado.elementAt(cursor));
        }
    }

    /**
     * Obtém uma linha baseando-se na sua posição.
     * 
     * @param lineNumber
     *            Posição desejada da linha.
     * @return Uma linha de dados.
     */
    public InterfaceLine getLine(int lineNumber) throws ExcecaoInvalidLine {
        if (resultadoConsultado.elementAt(lineNumber) == null) {
            throw new ExcecaoInvalidLine();
        } else {
            return ((InterfaceLine) resultadoConsultado.elementAt(lineNumber));
        }
    }

    /**
     * Obtém a quantidade de linhas na tabela interna.
     * 
     * @return int que contém a quantidade de linhas.
     */
    public int getQtdeLines() {
        return resultadoConsultado.size();
    }

    /**
     * Obtém toda tabela interna.
     * 
     * @return Uma tabela que contém os resultados da consulta.
     */
    private Vector getResultadoConsultado() {
        return resultadoConsultado;
    }

    /**
     * Move o cursor para a primeira entrada da tabela.
     */
    public void moveFirst() {
        cursor = 0;
    }

    /**
     * Move o cursor para a última entrada da tabela.
     */
    public void moveLast() {
        // On an empty result the cursor becomes -1, and a later getLine() throws until moveFirst
        // or new lines are added.
        cursor = resultadoConsultado.size() - 1;
    }

    /**
     * Move o cursor para a próxima entrada da tabela.
     * 
     * @return Um boolean informando se foi possível mover ao próximo cursor.
     */
    public boolean next() {
        // With 3 lines the cursor stops at 2. A false return leaves the cursor where it was. With
        // no lines this returns false at once.
        if (cursor < resultadoConsultado.size() - 1) {
            cursor++;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Move o cursor à entrada anterior.
     * 
     * @return Um boolean informando se foi possível mover ao cursor anterior.
     */
    public boolean prior() {
        // Returns false at 0 and never moves the cursor below zero.
        if (cursor > 0) {
            cursor--;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Define a posição do cursor.
     * 
     * @param newCursor
     *            int que informa a nova posição do cursor.
     */
    private void setCursor(int newCursor) {
        cursor = newCursor;
    }

    /**
     * Define uma tabela com os parâmetros usados na consulta.
     * 
     * @param fila
     *            Uma tabela com parâmetros.
     */
    public void setFilaParametrosFormatacao(FilaParametrosFormatacao fila) {
        filaParametrosFormatacao = fila;
    }

    /**
     * Define a tabela interna como resultado da consulta.
     * 
     * @param newResultadoConsultado
     *            Uma tabela de linhas.
     */
    private void setResultadoConsultado(Vector newResultadoConsultado) {
        resultadoConsultado = newResultadoConsultado;
    }
}
