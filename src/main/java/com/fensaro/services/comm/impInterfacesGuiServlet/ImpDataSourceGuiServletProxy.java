package com.fensaro.services.comm.impInterfacesGuiServlet;

import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.query.ResultQuery;

import java.net.URL;
import java.util.Vector;

/**
 * Classe respons?vel por realizar a comunica??o com o servidor de dados atrav?s da utiliza??o
 * da interface com o servidor implementada atrav?s da classe ImpQueryGuiServletProxy.
 * Como cliente da classe deve ser passado a URL onde se pode encontrar o servlet interface
 * com o servidor.
 */

public class ImpDataSourceGuiServletProxy implements InterfaceDataSourceGui {
	
	private URL webBase; 
	private ImpQueryGuiServletProxy impQuery;
	private FilaParametrosFormatacao parametrosColunas; 
			
	private String comando;
	private Vector parametrosBusca;
	private String parametrosInt;
	private ResultQuery resultQuery;
	
	
public ImpDataSourceGuiServletProxy(URL webBase){
	super();
	this.webBase = webBase;
	this.impQuery = new ImpQueryGuiServletProxy(webBase);
}
/**
 * M?todo que ? chamado para atualizar ? Tabela de Dados. Este m?todo ? que ir? comunicar o servidor
 * de dados e obter um novo objeto com os dados a partir da execu??o de um comando.
 * 
 * @param comando String- uma string representando o comando
 * @param parametrosBusca Vector- um vector com os argumentos para o comando
 * @param parametrosInt String- o identificador da sess?o
 */
	public void atualiza(String comando, Vector parametrosBusca, String parametrosInt) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		this.parametrosInt = parametrosInt;
		this.parametrosBusca = parametrosBusca;
		setResultQuery(this.impQuery.executeQuery(comando,parametrosBusca,parametrosInt));
	}
/**
 * M?todo que retorna um dado da tabela de dados, localizado na coluna e linha indicada na chamada
 * 
 * @param linha int- a linha onde se encontra o dado
 * @param coluna int- a coluna onde se encontra o dado
 * @throws ExcecaoInvalidColumn
 * @throws ExcecaoInvalidLine
 */
	public Dado getDado(int linha, int coluna) throws ExcecaoInvalidLine, ExcecaoInvalidColumn {
		return this.resultQuery.getLine(linha).getDado(coluna);
	}
/**
 * M?todo que retorna um objeto com os par?metros de formata??o de uma resultQuery
 */
	public FilaParametrosFormatacao getParametros(){
		return getResultQuery().getFilaParametrosFormatacao();
	}
/**
 * Retorna a quantidade de linhas da tabela
 */
	public int getQtdeLinhas() {
		return getResultQuery().getQtdeLines();
	}
/**
 * Retorna um result query com os dados obtidos atrav?s da execu??o de um comando.
 */
	public ResultQuery getResultQuery(){
		return this.resultQuery;
	}
	
	protected void setResultQuery(ResultQuery res) {
		this.resultQuery = res;		
	}
	
	
}
