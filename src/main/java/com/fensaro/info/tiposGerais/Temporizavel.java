package com.fensaro.info.tiposGerais;

/**
 *  Interface para operações temporizadores.
 */
public interface Temporizavel {

    /**
     * Procedimento a ser executado durante o ciclo de chamada da thread.
     */
    public void processa() throws ExcecaoProcessamentoTemporizador;

}
