package com.fensaro.services.comm.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
	Exceção de chamada ao servidor de Transacao.
*/
public class ExcecaoAcessoTransacao extends ExcecaoLocal {
	/**
		Cria uma ExcecaoAcessoTransacao com o código padrão EX27. 
	*/	
	public ExcecaoAcessoTransacao () {
		// EX27 is the default code for this exception when the caller gives none.
		super ("EX27");	                           
	}
	
	/**
		Cria uma ExcecaoAcessoTransacao passando valor para o código. 
		@param	codigo	código para o novo erro.
	*/	
	public ExcecaoAcessoTransacao (String codigo) {
		// The code is passed through unchecked, so null or an unknown code reaches the base class
		// as given.
		super (codigo);
	}
	
	/**
		Cria uma ExcecaoAcessoTransacao passando o código, que é definido externamente, e a exceção de origem.
		@param cod	Código para o novo erro.
		@param excecao excecao passada
	*/	
	public ExcecaoAcessoTransacao (String cod, Throwable excecao) {		
		// Keeps the causing exception together with an externally defined code.
		super (cod, excecao);
	}	
		
	/**
		Cria uma ExcecaoAcessoTransacao com o código padrão EX27 e a exceção de origem.
		@param excecao excecao passada
	*/	
	public ExcecaoAcessoTransacao (Throwable excecao) {		
		// Same default code EX27 as the no-argument constructor, with the cause kept.
		super ("EX27", excecao);
	}		
}
