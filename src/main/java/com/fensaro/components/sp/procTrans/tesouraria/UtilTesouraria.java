/*
 * Builds and parses semicolon-separated string keys for treasury transactions. One method flattens
 * a ChaveTransacao into nine fields. The other method extracts the tenth field from a longer key.
 */
package com.fensaro.components.sp.procTrans.tesouraria;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import java.util.StringTokenizer;

/**
 * Classe de uteis lidar com dados da Tesouraria
 */
public class UtilTesouraria {
	
	/**
	 * Field order is store, PDV, year, month, day, hour, minute, second, number, and each field is
	 * followed by ";". For store 33, PDV 18, 29/11/2001 10:05:00 and number 14, this gives
	 * "33;18;2001;11;29;10;5;0;14;". The values are not zero-padded.
	 */
	public static String getChaveTransacao(ChaveTransacao chaveTransacao){
		//----------------------------------------------------------------------------------------
		String chave = new StringBuffer(String.valueOf(chaveTransacao.getCodigoLoja())).append(";")
														.append(chaveTransacao.getCodigoPdv()).append(";")
														.append(chaveTransacao.getData().getAno()).append(";")
														.append(chaveTransacao.getData().getMes()).append(";")
														.append(chaveTransacao.getData().getDia()).append(";")
														.append(chaveTransacao.getData().getHora().getHoras()).append(";")
														.append(chaveTransacao.getData().getHora().getMinutos()).append(";")
														.append(chaveTransacao.getData().getHora().getSegundos()).append(";")
														.append(chaveTransacao.getNumero()).append(";").toString();
		//----------------------------------------------------------------------------------------														
		return chave;

	}
	
	/**
	 * Needs at least ten tokens and returns the tenth, which comes right after the nine fields of
	 * a key built by getChaveTransacao. For example, "33;18;2001;11;29;10;5;0;14;7" returns "7".
	 * StringTokenizer skips empty fields, so ";;" does not count as a token and shifts the later
	 * positions.
	 */
	public static String getNSUEventoTransacaoEmChaveDadosRec(String chaveDadosRecNaTransacao) throws ExcecaoParametroInvalido {
		
	    StringTokenizer tokenizer = 
	      new StringTokenizer(chaveDadosRecNaTransacao,";");
	    String token[] = null;
	    int tamanho = tokenizer.countTokens();
	    
	    if (tamanho < 10)
	    	throw new ExcecaoParametroInvalido();
	    token = new String[tamanho];
	    
	    //Leia stringtokenizer e armazene os campos em um vetor
	    int i = 0;
	    while (tokenizer.hasMoreTokens()) {
	      token[i] = tokenizer.nextToken();
	      i++;
	    }
	   
	    return token[9];
	}

}
