/*
 * Holds the keys that GerenciadorParametrosSC, which implements this interface, passes to
 * ConfigSC.getConstante to read SC settings. Each value equals its constant's name, so changing a
 * string changes which setting is read.
 */
package com.fensaro.components.sc;

/**
* Interface que contem todas as chaves dos parametros
* a serem recuperados pelo SC
*/
public interface IntConstantesParametrosSC {
	//Parametros de um host
	static final String DIR_BACKUP_BASE = "DIR_BACKUP_BASE";
	/**
	 * A semicolon-separated list of store codes; each code is loaded as a Loja, and the last one
	 * supplies the SC movement date.
	 */
	static final String COD_LOJA_ASSOCIADA = "COD_LOJA_ASSOCIADA";
	static final String IP_SC = "IP_SC";
	static final String PORTA_SC = "PORTA_SC";
	static final String IP_EP = "IP_EP";
	static final String PORTA_EP = "PORTA_EP";
	/**
	 * Read with Integer.parseInt, so a non-numeric value makes getParametrosSC throw.
	 */
	static final String TIMEOUT_SERVER = "TIMEOUT_SERVER";
	static final String PORTA_COMPONENTES = "PORTA_COMPONENTES";
	static final String PORTA_EP_COM = "PORTA_EP_COM";
	static final String DIR_BASE_COMPONENTE = "DIR_BASE_COMPONENTE";
	static final String DIR_LOTE_COMPONENTE = "DIR_LOTE_COMPONENTE";
	static final String DIR_BASE_EPSP_TMP = "DIR_BASE_EPSP_TMP";
	static final String DIR_BASE_EPSP_FTP = "DIR_BASE_EPSP_FTP";
	static final String DIR_BASE = "DIR_BASE";			
	
	//Parametros de uma loja
	static final String DIGITO_CGC_LOJA = "DIGITO_CGC_LOJA";
	/**
	 * The store keys are read only when the database lookup of a Loja fails.
	 */
	static final String NOME_FANTASIA_LOJA = "NOME_FANTASIA_LOJA";
	static final String NOME_LOJA = "NOME_LOJA";
	static final String VALOR_CGC_LOJA = "VALOR_CGC_LOJA";
	static final String DIR_LOTE_SC = "DIR_LOTE_SC";
	
	//Parametros de acesso ftp
	static final String SENHA_FTP = "SENHA_FTP";
	static final String USUARIO_FTP = "USUARIO_FTP";
	static final String NUM_ENTRADAS_CARGA_BASE = "NUM_ENTRADAS_CARGA_BASE";
	
	static final String IP_FTP = "IP_FTP";
	static final String PORTA_FTP = "PORTA_FTP";
	
	static final String DIR_BASE_COMPONENTE_FTP = "DIR_BASE_COMPONENTE_FTP";
	static final String DIR_LOTE_COMPONENTE_FTP = "DIR_LOTE_COMPONENTE_FTP";  
	
	static final String DIAS_LIMPEZA_ARQUIVOS = "DIAS_LIMPEZA_ARQUIVOS";
	/**
	 * Parsed with Boolean.valueOf, so any value other than "true", in any case, gives false.
	 */
	static final String LIBERA_BASE_AUTO = "LIBERA_BASE_AUTO";
	static final String IND_ZIP_UNICO = "IND_ZIP_UNICO";
	static final String IND_REALIZA_BACKUP_BASES = "IND_REALIZA_BACKUP_BASES"; 
}
