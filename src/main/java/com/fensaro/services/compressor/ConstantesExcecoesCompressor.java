/*
 * Error codes, one distinct COMPAC string per failure, that the compressor classes pass to
 * ExcecaoCompressao and ExcecaoLocal when they reject input or fail.
 */
package com.fensaro.services.compressor;

public interface ConstantesExcecoesCompressor {

	public final static String EXCECAO_ERRO_COMPRESSOR = "COMPAC01";
	public final static String EXCECAO_NOME_ARQUIVO_INVALIDO = "COMPAC02";
	public final static String EXCECAO_NOME_DIRETORIO_INVALIDO = "COMPAC03";
	public final static String EXCECAO_ARQUIVO_INEXISTENTE = "COMPAC04";
	public final static String EXCECAO_ERRO_ENTRADA_SAIDA = "COMPAC05";
	public final static String EXCECAO_ARQUIVO_MENOR_LIMITE = "COMPAC06";	
	public final static String EXCECAO_LISTA_ARQUIVOS_INVALIDA = "COMPAC07";
	/**
	 * Thrown by setLimite when the new limit is negative, for example -1.
	 */
	public final static String EXCECAO_LIMITE_INVALIDO = "COMPAC08";
	public final static String EXCECAO_ZIP_INVALIDO = "COMPAC09";
	public final static String EXCECAO_ERRO_CMD_EXTERNO = "COMPAC10";
    /**
     * Thrown by FachadaCompressao when it cannot instantiate the configured format class through
     * reflection.
     */
    public final static String EXCECAO_INSTANCIA_COMPRESSOR = "COMPAC11";
}
