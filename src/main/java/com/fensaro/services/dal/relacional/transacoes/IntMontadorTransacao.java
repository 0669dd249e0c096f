package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.Connection;

/**
 * Implementations rebuild one transaction from its key, reading through the caller's connection.
 */
public interface IntMontadorTransacao
{
	/**
	 * Este método reconstrói uma transação a partir da sua chave, usando os dados
	 * registrados no banco de dados a respeito da transação buscada.
	 */
	public Transacao buscaPorChave(ChaveTransacao trans, Connection con)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
