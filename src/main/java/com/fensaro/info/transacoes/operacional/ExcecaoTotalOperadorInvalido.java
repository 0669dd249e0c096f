package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta exceçao indica que o Total associado ao tipo de Predefinido
 * passado para o construtor é inválido.
 */
public class ExcecaoTotalOperadorInvalido extends ExcecaoLocal{
    
    /**
     * Construtor default para o tipo de exceção. Usa o código TROP11.
     */
    public ExcecaoTotalOperadorInvalido(){
        // Without an argument the exception always carries code TROP11 for an invalid operator
        // total.
        super("TROP11");
    }
    
    /**
     * Construtor para o tipo de exceção. Este tipo de exceção espera receber o código
     * da mensagem. TROP11.
     */
    public ExcecaoTotalOperadorInvalido(String codigo){
        // The given code replaces TROP11 and goes unchanged to ExcecaoLocal, so one class can
        // report several messages.
        super(codigo);
    }
}
