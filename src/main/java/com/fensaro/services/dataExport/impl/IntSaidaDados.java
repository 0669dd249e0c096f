package com.fensaro.services.dataExport.impl;

import com.fensaro.info.lotes.EntradaProcessamento;

/**
 * Esta interface define os métodos necessários para a saída dos dados exportados.
 * 
 *
 */
public interface IntSaidaDados {

	/**
	 * Este método insere uma nova entrada de processamento no destino.
	 * 
	 * @param pEntrada
	 * @throws ExcecaoInsercaoEntrada - lançada quando ocorre erro na inserção
	 */
	public abstract void insereEntrada(EntradaProcessamento pEntrada) throws ExcecaoInsercaoEntrada;

	/**
	 * Returns the number for the next inserted entry; the exporter calls it once for each entry,
	 * just before insereEntrada.
	 */
	public abstract int getProximoNumeroEntrada() throws ExcecaoProximaEntrada;

}
