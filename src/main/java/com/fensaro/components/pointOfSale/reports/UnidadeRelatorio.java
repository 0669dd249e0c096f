/*
 * Static fixed-width helpers shared by report pieces, plus the abstract getRelatorio that each
 * unit implements to render itself as text.
 */
package com.fensaro.components.pointOfSale.reports;

import com.fensaro.components.pointOfSale.ExcecaoObjetoNaoInicializado;

public abstract class UnidadeRelatorio {
	
	public static String LEFT = "left";
	public static String CENTER = "center";
	public static String RIGHT = "right";
	
	/**
	 * Null campo counts as empty and an unknown posicao pads on the right; CENTER adds a space on
	 * each side per pass, so "abc" at 6 becomes 7 wide, then gets the trailing space.
	 */
	public static String formataCampo(String campo, int tamanhoMaximo, String posicao){
		String retorno = "";
    	
		if(campo != null){
    		retorno = campo;
    	}
    	
    	if(retorno.length() < tamanhoMaximo ){
    		while(retorno.length() < tamanhoMaximo){
    			if(posicao.equals(CENTER)){
	    			retorno =" " + retorno + " ";
	    		}else if(posicao.equals(RIGHT)){
		    		retorno = " " + retorno;
		    	}else{
		    		retorno += " ";
		    	}
    		}
    	}else{
    		retorno = retorno.substring(0,tamanhoMaximo);
    	}
    	
		return retorno + " ";
	}

	/**
	 * A multi-character caracter can pass tamanho: ("ab", 5) gives six characters.
	 */
	public static String formataSeparador(String caracter, int tamanho){
		String separador = "";
		
		if(caracter != null && caracter.length() > 0){
			while(separador.length() < tamanho){
				separador += caracter;
			}
		}
		
		return separador;
	}

	public abstract String getRelatorio() throws ExcecaoObjetoNaoInicializado;
}
