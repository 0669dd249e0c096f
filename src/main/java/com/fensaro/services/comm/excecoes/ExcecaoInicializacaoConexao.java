package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção de inicialização de conexão.
*/
public class ExcecaoInicializacaoConexao extends ExcecaoLocal {
	/**
		Cria uma ExcecaoInicializacaoConexao com o código padrão EX31. 
	*/	
	public ExcecaoInicializacaoConexao () {
		// EX31 is the default code for this exception when the caller gives none.
		super ("EX31");	                           
	}
	
	/**
		Cria uma ExcecaoInicializacaoConexao passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoInicializacaoConexao (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoInicializacaoConexao passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoInicializacaoConexao (String cod, Throwable excecao) {		
		// Keeps the causing exception together with an externally defined code.
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoInicializacaoConexao com o código padrão EX31 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoInicializacaoConexao (Throwable excecao) {		
		// Same default code EX31 as the no-argument constructor, with the cause kept.
		super ("EX31", excecao);
	}		
}
