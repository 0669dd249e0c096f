package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta excecao indica que houve um problema na tentativa de construcao de uma linha de RTCL.
 */


public class ExcecaoConstrucaoLinhaRTCL extends ExcecaoLocal {

	/**
	 * The base exception is kept here and not passed to super, so generic cause handling in the
	 * superclass will not see it.
	 */
	private Exception nestedExc;
	
	/** 
	 * Construtor. Instancia uma excecao a partir de um codigo e da excecao
	 * que serviu de base para a excecao que esta sendo construida.
	 * 
	 * @param codigo
	 * @param exc
	 */
	 
	public ExcecaoConstrucaoLinhaRTCL(String codigo, Exception exc) {
		super(codigo);
		// May be null. Only the one constructor exists, so every instance has this field set,
		// possibly to null.
		nestedExc=exc;
	}
	
	/**
	 * Retorna a excecao aninhada a esta excecao. 
	 * @return  Excecao aninhada
	 */
	public Exception getNestedExc(){
		return nestedExc;
	}

}
