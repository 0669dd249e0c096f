/*
 * Access interface for the component-group cadastro. It adds the query codes 100 to 110 to
 * IntAcessoCadastroGenerico, plus one per-store identifier lookup.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;

import java.rmi.RemoteException;

public interface IntAcessoGrupoComponentes extends IntAcessoCadastroGenerico {

    static final int BUSCAR_MATRICULA = 100;

    static final int BUSCAR_DESC_TOTAL = 101;

    static final int BUSCAR_DESC_INTERVALO = 102;

    static final int BUSCAR_DESC_TOTAL_INT = 103;

    static final int BUSCAR_DESC_INTERVALO_INT = 104;

    static final int BUSCAR_LOGIN = 105;

    static final int CONSULTA_FILHOS = 106;

    static final int BUSCA_TOUCH = 107;

    static final int BUSCA_LOJA_DESCRICAO = 108;

    static final int GET_IDENTIFICADOR_POR_LOJA = 109;

    static final int CONSULTA_POR_LOJA = 110;

    /**
     * Returns a long for a store key. Callers must handle RemoteException as well as the CAD
     * exceptions.
     */
    public long getIdentificadorPorLoja(ChaveString chavOrigem)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException;
}
