/*
 * Builds a TelaGrupoComponentes from four servlet proxies on one URL, plus the cast client
 * parameters and four access flags, then plays it. Both play forms construct the screen
 * identically. The six-argument form also sets the parent and operation code first. Unlike
 * OperacaoTelaComponente, neither form prints a trace line before starting.
 */
package com.fensaro.components.sp.operacoes.telas;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.gui.telaGrupoComponentes.TelaGrupoComponentes;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroGrupoComponenteGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDataSourceGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpDescricoesGuiServletProxy;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpEntradaLoteGuiServletProxy;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import java.net.URL;

public class OperacaoTelaGrupoComponente extends OperacaoTela {
	
	/**
	 * Used where no parent exists: the screen gets no frame support or operation type.
	 */
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet , boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			URL url = new URL(urlServlet);
			ImpEntradaLoteGuiServletProxy impEntradaLote = new ImpEntradaLoteGuiServletProxy(url);
			// The group proxy takes the place that OperacaoTelaComponente gives to its
			// configuration proxy; the other three proxy types are the same.
			ImpCadastroGrupoComponenteGuiServletProxy impGrupoComponente = new ImpCadastroGrupoComponenteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDescricoes = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDataSource = new ImpDataSourceGuiServletProxy(url);
			
			// acesso is read at indexes 0 through 3 in order, so {true,false,true,true} passes
			// those four values positionally; fewer than four elements throws before play, and
			// nothing is shown.
			TelaGrupoComponentes aTela = new TelaGrupoComponentes((ParametrosCliente)param, impEntradaLote, impGrupoComponente , impDescricoes , impDataSource, acesso[0],acesso[1],acesso[2],acesso[3]);
			
			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void play(InterfaceMensagensInternacionalizacao param, String urlServlet,InterfaceEvento parent, int operacao, boolean[] acesso,ParametrosInternacionalizacao paramI){
		try {
			URL url = new URL(urlServlet);
			ImpEntradaLoteGuiServletProxy impEntradaLote = new ImpEntradaLoteGuiServletProxy(url);
			ImpCadastroGrupoComponenteGuiServletProxy impGrupoComponente = new ImpCadastroGrupoComponenteGuiServletProxy(url);
			ImpDescricoesGuiServletProxy impDescricoes = new ImpDescricoesGuiServletProxy(url);
			ImpDataSourceGuiServletProxy impDataSource = new ImpDataSourceGuiServletProxy(url);
			
			TelaGrupoComponentes aTela = new TelaGrupoComponentes((ParametrosCliente)param, impEntradaLote, impGrupoComponente , impDescricoes , impDataSource, acesso[0],acesso[1],acesso[2],acesso[3]);
			
			aTela.setFrameSuporte(parent);
	    	aTela.setTipoOperacao(operacao);
			aTela.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
