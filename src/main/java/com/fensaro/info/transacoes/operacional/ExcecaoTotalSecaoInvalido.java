package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta exceçao indica que o Total associado ao tipo de Predefinido
 * passado para o construtor é inválido.
 */
public class ExcecaoTotalSecaoInvalido extends ExcecaoLocal{
    
    /**
     * Construtor default para o tipo de exceção. Usa o código TROP06.
     */
    public ExcecaoTotalSecaoInvalido(){
        // Without an argument the exception always carries code TROP06 for an invalid section
        // total.
        super("TROP06");
    }
    
    /**
     * Construtor para o tipo de exceção. Este tipo de exceção espera receber o código
     * da mensagem. TROP06.
     */
    public ExcecaoTotalSecaoInvalido(String codigo){
        // The given code replaces TROP06 and goes unchanged to ExcecaoLocal, so one class can
        // report several messages.
        super(codigo);
    }
}
