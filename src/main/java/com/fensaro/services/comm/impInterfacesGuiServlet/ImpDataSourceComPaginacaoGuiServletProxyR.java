package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;

import java.net.URL;

/**
 * Classe respons?vel por realizar a comunica??o com o servidor de dados, com resultados
 * paginados, atrav?s da interface com o servidor herdada de ImpDataSourceGuiServletProxyR.
 * Como cliente da classe deve ser passado a URL onde se pode encontrar o servlet interface
 * com o servidor.
 */
public class ImpDataSourceComPaginacaoGuiServletProxyR extends ImpDataSourceGuiServletProxyR implements InterfaceDataSourceComPaginacaoGui{

	private ResultQueryComPaginacao resultQuery;

	/**
	 * M?todo que retorna um dado da tabela de dados, localizado na coluna e linha indicada
	 * dentro da p?gina especificada.
	 * 
	 * @param indTipoPagina int- o indicador da p?gina onde se encontra o dado
	 * @param linha int- a linha onde se encontra o dado
	 * @param coluna int- a coluna onde se encontra o dado
	 * @throws ExcecaoInvalidColumn
	 * @throws ExcecaoInvalidLine
	 */
	public Dado getDado(int indTipoPagina, int linha, int coluna) throws ExcecaoInvalidColumn, ExcecaoInvalidLine{
		return resultQuery.getDado(indTipoPagina,linha,coluna);
	}

	/**
	 * Retorna o n?mero de p?ginas da tabela de dados
	 */
	public int getNumeroDePaginas() {
		return resultQuery.getNumeroDePaginas();
	}

	/**
	 * Retorna o n?mero da p?gina que foi solicitada ao servidor de dados
	 */
	public int getNumPaginaBuscada() {
		return resultQuery.getNumPaginaBuscada();
	}

	/**
	 * Retorna a posi??o de consulta da p?gina
	 */
	public int getPosConsultaPagina() {
		return resultQuery.getPosConsultaPagina();
	}

	/**
	 * Retorna a quantidade de linhas da primeira p?gina da tabela
	 */
	public int getQtdeLinhas() {
		return getQtdeLinhasPag(1);
	}

	/**
	 * Retorna a quantidade de linhas de uma p?gina espec?fica da tabela
	 * @param pag int- o n?mero da p?gina
	 */
	public int getQtdeLinhasPag(int pag) {
		return resultQuery.getQtdeLinhasPag(pag);
	}

	/**
	 * Retorna um result query com os dados obtidos atrav?s da execu??o de um comando.
	 */
	public ResultQuery getResultQuery(){
		return this.resultQuery;
	}

	public void setParametrosFormatacao( FilaParametrosFormatacao fila){
		//IMPLEMENTAR DEPOIS
	}

	protected void setResultQuery(ResultQuery res) {
		this.resultQuery = (ResultQueryComPaginacao)res;		
	}
	
	
	
	public ImpDataSourceComPaginacaoGuiServletProxyR(URL webBase) {
		super(webBase);
	}


}
