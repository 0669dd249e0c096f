package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção grave de acesso ao banco de dados de transação.
*/
public class ExcecaoGraveAcessoBDTransacao extends ExcecaoLocal {
	/**
		Cria uma ExcecaoGraveAcessoBDTransacao com o código padrão EX30. 
	*/	
	public ExcecaoGraveAcessoBDTransacao () {
		// EX30 is the default code for this serious database exception when the caller gives none.
		super ("EX30");	                           
	}
	
	/**
		Cria uma ExcecaoGraveAcessoBDTransacao passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoGraveAcessoBDTransacao (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoGraveAcessoBDTransacao passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoGraveAcessoBDTransacao (String cod, Throwable excecao) {		
		// Keeps the causing exception together with an externally defined code.
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoGraveAcessoBDTransacao com o código padrão EX30 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoGraveAcessoBDTransacao (Throwable excecao) {		
		// Same default code EX30 as the no-argument constructor, with the cause kept.
		super ("EX30", excecao);
	}		
}
