/*
 * Creates a TelaLiberacaoLotes screen from the cast client parameters and a support proxy, then
 * calls show on it rather than play. The two forms differ only in how the proxy is built: the
 * six-argument form also passes the parent's applet context.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLiberacaoLotes.TelaLiberacaoLotes;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpSuporteComponenteGuiServletProxy;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.net.URL;

public class OperacaoTelaLiberacaoLote extends OperacaoTela {

	/**
	 * Works without a parent: the proxy is built from the URL alone.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			System.out.println("Tela de liberacao de lotes");
			URL url = new URL(urlServlet);
			ImpSuporteComponenteGuiServletProxy impSuporte = new ImpSuporteComponenteGuiServletProxy(url);
			TelaLiberacaoLotes aTela = new TelaLiberacaoLotes((ParametrosCliente)param , impSuporte);
			aTela.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
		public void play(InterfaceMensagensInternacionalizacao param, String urlServlet ,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			System.out.println("Tela de liberacao de lotes");
			URL url = new URL(urlServlet);
			// parent must be non-null here; a null parent throws NullPointerException, which the
			// catch below prints, and no screen appears.
			ImpSuporteComponenteGuiServletProxy impSuporte = new ImpSuporteComponenteGuiServletProxy(url,parent.getAppletContext());
			TelaLiberacaoLotes aTela = new TelaLiberacaoLotes((ParametrosCliente)param , impSuporte);
			aTela.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
