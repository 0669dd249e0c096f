package com.fensaro.services.dal;

/**
* Apenas armazenador de constantes.
**/
public interface ConstantesDAL
{
	//Constantes utilizadas para o controle dos timers
	public static final int START_TIMER = 0;
	/**
	 * The timer values are 0, 1 and 2 (START, STOP, RESTART). Their relative offsets matter if
	 * START_TIMER changes.
	 */
	public static final int STOP_TIMER = START_TIMER+1;
	public static final int RESTART_TIMER = START_TIMER+2;

	//Constantes para os parametros do banco
	public static final String LOCAL_HOST = "127.0.0.1";
	public static final String PSEPRO = "PSEPro";
	public static final String OBJECTSTORE = "ObjectStore";
	public static final String NOME = "nome";
	public static final String URL = "url";
	/**
	 * The value is derived from URL, giving "urlEspelho-0" and "urlEspelho-1".
	 */
	public static final String URL_ESPELHO_0 = URL+"Espelho-0";
	public static final String URL_ESPELHO_1 = URL+"Espelho-1";
	public static final String TIMEOUT = "timeout";
	public static final String SERVIDORES_LEITURA = "servidores";
	public static final String SERVIDOR_ESCRITA = "servidorEscrita";
	public static final String CONEXAO_AUTOMATICA = "conexaoAutomatica";
	public static final String PORTA_INICIAL = "portaInicial";
	public static final String PORTAS = "portas";
	public static final String TIPO_BANCO = "banco";
	public static final String THREADS_BANCO = "threads";
	public static final String DIRETORIO_PADRAO = "diretorioPadrao";
	public static final String ARQUIVO_PADRAO = "arquivoPadrao";

	//Constantes utilizadas para o tipo de operacao na hora de obter acesso ao banco de dados
	public static final int OP_ESCRITA = 0;
	/**
	 * The values are 0, 1 and 2. getAcesso switches on exactly these, and any new value falls into
	 * its fatal default branch.
	 */
	public static final int OP_LEITURA = OP_ESCRITA + 1;
	public static final int OP_LEITURA_N_SERVIDORES = OP_LEITURA + 1;
}
