package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Adds the lookup of exchange transactions for a key on top of the single-transaction lookup.
 */
public interface IntMontadorTransacaoTroca extends IntMontadorTransacao {
	
	/**
	 * @return Retorna um objeto ArrayList contendo as Transacoes de troca correspondentes.
	 */
	public ArrayList buscaTrocaPorChave(ChaveTransacao trans, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

}
