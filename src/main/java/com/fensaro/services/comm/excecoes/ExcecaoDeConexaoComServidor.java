package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção de conexão com o servidor.
*/
public class ExcecaoDeConexaoComServidor extends ExcecaoLocal {
	/**
		Cria uma ExcecaoDeConexaoComServidor com o código padrão EX28. 
	*/	
	public ExcecaoDeConexaoComServidor () {
		// EX28 is the default code for this exception when the caller gives none.
		super ("EX28");	                           
	}
	
	/**
		Cria uma ExcecaoDeConexaoComServidor passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoDeConexaoComServidor (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoDeConexaoComServidor passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoDeConexaoComServidor (String cod, Throwable excecao) {		
		// Keeps the causing exception together with an externally defined code.
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoDeConexaoComServidor com o código padrão EX28 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoDeConexaoComServidor (Throwable excecao) {		
		// Same default code EX28 as the no-argument constructor, with the cause kept.
		super ("EX28", excecao);
	}		
}
