package com.fensaro.components;

import com.fensaro.info.transacoes.ChaveTransacao;

/**
 * Controle do último NSU utilizado pelo emissor e pelo receptor
 * */
public interface IntControleNSU {
	/**
	 * Lê o último NSU utilizado pelo emissor
	 */
	public ChaveTransacao readUltimoNSUTx() throws ExcecaoIOControleNSU;

	/**
	 * Atualiza o último NSU utilizado pelo emissor
	 * @param aux
	 */
	public void updateUltimoNSUTx(ChaveTransacao aux) throws ExcecaoIOControleNSU;


	/**
	 * Lê o último NSU utilizado pelo receptor
	 */
	public ChaveTransacao readUltimoNSURx() throws ExcecaoIOControleNSU;

	/**
	 * Atualiza a chave relativa ao último NSU utilizado pelo receptor
	 * @param aux
	 */
	public void updateUltimoNSURx(ChaveTransacao aux) throws ExcecaoIOControleNSU;

}
