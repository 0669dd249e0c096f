/*
 * Adds page-aware reads to the data source by keeping its own query result, cast to the paged
 * result type, and delegating each read to it. The inherited atualiza runs the query and stores
 * the result through the overridden setResultQuery, so the result lands in this class's field.
 */
package com.fensaro.services.comm.impInterfacesGuiAV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;

public class ImpDataSourceComPaginacaoGuiAV extends ImpDataSourceGuiAV implements InterfaceDataSourceComPaginacaoGui {
	
	private ResultQueryComPaginacao resultQuery;
	

	public ImpDataSourceComPaginacaoGuiAV(){
		super();
	}
	
	public Dado getDado(int indTipoPagina, int linha, int coluna) throws ExcecaoInvalidColumn, ExcecaoInvalidLine{
		return  resultQuery.getDado(indTipoPagina,linha,coluna);
	}
	public int getNumeroDePaginas(){
		return resultQuery.getNumeroDePaginas();
	}
	public int getNumPaginaBuscada(){
		return resultQuery.getNumPaginaBuscada();
	}
	
	public int getPosConsultaPagina(){
		return resultQuery.getPosConsultaPagina();
	}
	public int getQtdeLinhas(){
		// Counts only page 1; other pages are read through getQtdeLinhasPag.
		return getQtdeLinhasPag(1);
	}
	public int getQtdeLinhasPag(int pag){
		return resultQuery.getQtdeLinhasPag(pag);
		
	}
	public ResultQuery getResultQuery(){
		return resultQuery;
	}
	protected void setResultQuery(ResultQuery res){
		// The cast throws ClassCastException if the query did not return a paged result; getters
		// called before atualiza find this field null.
		resultQuery = (ResultQueryComPaginacao)res;
	}
	public void setParametrosFormatacao(FilaParametrosFormatacao parametros){

	}	
	/**
	 * This constructor sets the query object that the inherited atualiza needs.
	 */
	public ImpDataSourceComPaginacaoGuiAV(ConcentradorCadastrosComponente concentrador){
		super(concentrador);
	}
}
