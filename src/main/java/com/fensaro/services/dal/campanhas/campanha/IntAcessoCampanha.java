package com.fensaro.services.dal.campanhas.campanha;

import com.fensaro.info.datas.Data;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

import java.rmi.RemoteException;

/**
 * Interface que implementa o acesso à campanha.
 * 
 */
public interface IntAcessoCampanha extends IntAcessoCadastroGenerico {

	/**
	 * Busca campanha pela descricao da campanha ou subcampanha
	 */
	public static final int BUSCAR_DESCRICAO = 100;

	/**
	 * Busca campanha pela descricao da campanha ou subcampanha através do string filtro
	 */
	public static final int BUSCAR_DESCRICAO_PAGINADA = 101;

	/**
	 * Busca todas as campanhas de um identificador de campanha e data de vencimento
	 */
	public static final int BUSCAR_CAMPANHAS = 102;

	/**
	 * Apaga as campanhas vencidas
	 */
	public static final int APAGA_CAMPANHAS_VENCIDAS = 105;
	
	/**
	 * Busca todas as campanhas que satisfaçam as chaves informadas
	 */
	public static final int BUSCAR_CAMPANHAS_POR_CHAVES = 103;

	/**
	 * Busca todos os maps de campanhas e itens que serão utilizados na integração.
	 */
	public static final int BUSCAR_MAPS_CAMPANHAS_ITENS = 104;
	
	/**
	 * Operation key passed to busca; must not reuse a value already taken by another key in this
	 * interface.
	 */
	public static final int BUSCAR_CAMPANHAS_CLIENTE_CARTAO_PERNAMB = 106;
	
	/**
	 * Operation key for busca; the keys run 100 to 107 and each must stay distinct so the
	 * implementation can tell the requests apart.
	 */
	public static final int BUSCAR_CAMPANHAS_POR_COLECAO_CHAVES_CAMPANHA = 107;
	
	
	/**
	 * Removes the campaigns that have expired by the given date and returns the number removed; it
	 * requires a transaction in progress.
	 */
	public int apagaCampanhasVencidas(Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
	

}
