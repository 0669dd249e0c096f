package com.fensaro.info.transacoes.operacional;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta exceçao indica que o Total associado ao tipo de Predefinido
 * passado para o construtor é inválido.
 */
public class ExcecaoTotalFidelizacaoInvalido extends ExcecaoLocal{
    
    /**
     * Construtor default para o tipo de exceção. Usa o código TROP09.
     */
    public ExcecaoTotalFidelizacaoInvalido(){
        // Without an argument the exception always carries code TROP09, so callers that only need
        // the standard fidelization message can throw it bare.
        super("TROP09");
    }
    
    /**
     * Construtor para o tipo de exceção.
     */
    public ExcecaoTotalFidelizacaoInvalido(String codigo){
        // The given code replaces TROP09 and goes unchanged to ExcecaoLocal.
        super(codigo);
    }
}
