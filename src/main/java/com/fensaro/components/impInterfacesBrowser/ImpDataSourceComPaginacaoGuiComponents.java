/*
 * Data source over a paged query result. The parent's atualiza stores the result through
 * setResultQuery, which this class overrides to keep it as a ResultQueryComPaginacao. Page counts,
 * positions, row counts and cells are then read directly from that result.
 */
package com.fensaro.components.impInterfacesBrowser;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;

public class ImpDataSourceComPaginacaoGuiComponents extends
		ImpDataSourceGuiComponents implements InterfaceDataSourceComPaginacaoGui
{
	/**
	 * Kept separately from the parent's own result field, and filled only through the
	 * setResultQuery override below.
	 */
	private ResultQueryComPaginacao resultQuery;
	public Dado getDado(int indTipoPagina, int linha, int coluna)
			throws ExcecaoInvalidColumn, ExcecaoInvalidLine
	{
		return resultQuery.getDado(indTipoPagina,linha,coluna);
	}
	public int getNumeroDePaginas()
	{
		return resultQuery.getNumeroDePaginas();
	}
	public int getNumPaginaBuscada()
	{
		return resultQuery.getNumPaginaBuscada();
	}
	public int getPosConsultaPagina()
	{
		return resultQuery.getPosConsultaPagina();
	}
	/**
	 * Reports the row count of page 1 only, not the total across pages.
	 */
	public int getQtdeLinhas()
	{
		return getQtdeLinhasPag(1);
	}
	public int getQtdeLinhasPag(int pag)
	{
		return resultQuery.getQtdeLinhasPag(pag);
	}
	public ResultQuery getResultQuery()
	{
		return this.resultQuery;
	}
	
	public void setParametrosFormatacao(FilaParametrosFormatacao fila)
	{
		
	}
	/**
	 * Any result that is not a ResultQueryComPaginacao makes this cast, and therefore the parent's
	 * atualiza, throw ClassCastException.
	 */
	protected void setResultQuery(ResultQuery res)  
	{
		this.resultQuery = (ResultQueryComPaginacao)res;
	}
	public ImpDataSourceComPaginacaoGuiComponents(Componente executa)  
	{
		super(executa);
	}

}
