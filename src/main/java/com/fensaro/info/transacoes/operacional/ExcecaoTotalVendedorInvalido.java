package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta exceçao indica que o Total associado ao tipo de Predefinido
 * passado para o construtor é inválido.
 */
public class ExcecaoTotalVendedorInvalido extends ExcecaoLocal{
    
    /**
     * Construtor default para o tipo de exceção. Usa o código TROP29.
     */
    public ExcecaoTotalVendedorInvalido(){
        // Without an argument the exception always carries code TROP29 for an invalid seller
        // total.
        super("TROP29");
    }
    
    /**
     * Construtor para o tipo de exceção. Este tipo de exceção espera receber o código
     * da mensagem. TROP29.
     */
    public ExcecaoTotalVendedorInvalido(String codigo){
        // The given code replaces TROP29 and goes unchanged to ExcecaoLocal, so one class can
        // report several messages.
        super(codigo);
    }
}
