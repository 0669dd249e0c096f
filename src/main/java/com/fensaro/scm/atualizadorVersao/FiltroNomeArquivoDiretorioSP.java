/*
 * A FilenameFilter that compares a trimmed file name with a trimmed template character by
 * character, case-sensitive, where a '$' as the template's last character stands for any non-empty
 * suffix.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;

import java.io.File;
import java.io.FilenameFilter;

public class FiltroNomeArquivoDiretorioSP implements FilenameFilter{
	
	private String nomeTemplate;

	public FiltroNomeArquivoDiretorioSP(String template) throws ExcecaoNomeArquivoInvalido{
		if((template == null) || template.trim().equals("")){
			throw new ExcecaoNomeArquivoInvalido("EXC043");
		}
		
		this.nomeTemplate = template.trim();
	}
	
	public boolean accept (File dir, String nomeArq){	
		int i=0, maxTemplate=0, maxNome=0;
		int j=0;
		boolean deveAceitar = false;
		
		if (nomeArq == null || nomeArq.trim().equals("")){
			return false;
		}
				
		nomeArq = nomeArq.trim();
		
		maxTemplate = this.nomeTemplate.length();
		maxNome = nomeArq.length();
		
		boolean getTheHellOut = false;
		
		// '$' como ultimo caractere do template aceita qualquer sufixo
		while (i < maxTemplate && j < maxNome && !deveAceitar && !getTheHellOut) {
			if (this.nomeTemplate.charAt(i) == nomeArq.charAt(j)) {
				i++;
				j++;
			} else if (this.nomeTemplate.charAt(i) == '$') {
				if(i < (maxTemplate - 1)){
					// Setting both indices to -1 makes the final length check fail, so a mismatch,
					// or a '$' before the template's end, rejects the name.
					i=-1;
					j=-1;	
					getTheHellOut = true;				
				}else{
					deveAceitar =true;
				}
			}else{
				i=-1;
				j=-1;	
				getTheHellOut = true;
			}
		}		

		// With template "SP$", "SPX1" is accepted at the '$', while "SP" stops with i=2 < 3 and is
		// rejected; with template "AB", "ABC" stops with j=2 < 3 and is rejected.
		if (i==maxTemplate && j == maxNome){
			deveAceitar = true;			
		}		
		
		return deveAceitar;
	}
}
