package com.fensaro.components.sp.operacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceçao que indica que foi solicitada uma operação de parametrizaçao não
 * conhecida.
 */
public class ExcecaoOperacaoInvalida extends ExcecaoLocal {

    /**
     * Constrói a exceção com o código default.
     */
    public ExcecaoOperacaoInvalida() {
        // Default code FEC03 marks a request for an operation type that is not recognised.
        super("FEC03");
    }

    /**
     * Constrói a exceção com o código indicado.
     *
     * @param codigo Código da exceção.
     */
    public ExcecaoOperacaoInvalida(String codigo) {
        // Lets a caller report the unknown operation under a code other than the default FEC03.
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
    public ExcecaoOperacaoInvalida(String codigo, Throwable causa) {
        // Keeps the original exception as the cause so the lower-level failure is not lost.
        super(codigo, causa);
    }

}
