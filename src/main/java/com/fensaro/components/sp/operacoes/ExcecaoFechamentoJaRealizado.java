package com.fensaro.components.sp.operacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceçao que indica que a operação de fechamento de dia não foi realizada, já
 * que o dia já foi fechado anteriormente.
 */
public class ExcecaoFechamentoJaRealizado extends ExcecaoLocal {

    /**
     * Constrói a exceção com o código default.
     */
    public ExcecaoFechamentoJaRealizado() {
        // Default code FEC02 marks an attempt to close a day that was already closed.
        super("FEC02");
    }

    /**
     * Constrói a exceção com o código indicado.
     *
     * @param codigo Código da exceção.
     */
    public ExcecaoFechamentoJaRealizado(String codigo) {
        // Lets a caller report the repeated closing under a code other than the default FEC02.
        super(codigo);
    }

    /**
     * Constrói a exceção com o código indicado encapsulando a causa.
     *
     * @param codigo
     *            Código da exceção.
     * @param causa
     *            Exceção causadora.
     */
    public ExcecaoFechamentoJaRealizado(String codigo, Throwable causa) {
        // Keeps the original exception as the cause so the lower-level failure is not lost.
        super(codigo, causa);
    }

}
