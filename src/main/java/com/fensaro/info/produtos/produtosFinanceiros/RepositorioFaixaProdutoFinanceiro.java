/*
 * Storage contract for FaixaValorProdutoFinanceiro ranges, extending IntRepositorioBackup.
 * CadastroFaixaProdutoFinanceiro calls each method declared here and turns every checked exception
 * into its own service-level exception.
 */
package com.fensaro.info.produtos.produtosFinanceiros;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.util.CSIBigDecimal;

import java.util.Collection;

/**
 * A interface é responsável por definir os mecanismos necessários para a persistencia
 * dos seguintes dados: Faixa de Valores dos Produto Financeiro.
 */
public interface RepositorioFaixaProdutoFinanceiro extends IntRepositorioBackup
{
    /**
     * Returns all stored ranges; ExcecaoCADObjetoInexistente is declared as the way to signal that
     * none are found.
     */
    public Collection busca()
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    public void atualiza(FaixaValorProdutoFinanceiro elemento)
            throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    public FaixaValorProdutoFinanceiro busca(Chave chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    /**
     * Declares no not-found exception, so absence is expressed only through the boolean result.
     */
    public boolean consulta(Chave chave)
            throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * As a write, it declares ExcecaoCADSemPermissaoDeEscrita, as do atualiza and both inclui
     * variants.
     */
    public void exclui(Chave chave)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    public void inclui(FaixaValorProdutoFinanceiro elemento)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Variant of inclui that takes a verificaExistencia flag; what the flag controls is left to
     * each implementation, and ExcecaoCADObjetoJaExistente remains declared.
     */
    public void inclui(FaixaValorProdutoFinanceiro elemento,
            boolean verificaExistencia)
            throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Returns the single range that matches valor, or throws ExcecaoCADObjetoInexistente when none
     * does.
     */
    public FaixaValorProdutoFinanceiro buscaPorValor(CSIBigDecimal valor)
            throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

}
