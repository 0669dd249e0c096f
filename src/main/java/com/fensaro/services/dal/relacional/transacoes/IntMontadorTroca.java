package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.sql.Connection;
import java.util.ArrayList;

/**
 * Exchange lookups that need the sale already built from the exchange's origin NSU, so the sale is
 * passed in rather than read again.
 */
public interface IntMontadorTroca {
	
	/**
	 * Recupera a transação de troca no banco relacional montando a transação com base no objeto <code>TransVendaComPedido</code> passado.
	 * 
	 * @param trans Chave da transação de troca
	 * @param transVenda Transação de venda gerada a partir da NSU de origem da troca 
	 */
	public Transacao buscaPorChave(ChaveTransacao trans, TransVendaComPedido transVenda, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Recupera a troca que deu origem a transação de devolução passada como parametro.
	 * 
	 * @param trans Chave da transação de devolução gerada por uma troca
	 */
	public ArrayList buscaTrocaPorChave(ChaveTransacao trans, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

}
