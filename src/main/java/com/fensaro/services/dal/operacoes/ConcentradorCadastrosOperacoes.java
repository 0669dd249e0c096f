/*
 * Lazily builds one shared CADBancoOperacoes and the five cadastros layered on it: each repository
 * (CADEstadosMacroOperacoes, CADEstados, CADEventos, CADOpcaoMenu, CADTeclas) receives that same
 * bank and is wrapped in its matching Cadastro. Every public getter first calls
 * inicializaCadastros and then returns its static field. They all synchronize on the class, so the
 * first getter call, whichever it is, builds everything, and later calls return the same
 * instances.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.RepositorioOpcaoMenu;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.RepositorioEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.RepositorioEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.RepositorioTecla;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.RepositorioEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;

/**
 * Esta classe concentra o gerenciamento dos cadastros de operacoes,
 * impedindo que se criem multiplas instancias do cadastro, mesmo 
 * com diferentes transacoes, para cada objeto de banco de dados.
 */

public class ConcentradorCadastrosOperacoes {
	private static CadastroEventos	 cadastroEventos;
	private static CadastroEstadosMacroOperacoes cadastroEstadosMacroOperacoes;
	private static CadastroEstadosPDV	 cadastroEstadosPDV;
	private static CADBancoOperacoes cadastroBancoOperacoes;
	private static CadastroTecla cadastroTecla;
	private static CadastroOpcaoMenu cadastroOpcaoMenu;
	/**
	 * Set before any construction starts, so initialization is attempted at most once even when a
	 * constructor throws.
	 */
	private static boolean cadastrosInicializados=false;
	
	
	public final synchronized static CADBancoOperacoes getCadastroBancoOperacoes() throws ExcecaoCADFatal{
		inicializaCadastros();
		//se houve alguma tentativa de inicializacao, retorna o que tiver sido gerado
		return cadastroBancoOperacoes;
	}
	
	public final synchronized static CadastroEstadosMacroOperacoes getCadastroEstadosMacroOperacoes() throws ExcecaoCADFatal{
		inicializaCadastros();
		return cadastroEstadosMacroOperacoes;
	}

	public final synchronized static CadastroEstadosPDV getCadastroEstadosPDV() throws ExcecaoCADFatal{
		inicializaCadastros();
		return cadastroEstadosPDV;
	}

	public final synchronized static CadastroEventos getCadastroEventos() throws ExcecaoCADFatal{
		inicializaCadastros();
		return cadastroEventos;
	}

	public final synchronized static CadastroOpcaoMenu getCadastroOpcaoMenu() throws ExcecaoCADFatal{
		inicializaCadastros();
		return cadastroOpcaoMenu;
	}

	public final synchronized static CadastroTecla getCadastroTecla() throws ExcecaoCADFatal{
		inicializaCadastros();
		return cadastroTecla;
	}

	/**
	 * Called while the getter already holds the class lock; the nested synchronized is reentrant,
	 * so it does not block.
	 */
	private final static synchronized void inicializaCadastros() throws ExcecaoCADFatal{
		if (!cadastrosInicializados){
			// inicializa somente uma vez. se houve erro na inicializacao, alguma excecao foi lancada, portanto nao ha
			// necessidade de retentar
			cadastrosInicializados=true;
			// The bank goes first because every repository below is constructed with it; if any
			// constructor here throws, the flag is already true, so later getters return null for
			// the fields not yet assigned instead of retrying.
			cadastroBancoOperacoes =	new CADBancoOperacoes();
			RepositorioEstadosMacroOperacoes r=new CADEstadosMacroOperacoes(cadastroBancoOperacoes);
			cadastroEstadosMacroOperacoes=new CadastroEstadosMacroOperacoes(r);	
			RepositorioEstadosPDV rPdv = new CADEstados(cadastroBancoOperacoes);
			cadastroEstadosPDV=new CadastroEstadosPDV(rPdv);	
			RepositorioEventos rEventos = new CADEventos(cadastroBancoOperacoes);
			cadastroEventos = new CadastroEventos(rEventos);
			RepositorioOpcaoMenu rOm = new CADOpcaoMenu(cadastroBancoOperacoes);
			cadastroOpcaoMenu = new CadastroOpcaoMenu(rOm);
			RepositorioTecla rTelas = new CADTeclas(cadastroBancoOperacoes);
			cadastroTecla = new CadastroTecla(rTelas);
		}
	}
}
