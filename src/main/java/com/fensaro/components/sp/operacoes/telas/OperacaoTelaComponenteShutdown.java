/*
 * Opens a TelaWakeupShutdown screen with mode code 2, and only the six-argument play does
 * anything. It shares the screen class with OperacaoTelaComponenteWakeup, which passes 1.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaWakeupShutdown.TelaWakeupShutdown;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpSuporteComponenteGuiServletProxy;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.net.URL;

public class OperacaoTelaComponenteShutdown extends OperacaoTela {

	/**
	 * Does nothing; only the overload taking a parent opens the screen.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
	}
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet ,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			System.out.println("Tela de desliga Componente");

			TelaWakeupShutdown aTela = null;
			URL url = new URL(urlServlet);
			// The screen receives this single support proxy and no other servlet proxy.
			ImpSuporteComponenteGuiServletProxy impSuporte = new ImpSuporteComponenteGuiServletProxy(url);
			// 2 = shutdown
			aTela = new TelaWakeupShutdown(parent, (ParametrosCliente)param ,2, impSuporte);
			aTela.play();
		} catch (Exception e) {
			// Failures are only printed; the caller cannot tell whether the screen opened.
			e.printStackTrace();
		}

	}
}
