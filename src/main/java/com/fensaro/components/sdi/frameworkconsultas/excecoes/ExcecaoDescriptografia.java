package com.fensaro.components.sdi.frameworkconsultas.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * <P>Esta excecao representa uma Excecoes Ocorridas Durante Descriptografias, 
 * tais como Problemas Interindo Chave, Problemas Criptografando, etc.</P>
 */

public class ExcecaoDescriptografia extends ExcecaoLocal {
	/** 
	 * Captura uma possivel Excecao Original
	 */
	private Throwable excecaoOriginal = null;

    /**
     *  Cria uma Excecao para Excecoes Ocorridas Durante Descriptografias
     *  
     *  @param msg Mensagem descrevendo a Excecao
     *  @param pExcecaoOriginal Excecao Original que gerou esta Excecao
     * 	@category Construtores
     */
	public ExcecaoDescriptografia(String msg, Throwable pExcecaoOriginal) {
		super(msg);
		// The cause is kept in this field rather than passed to super, so getCause() on this
		// exception does not return it; callers must use getExcecaoOriginal().
		this.excecaoOriginal = pExcecaoOriginal;
	}

	/** 
	 * Obtem a Excecao Original que Causou Essa Excecao
	 * 
	 * @return Excecao Original que gerou essa Excecao
	 */
	public Throwable getExcecaoOriginal() {
		// May be null when the constructor was given null.
		return excecaoOriginal;
	}
}
