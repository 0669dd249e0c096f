/*
 * Builds a TelaComponente wired to four servlet proxies that share one URL, then plays it. Both
 * play forms repeat the same construction. The six-argument form also hands the screen its parent
 * and operation code before play. Any exception is printed and swallowed.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaComponente.TelaComponente;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroConfComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.net.URL;

public class OperacaoTelaComponente extends OperacaoTela {

	/**
	 * Standalone form: the screen is played with no parent and no operation type set.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			System.out.println("Tela de componente");
			URL url = new URL(urlServlet);
			// Each proxy gets the same URL object, so all four point at one servlet address.
			ImpEntradaLoteGuiServletProxy impEntrada = new ImpEntradaLoteGuiServletProxy(url);
			ImpCadastroConfComponenteGuiServletProxy impConf = new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDescricoes = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impData = new ImpDataSourceGuiServletProxy(url);

			// acesso must hold at least four flags, passed positionally as indexes 0 to 3; a
			// shorter array throws ArrayIndexOutOfBoundsException, which is caught below, and
			// nothing is shown.
			TelaComponente aTela = new TelaComponente((ParametrosCliente)param, impEntrada, impConf, impDescricoes, impData, acesso[0],acesso[1],acesso[2],acesso[3]);

			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			System.out.println("Tela de componente");
			URL url = new URL(urlServlet);
			ImpEntradaLoteGuiServletProxy impEntrada = new ImpEntradaLoteGuiServletProxy(url);
			ImpCadastroConfComponenteGuiServletProxy impConf = new ImpCadastroConfComponenteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDescricoes = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impData = new ImpDataSourceGuiServletProxy(url);

			TelaComponente aTela = new TelaComponente((ParametrosCliente)param, impEntrada, impConf, impDescricoes, impData, acesso[0],acesso[1],acesso[2],acesso[3]);
			// The parent and operation code are applied after construction and before play.
			aTela.setFrameSuporte(parent);
	    	aTela.setTipoOperacao(operacao);
			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
