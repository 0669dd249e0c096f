/*
 * Contract for file mappers: identificaMapeador tells whether a mapper accepts a file, and
 * converte turns that file into a Transacao. The constants hold shared error codes and the
 * configuration key for debug output.
 */
package com.fensaro.components.sdi.frameworkexportacao;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.sdi.ExcecaoMapeamentoArquivo;

public interface IntMapArquivoTransacao {
	
	public static final String SDIPIE39 = "SDIPIE39"; 
	public static final String SDIPIE40 = "SDIPIE40";
	public static final String SDIPIE41 = "SDIPIE41";
	public static final String ERRO_CONVERSAO_NUMERICA = "SDIPIE37";
	public static final String ERRO_LINHA_INVALIDA = "SDIPIE38";
	public static final String DEBUG = "Debug";
		
		
	public boolean identificaMapeador(String nomeArquivo) ;
	
	public Transacao converte(String nomeArquivo)
			throws ExcecaoMapeamentoArquivo;
	
	
	
}
