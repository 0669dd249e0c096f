/*
 * Keeps the display and menu settings that a client component shares: default internationalization
 * parameters, an image base URL, an icon name, a root menu code and the current session. A private
 * map ties each menu code to the event set registered with adicionaEventosMenu, and
 * retornaEventosMenu reads it back. Menu option lookup and message texts are left to subclasses.
 */
package com.fensaro.components.clientGeneral;

import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;

import java.util.HashMap;

public abstract class ParametrosClienteGeral implements
		InterfaceInternacionalizacao, IntParametrosClienteGeral {

	/**
	 * Each instance starts with its own default parameters object, which setParametrosDefault can
	 * replace.
	 */
	protected ParametrosInternacionalizacao parametrosDefault = new ParametrosInternacionalizacao();

	protected String urlImagens = "http://web.example/p2k/bin/imagens/";

	protected String icone = "p2k.gif";
	protected String codigoRaizMenu;
	protected SessaoComponente sessao;

	/**
	 * Raw map from menu code to ConjuntoEventos, so values are cast back when read in
	 * retornaEventosMenu.
	 */
	private HashMap tabelaAcessoMenu = new HashMap();

	/**
	 * Registering the same menu code again replaces the earlier event set.
	 */
	public void adicionaEventosMenu(String menu, ConjuntoEventos eventos) {
		tabelaAcessoMenu.put(menu,eventos);
	}

	public abstract OpcaoMenu buscaOpcaoMenu(String codigoMenu) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal;

	public String getCodigoRaizMenu() {
		return codigoRaizMenu;
	}

	public String getIcone() {
		return icone;
	}

	public ParametrosInternacionalizacao getParametrosDefault() {
		return parametrosDefault;
	}

	public SessaoComponente getSessao() {
		return sessao;
	}

	public String getUrlImagens() {
		return urlImagens;
	}

	/**
	 * A code never registered and a code registered with a null event set both end in
	 * ExcecaoObjetoInexistente, so callers never receive null.
	 */
	public ConjuntoEventos retornaEventosMenu(String menu) throws ExcecaoObjetoInexistente {
		ConjuntoEventos eventos = null;
		eventos = (ConjuntoEventos) tabelaAcessoMenu.get(menu);
		if (eventos == null) {
			throw new ExcecaoObjetoInexistente();
		}
		return eventos;
	}

	/**
	 * A null code is rejected and the previous value stays; the other setters store null without a
	 * check.
	 */
	public void setCodigoRaizMenu(String newCodigoRaizMenu) throws ExcecaoParametroInvalido {
		if (newCodigoRaizMenu == null) {
			throw new ExcecaoParametroInvalido();
		}
		codigoRaizMenu = newCodigoRaizMenu;
	}

	public void setIcone(String newIcone) {
		this.icone = newIcone;
	}

	public void setParametrosDefault(ParametrosInternacionalizacao newParametrosDefault) {
		this.parametrosDefault = newParametrosDefault;
	}

	public void setSessao(SessaoComponente novaSessao) {
		this.sessao = novaSessao;
	}

	public void setUrlImagens(String newUrlImagens) {
		this.urlImagens = newUrlImagens;
	}

	/**
	 * The message lookups each subclass must supply, keyed either by an abbreviation or by a
	 * numeric id with arguments.
	 */
	public abstract String getMsg(String abrev, SessaoComponente sessaoAtual);
	public abstract ColecaoConstante getMsgs(int id, String[] param, SessaoComponente sessao);
	public abstract String getMsg(int i, String alfa, SessaoComponente sess);
}
