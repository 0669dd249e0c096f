package com.fensaro.info.tiposGerais;

/**
 * Key names read from the TEF configuration file named ARQ_CONFIG.
 */
public interface IntConstantesTEF 
{	
	/**
	 * Nome do arquivo de configuração.
	 */
	static final String ARQ_CONFIG = "ConfAPITEF";
	
	/**
	 * Campo para o número do estabelecimento.
	 */
	static final String NUM_ESTAB = "ESTABELECIMENTO";
	
	/**
	 * Campo para o Timeout
	 */
	static final String TIMEOUT = "TIMEOUT";

	/**
	 * Campo para o tipo do CTF
	 */	
	static final String TIPO_CTF = "TIPO";
	
	/**
	 * Campo para definir a versão da API
	 */	
	static final String VERSAO_API = "VERSAO";

	/**
	 * Campo para definir o timeout de autorização para o CTF
	 */	
	static final String TIMEOUT_AUTORIZACAO_CONVENIO = "TIMEOUT_AUTORIZACAO_CONVENIO";

	/**
	 * Campo para definir o timeout de devolução para o CTF
	 */	
	static final String TIMEOUT_DEVOLUCAO_CONVENIO = "TIMEOUT_DEVOLUCAO_CONVENIO";
	
}
