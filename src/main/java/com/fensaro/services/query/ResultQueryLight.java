package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;

import java.io.Serializable;
import java.util.Vector;

/**
 * Resultado de consulta com linhas simplificadas.
 */
public class ResultQueryLight implements Serializable {
	

    /**
     * vetor que contém os dados resultantes da pesquisa
     */
    private Vector  resultadoConsultado;
	
	/**
	 * Index of the current row; it is only meaningful while the vector is non-empty.
	 */
	private int  cursor = 0;
	
    /**
     * filaParametrosFormatacao que contém os parâmetros de formatação da consulta.
     */
    private FilaParametrosFormatacao filaParametrosFormatacao; 


    
	/**
	 * Construtor
	 */
	public ResultQueryLight() {
		setResultadoConsultado(new Vector());
	}



	/**
	 * Limpa a consulta.
	 */
	
	public void close() {
		// Replaces the vector rather than clearing it, so a vector previously shared with a caller
		// keeps its rows.
		resultadoConsultado = new Vector();
		cursor = 0;
	}
	
	/**
	 * Retorna a posição atual do cursor
	 */
	private int getCursor() {
		return cursor;
	}
	
    /**
     * Getter da filaParametrosFormatacao
     */
    public FilaParametrosFormatacao getFilaParametrosFormatacao()
    {
        return this.filaParametrosFormatacao;
    }
    /**
     * Retorna o número de linhas em um Resultado já consultado
     * na tabela.
     */
	public int getQtdeLines() {
		return resultadoConsultado.size();
	}
    
	/**
	 * Getter do Resultado proveniente de uma consulta
	 */
	private Vector getResultadoConsultado() {
		return this.resultadoConsultado;
	}
	
	/**
	 * MOVE O PONTEIRO DO CURSOR PARA O PRIMEIRO REGISTRO.
	 */
	public void moveFirst() {
		cursor = 0;
	}

	/**
	 * MOVE O PONTEIRO DO CURSOR PARA O ÚLTIMO REGISTRO.
	 */
	public void moveLast() {
		// On an empty result the cursor becomes -1, and getLine() then throws
		// ArrayIndexOutOfBoundsException.
		cursor = resultadoConsultado.size()-1;
	}

	/**
	 * Indica se há uma próxima linha.
	 * 
	 * @return retorna um <code>boolean</code> que especifica se existe ou não uma próxima linha no Resultado consultado;
	 */
	public boolean next() {
		// Advances only while a later row exists, so after the last row the cursor stays on it;
		// with 3 rows, next() returns true twice.
		if(cursor < (resultadoConsultado.size()-1) ){
			cursor = cursor + 1;
			return true;
		} else {
		return false;
		}
	}
	
	/**
	 *	Indica se há uma linha de dados anterior dentro do resultado. 
	 */
	
	public boolean prior() {
		// Stops at row 0, never going negative.
		if(cursor > 0){
			cursor = cursor - 1;
			return true;
		} else {
			return false;
		}
	}
	
	
	private void setCursor(int novoCursor) {
		cursor = novoCursor;
	}
    
    /**
     * Setter da filaParametrosFormatacao
     */
    public void setFilaParametrosFormatacao(FilaParametrosFormatacao filaParametrosFormatacao)
    {
        this.filaParametrosFormatacao = filaParametrosFormatacao;
    }
	/**
	 * Setter do Resultado proveniente de uma consulta.
	 */
	private void setResultadoConsultado(Vector resultadoConsultado) {
		this.resultadoConsultado = resultadoConsultado;
	}

	/**
	 * Adiciona uma linha ao Resultado após a consulta.
	 */
	public void adicionaLinha(QueryLineLigth linha){
		resultadoConsultado.addElement(linha);
	}
	/**
	 * Retorna uma linha contendo as colunas especificadas na consulta.   
	 */
	public QueryLineLigth getLine(){
	  // Reads the row at the cursor; on an empty result elementAt throws
	  // ArrayIndexOutOfBoundsException.
	  return ((QueryLineLigth)(resultadoConsultado.elementAt(cursor)));
	}
	
	/**
	 * Retorna uma linha contendo as colunas especificadas na consulta.   
	 */
	public QueryLineLigth getLine(int linha){
		// Absolute 0-based access; it does not move the cursor.
		return ((QueryLineLigth)(resultadoConsultado.elementAt(linha)));
		}

}
