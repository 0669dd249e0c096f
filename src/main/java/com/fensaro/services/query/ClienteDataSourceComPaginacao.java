/*
 * Adds paged access to the query data source by keeping the result as a paged result. The
 * inherited atualiza calls the overridden setResultQuery, which casts and stores the server's
 * result in this class's own field. The paged getters read only that field, so atualiza must run
 * before them and the server must return a paged result.
 */
package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

public class ClienteDataSourceComPaginacao  extends ClienteDataSource implements InterfaceDataSourceComPaginacao {
	/**
	 * Hides the parent's field and stays null until the first atualiza, because the parent
	 * constructor assigns its own field directly.
	 */
	private ResultQueryComPaginacao resultQuery;
	public ClienteDataSourceComPaginacao(String host, int porta, String nomeExterno) throws ExcecaoLocal {
		super(host, porta, nomeExterno);
	}
	
	/**
	 * The first index selects which page to read before the row and column are resolved.
	 */
	public Dado getDado(int indTipoPagina, int linha, int coluna) throws ExcecaoInvalidColumn, ExcecaoInvalidLine {
		return resultQuery.getDado(indTipoPagina, linha, coluna);
	}
	public int getNumeroDePaginas(){
		CSIDebug.println("ClienteDataSourceComPaginacao::getNumeroDePaginas->"+this.resultQuery);
		return resultQuery.getNumeroDePaginas();
	}
	public int getNumPaginaBuscada(){
		return resultQuery.getNumPaginaBuscada();
	}
	public int getPosConsultaPagina(){
		return resultQuery.getPosConsultaPagina();
	}
	public int getQtdeLinhas(){
		// Reports only the row count of page 1, not the total over all pages.
		return getQtdeLinhasPag(1);
	}
	public int getQtdeLinhasPag(int pag){
		return resultQuery.getQtdeLinhasPag(pag);
	}
	public ResultQuery getResultQuery(){
		return resultQuery;
	}
	
	
	public static void main(String[] args) {
	
	}
	public void setParametrosFormatacao(FilaParametrosFormatacao fila){
		
	}
	protected void setResultQuery(ResultQuery res){
		// Throws ClassCastException if the server's result is not a paged result.
		resultQuery = (ResultQueryComPaginacao) res;
	}
}
