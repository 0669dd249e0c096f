package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

/**
 * Storage operations for product/grouping links. Every method needs a transaction in progress,
 * otherwise ExcecaoCADNaoHaTransacaoEmAndamento is thrown.
 */
public interface RepositorioRelProdutoAgrupamento
        extends com.fensaro.services.dal.tipos.IntRepositorioBackup {
    
    /**
     * 
     * Atualiza o objeto (produto / agrupamento) correspondente ao parametro na base
     * (supostamente ja existente)
     * 
     * @param cor1
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void atualiza(RelProdutoAgrupamento cor1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
    
    
    /**
     * Looks up a link by its key and throws ExcecaoCADObjetoInexistente when none exists, unlike
     * consulta, which returns false.
     */
    public RelProdutoAgrupamento busca(com.fensaro.info.tiposGerais.Chave chave)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
    
    /**
     * Verifica na base se a chave ja existe.
     * 
     * @param chave
     * @return boolean true se objeto eh encontrado, false, em contrario
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public boolean consulta(com.fensaro.info.tiposGerais.Chave chave)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
    
    /**
     * Remove, fisicamente da base, o objeto com a chave correspondente
     * 
     * @param chave
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void exclui(com.fensaro.info.tiposGerais.Chave chave)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
    
    /**
     * Insere o objeto (produto / agrupamento) correspondente ao parametro na base
     * (supostamente nao tendo sido inserido previamente)
     * 
     * @param cor1
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void inclui(RelProdutoAgrupamento cor1)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Paginacao
     * @param pg
     * @param pgLen
     * @return
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public abstract java.util.List buscaPaginada(int pg,int pgLen)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
    
    /**
     * Returns every link of one grouping code; an empty result may be signalled with
     * ExcecaoCADObjetoInexistente instead of an empty list.
     */
    public abstract java.util.List buscaPorAgrupamento(String codAgrup)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
    
    /**
     * Searches by grouping name instead of by code; the name is optional on the entity, so unnamed
     * links cannot match it.
     */
    public abstract java.util.List buscaPorNome(String nome)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
    
    
    /**
     * Returns every grouping linked to the given product.
     */
    public abstract java.util.List buscaPorProduto(CodGeral codProd)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
    
    /**
     * Remove, fisicamente da base, os objetos do agrupamento correspondente
     * 
     * @param codAgrup
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
     * @throws com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public abstract void excluiPorAgrupamento(String codAgrup)
        throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
        com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento,
        com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
        com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
    
    
    
    /**
     * Same name search as buscaPorNome, limited to page pg of pgLen entries.
     */
    public abstract java.util.List buscaPorNomePaginada(String nome,int pg,int pgLen)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADFatal,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
    
    
    /**
     * Physically removes every link of the given product; this needs write permission and a
     * transaction in progress.
     */
    public abstract void excluiPorProduto(CodGeral codProd)
            throws com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;
    
    
}
