package com.fensaro.services.dal.operacoes;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.util.CSIBigDecimal;

import java.rmi.RemoteException;

public interface IntAcessoEstadosMacroOperacoes extends IntAcessoCadastroGenerico {
	/**
	 * Query and update codes dispatched by the access implementation; values must stay distinct
	 * within this interface.
	 */
	public static final int BUSCA_ESTADOS_MACRO = 100;
	public static final int BUSCA_ESTADO_INICIAL = 101;
	public static final int BUSCA_PAGINADA_FILTRO = 102;
	public static final int ATUALIZA_ACESSO_FUNCAO = 103;
	public static final int ATUALIZA_ACESSO_FUNCAO_LIMITE = 104;
	public static final int CONSULTA_ESTADO = 105;
	
	/** Atualiza o acesso a uma funcao para um estado Macro operacao */
	public void atualizaAcessoFuncao(ChaveEstadoMacroOperacao chave, String codigoFuncao, boolean acesso) 
		throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

	/** Atualiza o acesso a uma funcao para um estado Macro operacao ao qual está associado um limite */
	public void atualizaAcessoFuncaoComLimite(ChaveEstadoMacroOperacao chave, String codigoFuncao, boolean acesso, CSIBigDecimal limite) 
		throws 
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
			com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
			RemoteException,
			com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
}
