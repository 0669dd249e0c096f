/*
 * Client-side GUI data source that asks a servlet for query results and answers row, cell and
 * formatting lookups from the last result received. atualiza sends the command, parameters and
 * session id through an ImpQueryGuiServletProxySC built in the constructor. It then stores the
 * answer through the overridable setResultQuery. The getters read that stored result, so atualiza
 * must have run first.
 */
package com.fensaro.services.comm.ImpInterfacesGuiServletSC;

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

public class ImpDataSourceGuiServletProxySC implements InterfaceDataSourceGui {

	private URL webBase;
	private ImpQueryGuiServletProxySC impQuery;
	private FilaParametrosFormatacao parametrosColunas;
	private String comando;
	private Vector parametrosBusca;
	private String parametrosInt;
	private ResultQuery resultQuery;

	public void atualiza(String comando, Vector params, String idSessao)
			throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		parametrosInt = idSessao;
		parametrosBusca = params;
		// If the servlet call throws, the exception passes straight up and the earlier result
		// stays in place, though the two fields above already hold the new values.
		setResultQuery(impQuery.executeQuery(comando, parametrosBusca, parametrosInt));
	}

	public Dado getDado(int linha, int coluna)
			throws ExcecaoInvalidLine, ExcecaoInvalidColumn {
		return resultQuery.getLine(linha).getDado(coluna);
	}

	public FilaParametrosFormatacao getParametros() {
		// Goes through getResultQuery rather than the field, so a subclass that overrides the
		// getter supplies the result here.
		return getResultQuery().getFilaParametrosFormatacao();
	}

	public int getQtdeLinhas() {
		return getResultQuery().getQtdeLines();
	}

	public ResultQuery getResultQuery() { return resultQuery; }

	protected void setResultQuery(ResultQuery res) { resultQuery = res; }

	public ImpDataSourceGuiServletProxySC(URL webBase, String lojaServ) {
		this.webBase = webBase;
		// The store code goes to the query proxy, which sends it with each request.
		impQuery = new ImpQueryGuiServletProxySC(webBase, lojaServ);
	}
}
