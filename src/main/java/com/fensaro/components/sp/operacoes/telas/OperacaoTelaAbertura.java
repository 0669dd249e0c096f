/*
 * Opens a TelaAberturaFechamentoComponentes screen in mode 1, but only through the six-argument
 * play, after turning the servlet URL string into a support proxy.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaAberturaFechamentoComponentes.TelaAberturaFechamentoComponentes;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpSuporteComponenteGuiServletProxy;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.net.URL;

public class OperacaoTelaAbertura extends OperacaoTela {

	/**
	 * Does nothing, so callers must use the six-argument play to show this screen.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
	}
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet ,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			System.out.println("Tela de Abertura Componente");

			TelaAberturaFechamentoComponentes aTela = null;
			// A malformed urlServlet throws here and is caught below, so no screen opens and only
			// a stack trace is printed.
			URL url = new URL(urlServlet);
			ImpSuporteComponenteGuiServletProxy impSuporte = new ImpSuporteComponenteGuiServletProxy(url);
			// 1 = abertura
			aTela = new TelaAberturaFechamentoComponentes(parent, (ParametrosCliente)param ,1, impSuporte);
			aTela.play();
		} catch (Exception e) {
			// All failures end here, including a param that is not a ParametrosCliente; play
			// returns normally and the caller gets no error.
			e.printStackTrace();
		}

	}
}
