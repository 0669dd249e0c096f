/*
 * String error codes passed as codErro to the local SQL-utility exceptions. ERRO_EXECUTE_QUERY is
 * the default code that ExcecaoErroSQL falls back to.
 */
package com.fensaro.sql.excecoes;

public interface ConstantesCodErrosSqlUtil {
	public static final String ERRO_EXECUTE_QUERY =	"EXCECAO_ERRO_EXECUTE_QUERY";
	public static final String ERRO_PREENCHIMENTO_TEMPLATE = "EXCECAO_ERRO_PREENCHIMENTO_TEMPLATE";

	public static final	String PARAMETRO_INVALIDO = "PARAMETRO_INVALIDO";
	public static final String ERRO_MAP_DETALHE	= "ERRO_MAP_DETALHE";	
	public static final String CONEXAO_NULA = "CONEXAO_NULA";
	public static final	String MAPEADOR_OBJETO_NULO = "MAPEADOR_OBJETO_NULO";	
}
