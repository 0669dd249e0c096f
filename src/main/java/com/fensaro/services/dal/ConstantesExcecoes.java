package com.fensaro.services.dal;

/**
* Armazenador de constantes para excecoes
*/
public interface ConstantesExcecoes
{
	//-------------- Excecoes ------------------------
	//Erro comum de acesso a banco de dados
	public static final String EXCECAO_ERRO_ACESSO = "DAL01";
	//Erro caso tente incluir objeto ja existindo
	public static final String EXCECAO_OBJETO_JA_EXISTENTE = "DAL02";
	//Erro caso objeto nao exista no banco
	public static final String EXCECAO_OBJETO_INEXISTENTE = "DAL03";
	//Erro caso a opcao de acesso ao banco seja invalida
	public static final String EXCECAO_ACESSO_OPCAO_INVALIDA = "DAL04";
	//Erro caso nao haja permissao de escrita no banco dados
	public static final String EXCECAO_SEM_PERMISSAO_DE_ESCRITA = "DAL05";
	//Erro caso nao haja transacao em andamento
	public static final String EXCECAO_NAO_HA_TRANSACAO = "DAL06";
	//Erro caso ja exista uma transacao em andamento
	public static final String EXCECAO_JA_EXISTE_TRANSACAO = "DAL07";
	//Erro generico
	public static final String EXCECAO_ERRO_GENERICO = "DAL08";
	//Erro caso o banco de dados retorne nulo
	public static final String EXCECAO_SEM_VALOR_RETORNO = "DAL14";		
	//Erro caso o banco de dados seja nulo
	public static final String EXCECAO_BANCO_NULO = "DAL15";		
	//Erro caso a operacao seja invalida
	public static final String EXCECAO_TIPO_OPERACAO_INVALIDO = "DAL16";		
	//Erro de problema na conexao
	public static final String EXCECAO_PROBLEMA_CONEXAO = "DAL17";
	//Erro caso o host informado na conexao nao seja valido
	public static final String EXCECAO_HOST_INVALIDO = "DAL18";
	//Erro caso o banco informado nao seja suportado
	public static final String EXCECAO_BANCO_INVALIDO = "DAL19";
	//Erro caso o ObjectStore nao seja achado
	public static final String EXCECAO_OBJECT_STORE_NAO_ACHADO = "DAL20";
	//Erro caso o PSEPro nao seja achado
	public static final String EXCECAO_PSE_NAO_ACHADO = "DAL21";
	//Erro caso o diretorio padrao informado nao seja valido
	public static final String EXCECAO_DIRETORIO_INVALIDO = "DAL22";
	//Erro caso o banco seja somente de leitura
	public static final String EXCECAO_BANCO_READONLY = "DAL23";
	//Erro caso o banco esteja corrompido
	public static final String EXCECAO_BANCO_CORROMPIDO = "DAL24";
	//Erro na hora de fazer o touch
	public static final String EXCECAO_ERRO_TOUCH = "DAL25";
	//Erro de backup
	public static final String EXCECAO_ERRO_BACKUP = "DAL26";
	//Erro caso a classe do objeto nao tenha sido pos-processada
	public static final String EXCECAO_CLASSE_NAO_POS_PROCESSADA = "DAL27";
	//Erro caso a requisicao atinja o tempo limite
	public static final String EXCECAO_TIMEOUT = "DAL28";
	//Erro caso o parametro do metodo seja invalido
	public static final String EXCECAO_PARAMETRO_INVALIDO = "DAL29";
	//Erro de programacao do DAL
	public static final String EXCECAO_ERRO_PROGRAMACAO_DAL = "DAL30";			
	//Erro caso os stubs necessarios nao tenham sido gerados
	public static final String EXCECAO_FALTA_STUB = "DAL31";
	//Erro caso a classe seja incompativel
	public static final String EXCECAO_CLASSE_INCOMPATIVEL = "DAL32";
	//Erro caso o root seja incompativel
	public static final String EXCECAO_ROOT_INCOMPATIVEL = "DAL33";
	//Erro caso o banco esteja fechado
	public static final String EXCECAO_BANCO_FECHADO = "DAL34";
	//Erro de transacao em startup
	public static final String EXCECAO_TRANSACAO_STARTUP = "DAL35";
	//Erro caso o backup seja nulo
	public static final String EXCECAO_BACKUP_NULO = "DAL36";
	//Erro caso a chave seja nula
	public static final String EXCECAO_CHAVE_NULA = "DAL37";
	//Erro caso uma constante nao seja encontrada
	public static final String EXCECAO_CONSTANTE_NAO_ENCONTRADA = "DAL38";
	//Erro ao ler uma constante
	public static final String EXCECAO_ERRO_LENDO_CONSTANTE = "DAL39";
	//Erro ao registrar um objeto
	public static final String EXCECAO_REGISTRANDO_OBJETO= "DAL40";
	//Erro ao fazer a copia da base
	public static final String EXCECAO_COPIA_BASE= "DAL41";
	//Erro de classe sem backup
	public static final String EXCECAO_CLASSE_SEM_BACKUP = "DAL42";
	//Erro caso a opcao informada seja invalida
	public static final String EXCECAO_OPCAO_INVALIDA= "DAL43";
	//Erro caso o codigo informado seja invalido
	public static final String EXCECAO_CODIGO_INVALIDO = "DAL44";
	//Erro acontecido ao tentar abrir um banco jah aberto
	public static final String EXCECAO_BANCO_ABERTO= "DAL45";
	//Erro acontecido ao tentar apagar um banco jah apagado
	public static final String EXCECAO_BANCO_JA_APAGADO= "DAL46";
	//Erro caso um banco precise ser apagado, mas nao foi
	public static final String EXCECAO_BANCO_NAO_FOI_APAGADO= "DAL47";
}
