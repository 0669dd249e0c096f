/*
 * Holds one query result split across three page slots, each an independent ResultQuery with its
 * own rows and cursor. Callers choose a slot on every call. Rows are added with a 1-based page
 * number. close, getDado, getQtdeLines, the move methods, next and prior use the number as the
 * array index directly. The page count, requested page and position within the page are plain
 * values kept by the setters and returned by the getters; nothing here derives them from the
 * slots.
 */
package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.util.CSIDebug;

/**
 * Resultado de consulta dividido em páginas.
 */
public class ResultQueryComPaginacao extends ResultQuery {
	

    private static final int NUM_PAGINAS = 3;

	private ResultQuery[] results = new ResultQuery[NUM_PAGINAS];

	/**
	 * número total de páginas na consulta
	 */
	private int numeroDePaginas = 0;

	/**
	 * número da página buscada
	 */
	private int numeroDePaginasBuscada = 0;
	
	/**
	 * Posição da consulta na página especificada
	 */
	private int posicaoConsultaPagina = 0;

	/**
	 * Construtor
	 */
	public ResultQueryComPaginacao() {
		// The loop bound is the literal 3, the same as NUM_PAGINAS, so every slot starts with an
		// empty ResultQuery and later calls never meet a null; the two values must change
		// together.
		for(int i=0; i < 3; i++) {
			results[i] = new ResultQuery();
		}
	}

	
	public void adicionaLinha(int pagina, QueryLine linha) {
		// The page number is 1-based here: page 1 goes to results[0] and page 3 to results[2].
		// Page 0 or 4 throws ArrayIndexOutOfBoundsException.
		results[pagina-1].adicionaLinha(linha);
	}
	
	/**
	 * * LIMPA A CONSULTA.
	 */
	public void close(int pagina) {
		// Unlike adicionaLinha, the number is used as the index as it stands, so 0 clears the slot
		// that page 1 filled.
		results[pagina].close();
	}
	public Dado getDado(int indTipoPagina, int linha, int coluna)
		throws ExcecaoInvalidColumn, ExcecaoInvalidLine {
		
		// Reads by absolute row number, not through the slot's cursor; a bad row or column raises
		// the exception from the slot's ResultQuery.
		Dado dado = results[indTipoPagina].getLine(linha).getDado(coluna);
		return dado;
	}

		
/*
 * Retorna uma linha da segunda página.
 */
	public InterfaceLine getLine(int linha) throws ExcecaoInvalidLine {
			// Always reads the slot indexed by EstruturaPagina.SEGUNDA_PAGINA, whatever page the
			// caller last worked with.
			return results[EstruturaPagina.SEGUNDA_PAGINA].getLine(linha);
	}

    /**
     * Getter do número de páginas
     */
    public int getNumeroDePaginas() {
        CSIDebug.println("ResultQueryComPaginacao::getNumeroDePaginas=" + this.numeroDePaginas);

        return this.numeroDePaginas;
    }

    public int getNumPaginaBuscada()
    {
        CSIDebug.println("ResultQueryComPaginacao::getNumPaginaBuscada=" + this.numeroDePaginasBuscada);

        return this.numeroDePaginasBuscada;
    }
    
    public int getPosConsultaPagina() {
    	return posicaoConsultaPagina;
    }
    
	public int getQtdeLines(int pagina) {
		return results[pagina].getQtdeLines();
	}
	
	
	public int getQtdeLinhasPag(int pag){
		return results[pag].getQtdeLines();
	}
	

	public void moveFirst(int pagina) {
		results[pagina].moveFirst();
	}

	public void moveLast(int pagina) {
		results[pagina].moveLast();
	}


	public boolean next(int pagina) {
		return results[pagina].next();
	}

	
	public boolean prior(int pagina) {
		return results[pagina].prior();
	}
	
	
    /**
     * Setter do número de páginas
     */
    public void setNumeroDePaginas(int numeroDePaginas)
    {
        // Stored as given; it is not checked against NUM_PAGINAS or against how many slots hold
        // rows.
        this.numeroDePaginas = numeroDePaginas;
    }

    /**
     * Setter do número da página buscada
     */
    public void setNumPaginaBuscada(int numPagina)
    {
    	numeroDePaginasBuscada = numPagina;
    }
    
    
    public void setParametrosFormatacao(FilaParametrosFormatacao fila){
    }
    
	public void setPosConsultaPagina(int posConsultaPagina) {
		this.posicaoConsultaPagina = posConsultaPagina;
	}
}
