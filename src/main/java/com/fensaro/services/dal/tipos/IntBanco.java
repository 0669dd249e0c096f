/*
 * Declares operations on one database: create, delete, copy, compact, reopen and shut it down,
 * plus transaction control. Its checked exceptions set the order of calls. beginTransaction may
 * fail when a transaction is already running or the option is invalid. checkpointTransaction,
 * commitTransaction and rollbackTransaction may fail when none is running.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;

public interface IntBanco {
    void apagaBase()
        throws ExcecaoCADFatal;

    /**
     * Values of opcaoTransacao that the implementation rejects are reported with
     * ExcecaoCADOpcaoInvalida.
     */
    void beginTransaction(int opcaoTransacao)
        throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida,
        ExcecaoCADFatal;

    void checkpointTransaction()
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    void commitTransaction()
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    void compactaBase(String baseDeDadosOrigem,
                          String baseDeDadosDestino)
        throws ExcecaoCADFatal;

    void copiaBase(String baseDeDadosDestino)
        throws ExcecaoCADFatal;

    void criaBase()
        throws ExcecaoCADFatal;

    String getBase();

    int getEmTransacao();

    boolean isLocal();

    boolean isOpened()
        throws ExcecaoCADFatal;

    void reopen()
        throws ExcecaoCADFatal;

    void rollbackTransaction()
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    void shutdown()
        throws ExcecaoCADFatal;


}
