/*
 * Access interface for the component cadastro. It adds to IntAcessoCadastroGenerico the
 * consecutive int codes 100 to 124 that name its operations. It also declares three operations
 * that take a ChaveString key, each of which can throw RemoteException.
 */
package com.fensaro.services.dal.confComponente;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

public interface IntAcessoComponentes extends IntAcessoCadastroGenerico {

    static final int BUSCAR_NOME_TOTAL = 100;

    static final int BUSCAR_NOME_INTERVALO = 101;

    static final int BUSCAR_NOME_TOTAL_INT = 102;

    static final int BUSCAR_NOME_INTERVALO_INT = 103;

    static final int BUSCAR_GRUPO = 104;

    static final int BUSCAR_GRUPO_BLOCO = 105;

    static final int BUSCAR_TIPO = 106;

    static final int BUSCAR_TIPO_BLOCO = 107;

    static final int BUSCAR_INTERVALO = 108;

    static final int BUSCAR_INTERVALO_BLOCO = 109;

    static final int BUSCAR_ULT_ATUALIZ = 110;

    static final int BUSCAR_ULT_ATUALIZ_BLOCO = 111;

    static final int ATUALIZAR_STATUS_COMPONENTE = 112;

    static final int ATUALIZAR_STATUS_BANCO_COMPONENTE = 113;

    static final int BUSCAR_NUMERO_IP = 114;

    static final int CONSULTAR_POR_TIPO_IP = 115;

    static final int CONSULTAR_LEGADO_POR_TIPO = 116;

    static final int BUSCAR_TIPO_SEM_ORDEM = 117;

    static final int BUSCAR_LOJA = 118;

    static final int BUSCA_LOJA_NOME = 119;

    static final int GET_IDENTIFICADOR_POR_LOJA = 120;

    static final int CONSULTA_POR_IP = 121;

    static final int BUSCA_POR_LOJA_NOME_TIPO = 122;

    static final int BUSCA_POR_LOJA_NOME_TIPO_PAGINADA = 123;

    static final int BUSCA_COMPONENTES_POR_ARRAY_CHAVES = 124;

    /**
     * Takes a component key and a boolean value; a missing key is reported with
     * ExcecaoCADObjetoInexistente.
     */
    public void atualizaStatus(final ChaveString chave, final boolean valor)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException, ExcecaoCADObjetoInexistente;

    /**
     * Takes an int status and a version string for the same key, with the same exceptions as
     * atualizaStatus.
     */
    public void atualizaStatusBanco(final ChaveString chave, final int status,
            final String versaoBanco) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException,
            ExcecaoCADObjetoInexistente;

    /**
     * Returns a long for a store key. Unlike the two updates above, it declares no
     * ExcecaoCADObjetoInexistente.
     */
    public long getIdentificadorPorLoja(final ChaveString chaveLoja)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            RemoteException;

}
