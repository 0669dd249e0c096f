/*
 * Declares the data-access contract for summary records: a block of integer operation codes and
 * five methods for identifier lookup, deletion and identifier assignment. Every method declares
 * RemoteException and data-layer exceptions from the excecoes package, so callers must handle
 * both.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.datas.Periodo;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

interface IntAcessoResumos extends IntAcessoCadastroGenerico {
	/**
	 * Operation codes run consecutively from 101 to 126, so a new code needs an unused value
	 * beyond that range.
	 */
	int BUSCAR_CONSOLIDACAO_MOVIMENTO_LOJA = 101;
	int BUSCAR_VENDAS_FAIXA_HORAIA = 102;
	int BUSCAR_ABC_VENDAS_PRODUTOS = 103;
	int BUSCAR_ABC_VENDAS_PRODUTOS_EM_MERCADOLOGICO = 104;
	int BUSCAR_DEMONSTRATIVO_GERAL_VENDAS_ATE_DATA = 105;
	int BUSCAR_DEMONSTRATIVO_GERAL_VENDAS_NA_DATA = 106;
	int BUSCAR_SINTETICO_VENDAS_PRODUTOS = 107;
	int BUSCAR_MERCADOLOGICOS_NO_PERIODO = 108;
	int BUSCAR_NIVEL_MERCADOLOGICO_NA_DATA = 109;
	int BUSCAR_RESUMOS_MERCADOLOGICOS_ATE_NIVEL = 110;
	int BUSCAR_RESUMOS_NIVEL_MERCADOLOGICO_NO_PERIODO = 111;
	int BUSCAR_CONSISTENCIA_VENDAS = 112;
	int BUSCAR_RESUMOS_FECHAMENTO_DIA = 113;
	int BUSCAR_RESUMOS_ABERTOS = 114;
	/**
	 * Despite its name, 115 sits inside the sequence and more codes follow it, so nothing shown
	 * here uses it as an upper bound.
	 */
	int CODIGO_MAXIMO_MAPEAMENTO = 115;
	int BUSCAR_CLONE_RESUMO = 116;
	int BUSCAR_ULTIMO_RESUMO_FECHAMENTO_DIA = 117;
	int CONSULTA_IDENTIFICADOR = 118;
	int CONSULTA_PRODUTO = 119;
	int CONSULTA_COMPONENTE = 120;
	int BUSCAR_POR_DATA_INTERDATA_FORMA_BODERO = 121;
	int BUSCAR_SALDOS = 122;
	int EXCLUI_POR_PERIODO = 123;
	int EXCLUI_RESUMOS_APARTIR = 124;
	int SETA_ID_RES_MAPA_RES = 125;
	int BUSCAR_ABC_VENDAS_PRODUTOS_EM_VIG_MENSAL = 126;

	/**
	 * Takes one of the numeric codes plus a string key and returns a string. Unlike
	 * getIdentificador below, it also declares ExcecaoCADObjetoInexistente for a failed lookup.
	 */
	public abstract String consultaIdentificador(int intConsulta, String chave)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente,
			java.rmi.RemoteException;
	/**
	 * Deletes by the given Periodo, using a string key alongside it.
	 */
	public abstract void excluiResumosPorPeriodo(
		Periodo periodo,
		String chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			java.rmi.RemoteException;
	/**
	 * The first argument is a count of hours to go back; the second is the same kind of string key
	 * as the other methods.
	 */
	public abstract void excluiUltimosResumosMapaResumos(
		int qtdHorasRetroagir,
		String chave)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			java.rmi.RemoteException;
	/**
	 * Pairs a numeric identifier with a string value.
	 */
	public abstract void setIdentificadorResumoMapaResumo(
		long identificador,
		String valor)
		throws
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADObjetoInexistente,
			java.rmi.RemoteException;
	/**
	 * Declares no ExcecaoCADObjetoInexistente, so callers of this variant need not handle a
	 * missing-object case.
	 */
	public abstract String getIdentificador(
		int intConsultaIdentificador,
		String strKey)
		throws
			java.rmi.RemoteException,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal;
}
