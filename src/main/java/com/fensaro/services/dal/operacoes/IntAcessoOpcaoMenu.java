package com.fensaro.services.dal.operacoes;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.RemoteException;

public interface IntAcessoOpcaoMenu extends IntAcessoCadastroGenerico {
	/**
	 * Operation codes for this interface only, numbered from 100 like the other access interfaces;
	 * new codes should continue after 112 to keep them distinct.
	 */
	public static final int BUSCAR_RAIZES = 100;	
	public static final int BUSCAR_CLONE = 101;
	public static final int ATUALIZA_ACESSO_FUNCAO = 102;
	public static final int ATUALIZA_ACESSO_USUARIO = 103;
	public static final int BUSCAR_POR_DESCRICAO = 104;
	public static final int BUSCAR_POR_DESCRICAO_INTERVALO = 105;
	public static final int CONSULTA_POR_FUNCAO = 106;
	public static final int BUSCAR_POR_PERIODO = 107;
	public static final int BUSCAR_OP_NAO_FINAL_POR_DESCRICAO = 108;	
	public static final int BUSCAR_OP_NAO_FINAL_POR_DESCRICAO_INTERVALO = 109;
	public static final int BUSCAR_CODS_OPCOES_EVENTOS_NAO_ASSOCIADOS = 110;
	public static final int ATUALIZA_ACESSO_EVENTOS_OPCAO_MENU_FINAL = 111;
	public static final int ATUALIZA_ACESSO_EVENTOS_OPCAO_MENU_FINAL_LIMITE = 112;
	
	/** Atualiza o acesso a uma funcao para o evento associado a uma opcao menu final*/	
	public void atualizaAcessoEventoOpcaoMenuFinal(ChaveString chaveOpcaoMenuFinal, ChaveString chaveFuncao, String codigoUsuario, boolean acesso) 
		throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException;
	
	/** Atualiza o acesso a uma funcao para uma opcao de menu final e evento associado. Informa o limite da funcao */	
	public void atualizaAcessoEventoOpcaoMenuFinalComLimite(ChaveString chaveOpcaoMenuFinal, ChaveString chaveFuncao, String codigoUsuario, boolean acesso, CSIBigDecimal limitePadrao) 
		throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException;
		
	/** Atualiza o acesso a uma funcao para a macro-operacao associado a uma opcao de menu final*/	
	public void atualizaAcessoFuncao(ChaveString chaveOpcaoMenuFinal, String codigoUsuario, boolean acesso) 
		throws
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/** Atualiza o acesso de um usuario a uma funcao para a macro-operacao associada a uma opcao de menu final*/	
	public void atualizaAcessoUsuario(ChaveString chaveOpcaoMenuFinal, ChaveString chaveFunc, String codigoUsuario, boolean acesso) 
		throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
			RemoteException;
}
