/*
 * A FilenameFilter that accepts a file whose name, with the text after its last dot removed,
 * equals the configured base name, ignoring case.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;

import java.io.File;
import java.io.FilenameFilter;

public class FiltroArquivosBaseOperacoes implements FilenameFilter{
	
	private String nomeArquivo;
	
	public FiltroArquivosBaseOperacoes(String nomeArq) throws ExcecaoNomeArquivoInvalido{
		if(nomeArq == null || nomeArq.trim().equals("")){
			throw new ExcecaoNomeArquivoInvalido("EXC081");
		}
		
		this.nomeArquivo = nomeArq.trim();
	}

	public boolean accept (File dir, String nomeArq){	
		boolean deveAceitar = false;
		
		if (nomeArq == null || nomeArq.trim().equals("")){
			return false;
		}
		
		// compara o nome sem a extensao
		int pos = nomeArq.lastIndexOf(".");
		String arqVerificado = "";
		if(pos == -1){
			arqVerificado = nomeArq;
		}else{
			// Only the last extension is cut off: with base name "base", "BASE.dat" is accepted,
			// but "base.tar.gz" becomes "base.tar" and is rejected.
			arqVerificado = nomeArq.substring(0,pos);
		}
		
		if(arqVerificado.equalsIgnoreCase(this.nomeArquivo)){
			deveAceitar = true;
		}
		
		return deveAceitar;
	}
}
