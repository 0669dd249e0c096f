package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta exceçao indica que o Total associado ao tipo de Predefinido
 * passado para o construtor é inválido.
 */
public class ExcecaoTotalImpostoInvalido extends ExcecaoLocal{
    
    /**
     * Construtor default para o tipo de exceção. Usa o código TROP10.
     */
    public ExcecaoTotalImpostoInvalido(){
        // Without an argument the exception always carries code TROP10 for an invalid tax total.
        super("TROP10");
    }
    
    /**
     * Construtor para o tipo de exceção. Este tipo de exceção espera receber o código
     * da mensagem. TROP10.
     */
    public ExcecaoTotalImpostoInvalido(String codigo){
        // The given code replaces TROP10 and goes unchanged to ExcecaoLocal, so one class can
        // report several messages.
        super(codigo);
    }
}
