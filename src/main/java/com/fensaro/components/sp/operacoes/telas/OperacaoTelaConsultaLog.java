/*
 * Both play overloads have empty bodies, so selecting this operation opens no screen and makes no
 * servlet call.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

public class OperacaoTelaConsultaLog extends OperacaoTela {

	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
	}
	/**
	 * All arguments, parent and operacao included, are ignored, and no exception can arise here.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet ,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){

	}
}
