package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta exceçao indica que o Total associado ao tipo de Predefinido
 * passado para o construtor é inválido.
 */
public class ExcecaoTotalRecebimentoInvalido extends ExcecaoLocal{
    
    /**
     * Construtor default para o tipo de exceção. Usa o código TROP30.
     */
    public ExcecaoTotalRecebimentoInvalido(){
        // Without an argument the exception always carries code TROP30 for an invalid receipt
        // total.
        super("TROP30");
    }
    
    /**
     * Construtor para o tipo de exceção. Este tipo de exceção espera receber o código
     * da mensagem. TROP30.
     */
    public ExcecaoTotalRecebimentoInvalido(String codigo){
        // The given code replaces TROP30 and goes unchanged to ExcecaoLocal, so one class can
        // report several messages.
        super(codigo);
    }
}
