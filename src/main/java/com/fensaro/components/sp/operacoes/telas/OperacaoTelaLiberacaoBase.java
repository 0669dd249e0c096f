/*
 * Shows a TelaLiberacaoBasesDados screen built from the parent, the cast client parameters and a
 * single support proxy; the parentless play does nothing.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaLiberacaoBasesDados.TelaLiberacaoBasesDados;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpSuporteComponenteGuiServletProxy;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.net.URL;

public class OperacaoTelaLiberacaoBase extends OperacaoTela {

	/**
	 * Empty; the screen constructor takes a parent argument that this overload lacks.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
	}
	
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet ,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){

		try {
			System.out.println("Tela de liberacao de Arquivo");
			URL url = new URL(urlServlet);
			ImpSuporteComponenteGuiServletProxy impSuporte = new ImpSuporteComponenteGuiServletProxy(url);
			// Unlike the opening and wakeup screens, this constructor takes no mode code.
			TelaLiberacaoBasesDados aTela = new TelaLiberacaoBasesDados(parent, (ParametrosCliente)param , impSuporte);
			aTela.play();
		} catch (Exception e) {
			// Errors from URL parsing, the cast or the screen are printed and swallowed.
			e.printStackTrace();
		}
	}
}
