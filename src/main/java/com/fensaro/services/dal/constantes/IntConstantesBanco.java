package com.fensaro.services.dal.constantes;

public interface IntConstantesBanco {
	// Tipos de transacoes
	/**
	 * Transacao de atualizacao (leitura e escrita).
	 */
	public final static int TRANS_ATUALIZACAO = 7;
	/**
	 * Transacao de leitura.
	 */
	public final static int TRANS_LEITURA = 6;
	/**
	 * Indica que nao ha transacao.
	 */
	public final static int NAO_HA_TRANSACAO = 999;
	
	/**
	 * Same kinds as above but without a timeout; the value is only passed on, so it must match
	 * what the transaction layer expects.
	 */
	public final static int TRANS_ATUALIZACAO_SEM_TIMEOUT = 30;
	public final static int TRANS_LEITURA_SEM_TIMEOUT = 31;
}
