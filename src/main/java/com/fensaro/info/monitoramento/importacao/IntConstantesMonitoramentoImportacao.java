/*
 * Holds the message-file name and, for each detail field of an import log, a lookup key and a
 * default label. ParametrosImportacaoMonitoramento opens MensagensPorArquivo with
 * NOME_PROP_MSG_IMPORTACAO and reads each key's description. When a lookup throws, it falls back
 * to the matching _DEF text. LogMonitoramentoImportacao.getInfEspecificaCompleto then writes each
 * label in front of its value.
 */
package com.fensaro.info.monitoramento.importacao;

/**
 * Esta interface contém todas as constantes usadas na classe Log Monitoramento Importacao.
 */
public interface IntConstantesMonitoramentoImportacao {

	/**
	 * Nome do arquivo properties que contém todas as mensagens do módulo de importação para monitoramento.
	 */
	public static final String NOME_PROP_MSG_IMPORTACAO = "MensImpMonitoramento";

	/**
	 * Each key equals its own constant name. If a key is renamed without the matching entry in the
	 * message file, the lookup throws and the _DEF label is used instead.
	 */
	public static final String LA_CODIGO_LOJA_IMP = "LA_CODIGO_LOJA_IMP";
	public static final String LA_DATA_REFERENCIA = "LA_DATA_REFERENCIA";
	public static final String LA_DATA_HORA_INICIO = "LA_DATA_HORA_INICIO";
	public static final String LA_DATA_HORA_FIM = "LA_DATA_HORA_FIM";
	public static final String LA_NOME_TABELA = "LA_NOME_TABELA";
	public static final String LA_NOME_ARQUIVO_ZIP = "LA_NOME_ARQUIVO_ZIP";
	public static final String LA_NOME_ARQUIVO_ORI = "LA_NOME_ARQUIVO_ORI";
	public static final String LA_DIR_ARQUIVO_ZIP = "LA_DIR_ARQUIVO_ZIP";
	public static final String LA_DIR_ARQUIVO_ORI = "LA_DIR_ARQUIVO_ORI";
	public static final String LA_DIR_DESTINO_ZIP = "LA_DIR_DESTINO_ZIP";
	public static final String LA_QTD_REG_LIDOS = "LA_QTD_REG_LIDOS";
	public static final String LA_QTD_REG_GRAVADOS = "LA_QTD_REG_GRAVADOS";
	
	/**
	 * Defaults end in a colon and a space because the value is appended right after. For example,
	 * a null table name gives "Nome da Tabela: N/I".
	 */
	public static final String LA_CODIGO_LOJA_IMP_DEF = "Codigo da Loja referente aos Dados em Importacao: ";
	public static final String LA_DATA_REFERENCIA_DEF = "Data de Movimento: ";
	public static final String LA_DATA_HORA_INICIO_DEF = "Data e Hora de Inicio: ";
	public static final String LA_DATA_HORA_FIM_DEF = "Data e Hora de Fim: ";
	public static final String LA_NOME_TABELA_DEF = "Nome da Tabela: ";
	public static final String LA_NOME_ARQUIVO_ZIP_DEF = "Nome do Arquivo Compactado: ";
	public static final String LA_NOME_ARQUIVO_ORI_DEF = "Nomo do Arquivo de Origem: ";
	public static final String LA_DIR_ARQUIVO_ZIP_DEF = "Diretorio do Arquivo Compactado: ";
	public static final String LA_DIR_ARQUIVO_ORI_DEF = "Diretorio do Arquivo de Origem: ";
	public static final String LA_DIR_DESTINO_ZIP_DEF = "Diretorio de Destino do Arquivo Compactado: ";
	/**
	 * The read and written counts are appended as ints, so a fresh log shows "Quantidade de
	 * Registros Lidos: 0".
	 */
	public static final String LA_QTD_REG_LIDOS_DEF = "Quantidade de Registros Lidos: ";
	public static final String LA_QTD_REG_GRAVADOS_DEF = "Quantidade de Registros Gravados: ";
	
}
