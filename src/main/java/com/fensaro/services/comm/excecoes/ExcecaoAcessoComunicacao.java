package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção de chamada ao servidor de comunicação.
*/
public class ExcecaoAcessoComunicacao extends ExcecaoLocal {
	/**
		Cria uma ExcecaoAcessoComunicacao com o código padrão EX26. 
	*/	
	public ExcecaoAcessoComunicacao () {
		// EX26 is the default code for this exception when the caller gives none.
		super ("EX26");	                           
	}
	
	/**
		Cria uma ExcecaoAcessoComunicacao passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoAcessoComunicacao (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoAcessoComunicacao passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoAcessoComunicacao (String cod, Throwable excecao) {		
		// Keeps the causing exception together with an externally defined code.
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoAcessoComunicacao com o código padrão EX26 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoAcessoComunicacao (Throwable excecao) {		
		// Same default code EX26 as the no-argument constructor, with the cause kept.
		super ("EX26", excecao);
	}		
}
