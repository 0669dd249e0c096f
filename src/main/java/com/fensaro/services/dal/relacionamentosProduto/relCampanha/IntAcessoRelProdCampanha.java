package com.fensaro.services.dal.relacionamentosProduto.relCampanha;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Interface que deve ser estendida para qualquer acesso aos relacionamentos de campanha de produto
 */
public interface IntAcessoRelProdCampanha extends IntAcessoCadastroGenerico {

    /**
     * Option codes passed as busca's opcao, the only value that selects which query runs, so they
     * must stay distinct. BUSCA_PAGINADA takes an Object array of page size and page number,
     * BUSCAR_POR_PRODUTO a CodGeral, and BUSCAR_POR_COD_CAMPANHA a String.
     */
    public static final int BUSCA_PAGINADA = 101;
    public static final int BUSCAR_POR_PRODUTO = 102;
    public static final int EXCLUI_POR_PRODUTO = 105;
    public static final int BUSCAR_POR_COD_CAMPANHA = 103;
    public static final int EXCLUI_POR_CAMPANHA = 104;

    /**
     * Exclui todos os relacionamentos de um determinado produto
     *
     * @param codCodGeral - Produto a ser excluido
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void excluiPorProduto(CodGeral codCodGeral)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;

    /**
     * Exclui todos os relacionamentos de uma determinada campanha
     *
     * @param codCampanha - Campanha associada
     * @throws ExcecaoCADObjetoInexistente  Retornada pela aplicacao
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void excluiPorCampanha(String codCampanha)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, RemoteException;
}
