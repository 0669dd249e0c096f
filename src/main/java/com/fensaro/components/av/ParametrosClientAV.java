/*
 * Parameter provider for the sales-assistant client that forwards every request to one
 * AssistenteVendas. Menu options are looked up in its register inside a transaction, message texts
 * come from its internationalization interface, and event notifications and flag setters are
 * delegated to it. The session is taken from its ConfAV configuration at construction.
 */
package com.fensaro.components.av;

import com.fensaro.components.clientGeneral.ParametrosClienteGeral;
import com.fensaro.info.eventosTelasGraficasAV.IntParametrosAV;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.server.InternacionalizacaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class ParametrosClientAV  extends ParametrosClienteGeral implements IntParametrosAV {

	/**
	 * Target of every delegated call; it is null only if the private constructor is used.
	 */
	AssistenteVendas av = null;
	/**
	 * Private, so outside code must pass an AssistenteVendas.
	 */
	private ParametrosClientAV() {
		super();
	}
	
	public ParametrosClientAV(AssistenteVendas av) {
		this.av = av;
        // Requires av.getConfiguracao() to be a ConfAV, otherwise ClassCastException.
        setSessao(((ConfAV)av.getConfiguracao()).getSessaoComponente());
	}
	
	
	public OpcaoMenu buscaOpcaoMenu(String cod) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		
		OpcaoMenu opcMenu;
		try { 
			// The lookup runs between beginTransaction and commitTransaction. On ExcecaoLocal, a
			// rollback is attempted with any error ignored, and the original exception is rethrown
			// wrapped in ExcecaoNaoLocal.
			av.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
			CSIDebug.println("ParamentroClientAv -> buscaOpcaoMenu");
			opcMenu =  av.getConcentradorCadastros().getCadastroOpcaoMenu().busca(new ChaveString(cod));
			av.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoLocal ex) {
			try {av.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();}catch(Exception e){}
			CSIDebug.println("ParamentroClientAv -> buscaOpcaoMenu Exception");
			throw new ExcecaoNaoLocal(ex);
		}
		return opcMenu;
	}

	



	public AssistenteVendas getAssistenteVendas() {
		return av;
	}

	/**
	 * tipoConstante is ignored and 27 is always passed, so this overload returns the same text as
	 * getMsg(codigo, sessao). The interface must be an InternacionalizacaoLocal.
	 */
	public String getMsg(int tipoConstante, String codigo, SessaoComponente sessao) {
		System.out.println("ParametrosClientAV::getMsg = tipoConstante, codigo, sessao");
			return ((InternacionalizacaoLocal) av.getInterfaceInternacionalizacao()).getMsg(27, codigo, sessao);

	}

	public String getMsg(String codigo, SessaoComponente sessao) {
			return ((InternacionalizacaoLocal) av.getInterfaceInternacionalizacao()).getMsg(27, codigo, sessao);
	}

	public ColecaoConstante getMsgs(String[] codigo, SessaoComponente sessao) {
		return ((InternacionalizacaoLocal) av.getInterfaceInternacionalizacao()).getMsgs(27, codigo, sessao);
	}
	
	/**
	 * Like the single-message overload, tipoConstante is ignored here.
	 */
	public ColecaoConstante getMsgs(int tipoConstante, String[] codigo, SessaoComponente sessao) {
		System.out.println("ParametrosClientAV::getMsg = tipoConstante, codigo, sessao");
		return ((InternacionalizacaoLocal) av.getInterfaceInternacionalizacao()).getMsgs(27, codigo, sessao);
	}

	/**
	 * Events go to the assistant's event mapper, with an optional serializable parameter in the
	 * overload below.
	 */
	public void notificaEvento(String cod) {
		getAssistenteVendas().getMapeadorEventos().notificaEvento(cod);
	}
	
	public void notificaEvento(String cod, Serializable param) {
		getAssistenteVendas().getMapeadorEventos().notificaEvento(cod, param);
	}

	/**
	 * This and the following setters only write the flag on the assistant.
	 */
	public void setCicloVenda(boolean cv) {
		this.getAssistenteVendas().setCicloVenda(cv);
		
	}


	public void setLiberaAprova(boolean newLiberaAprova) {
		getAssistenteVendas().setLiberaAprova(newLiberaAprova);
		
	}

	public void setLoginSuperior(boolean novoLoginSuperior) {
		getAssistenteVendas().setLoginSuperior(novoLoginSuperior);		
	}
}
