package com.fensaro.services.dal;

/**
 * Parameters for database transaction
 */
public interface BancoDeDados 
{
	/** valor pré-estabelecido para iniciar uma transação para escrita */
	public static final int TRANS_ATUALIZACAO = 7;
	/** valor pré-estabelecido para iniciar uma transação para leitura */
	public static final int TRANS_LEITURA = 6;
	/** 
	 * pré-estabelecido para commitTrasaction: atualiza a base mas todos os 
	 * objetos existentes em memória local são perdidos
	 */
	public static final int COMMIT_HOLLOW = 2;
	/** 
	 * pré-estabelecido para commitTrasaction: atualiza apenas a base local;
	 * a base central não é afetada
	 */
	public static final int COMMIT_STALE = 1;
	/** 
	 * pré-estabelecido para commitTrasaction: atualiza a base e não apaga objetos
	 * existentes em memória local
	 */
	public static final int COMMIT_TRANSIENT = 5;
	/**
	 * Indica que não há transação ativa
	 */
	public static final int NAO_HA_TRANSACAO = -1;
	
}
