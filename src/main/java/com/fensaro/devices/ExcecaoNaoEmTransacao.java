package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que indica que uma certa operação ocorreu onde não havia transação
 * iniciada.
 * 
 */
public class ExcecaoNaoEmTransacao extends ExcecaoLocal {

    /**
     * Construtor da classe.
     * 
     */
    public ExcecaoNaoEmTransacao() {
        // With no argument the exception always carries the fixed code "PER43"; use the other
        // constructor to pass a different code.
        super("PER43");
    }
    
	/**
	 * Construtor da class.
	 * 
	 * @param codigo
	 */
	public ExcecaoNaoEmTransacao(String codigo) {
		super(codigo);
	}
}
