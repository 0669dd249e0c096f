package com.fensaro.components.sp.operacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceçao que indica que a operação de abertura ou fechamento de dia não foi
 * realizada, ou seja, o dia não está em um estado que permita tal operação.
 */
public class ExcecaoDiaNaoAberto extends ExcecaoLocal {

    /**
     * Constrói a exceção com o código default.
     */
    public ExcecaoDiaNaoAberto() {
        // Default code FEC01 is the same code OperacaoConsistenciaVendas passes explicitly when
        // the daily summary is not found.
        super("FEC01");
    }

    /**
     * Constrói a exceção com o código indicado.
     *
     * @param codigo Código da exceção.
     */
    public ExcecaoDiaNaoAberto(String codigo) {
        // Lets a caller report the day-state failure under a code other than the default FEC01.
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
    public ExcecaoDiaNaoAberto(String codigo, Throwable causa) {
        // Keeps the original exception as the cause, as done when a missing daily summary is
        // turned into this exception.
        super(codigo, causa);
    }

}
