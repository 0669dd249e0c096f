package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção grave de acesso ao banco de dados de comunicação.
*/
public class ExcecaoGraveAcessoBDComunicacao extends ExcecaoLocal {
	/**
		Cria uma ExcecaoGraveAcessoBDComunicacao com o código padrão EX29. 
	*/	
	public ExcecaoGraveAcessoBDComunicacao () {
		// EX29 is the default code for this serious database exception when the caller gives none.
		super ("EX29");	                           
	}
	
	/**
		Cria uma ExcecaoGraveAcessoBDComunicacao passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoGraveAcessoBDComunicacao (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoGraveAcessoBDComunicacao passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoGraveAcessoBDComunicacao (String cod, Throwable excecao) {		
		// Keeps the causing exception together with an externally defined code.
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoGraveAcessoBDComunicacao com o código padrão EX29 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoGraveAcessoBDComunicacao (Throwable excecao) {		
		// Same default code EX29 as the no-argument constructor, with the cause kept.
		super ("EX29", excecao);
	}		
}
