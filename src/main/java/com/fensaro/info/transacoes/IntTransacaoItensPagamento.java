package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;

/**
 * 
 * Especifica uma primitiva de Transacao que possua itens e meios de pagamento.
 *
 */
public interface IntTransacaoItensPagamento {
	/**
	 * Contract for transactions that carry items and payment means.
	 */
	public String getCodigoLoja();
	public Data getData();
	public int getNumeroCupom();
	public String getStatus();
	public ConjuntoEventoTransacao getConjuntoEventoTransacoes();
	/**
	 * Replaces the whole event set held by the transaction.
	 */
	public void setConjuntoEventoTransacoes( ConjuntoEventoTransacao conjuntoEventoTransacoes );
	public Chave getChave();
	/**
	 * String form of the key returned by getChave.
	 */
	public String getChaveString();
}
