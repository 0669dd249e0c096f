package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção de timeout.
*/
public class ExcecaoTimeout extends ExcecaoLocal {
	/**
		Cria uma ExcecaoTimeout com o código padrão EX32. 
	*/	
	public ExcecaoTimeout () {
		// EX32 is the default code for timeouts when the caller gives none.
		super ("EX32");	                           
	}
	
	/**
		Cria uma ExcecaoTimeout passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoTimeout (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoTimeout passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoTimeout (String cod, Throwable excecao) {		
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoTimeout com o código padrão EX32 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoTimeout (Throwable excecao) {		
		// Same default code EX32 as the no-argument constructor, with the cause kept.
		super ("EX32", excecao);
	}		
}
