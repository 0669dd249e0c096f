/*
 * Extends the data source contract with paging, where rows are addressed per memory slot and the
 * constants number the first three pages from zero.
 */
package com.fensaro.services.query;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;

public interface InterfaceDataSourceComPaginacao extends InterfaceDataSource {
	public static final int PRIMEIRA_PAGINA = 0;
	public static final int SEGUNDA_PAGINA = 1;
	public static final int TERCEIRA_PAGINA = 2;
	public int getNumPaginaBuscada();
	public void setParametrosFormatacao(FilaParametrosFormatacao Parametros);
	/**
	 * Row count for one memory slot, unlike getQtdeLinhas in the parent contract.
	 */
	public int getQtdeLinhasPag(int NumLocalMemoria);
	public int getNumeroDePaginas();
	public int getPosConsultaPagina();
	/**
	 * Same column-then-row order as the inherited getDado, with the memory slot added last.
	 */
	public Dado getDado(int Coluna, int Linha, int NumLocalMemoria) throws ExcecaoInvalidColumn,ExcecaoInvalidLine;
}
