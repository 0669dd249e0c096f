/*
 * Storage contract for TipoDescontoProdutoMercadologico records: list all, key lookup and
 * existence test, update, delete, and two forms of insert. It also offers two searches for
 * discounts in force up to a given end date, one by product and store and one by store alone.
 * Every method declares ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento, and every write
 * also declares ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.Vector;

public interface RepositorioTipoDescontoProdutoMercadologico extends IntRepositorioBackup {

    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public void atualiza(TipoDescontoProdutoMercadologico produto) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;

    public TipoDescontoProdutoMercadologico busca(Chave chave) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    public boolean consulta(Chave tipoDescontoSeguro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public void exclui(Chave tipoDescontoSeguro) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    public void inclui(TipoDescontoProdutoMercadologico tipoDescontoSeguro) throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    
    /**
     * Adds the ignoraVerificacaoConflitoHorario switch to inclui; the value used by the
     * one-argument form is left to each implementation.
     */
    public void inclui(TipoDescontoProdutoMercadologico tipoDescontoSeguro,boolean ignoraVerificacaoConflitoHorario) throws ExcecaoCADObjetoJaExistente,
    ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Retorna os tipos de desconto vigentes do produto mercadológico na loja informada.
     */
    public Vector buscaVigentesPorProdutoMercadologico(String produtoMercadologico, int flagProdutoMercadologico,
            String codigoLoja, Data dataFim, boolean somenteAutomatico, boolean somenteFuncionario)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Takes the same store, end date and two boolean filters as
     * buscaVigentesPorProdutoMercadologico, but no product code or flag.
     */
    public Vector buscaVigentesPorLoja(String codigoLoja, Data dataFim, boolean somenteAutomatico,
            boolean somenteFuncionario) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;
}
