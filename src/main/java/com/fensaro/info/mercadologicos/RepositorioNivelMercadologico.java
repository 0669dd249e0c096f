/*
 * Declares the repository operations for NivelMercadologico entries keyed by ChaveInteira: add,
 * update, remove, look up one or all, search by name, and two counts. Every method declares
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento. Only inclui, atualiza and exclui also
 * declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

public abstract interface RepositorioNivelMercadologico extends IntRepositorioBackup {
    public abstract void atualiza(NivelMercadologico paramNivelMercadologico)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * The no-argument busca returns a Collection, while the overload taking a ChaveInteira returns
     * a single NivelMercadologico.
     */
    public abstract Collection busca()
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract NivelMercadologico busca(ChaveInteira paramChaveInteira)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract Collection buscaPorNome(String paramString, int paramInt1, int paramInt2,
                                            ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract Collection buscaPorNome(String paramString,
                                            ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Same result type as buscaPorNome but with a third int parameter before the
     * internationalization parameters.
     */
    public abstract Collection buscaPorNomeTouch(String paramString, int paramInt1, int paramInt2, int paramInt3,
                                                 ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Answers with a boolean and, unlike busca, does not declare ExcecaoCADObjetoInexistente.
     */
    public abstract boolean consulta(ChaveInteira paramChaveInteira)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract void exclui(ChaveInteira paramChaveInteira)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    public abstract void inclui(NivelMercadologico paramNivelMercadologico)
            throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Both counts return a plain int and declare only the fatal and no-transaction exceptions;
     * qtdeMercadologicos takes one level key and qtdNiveis takes none.
     */
    public abstract int qtdeMercadologicos(ChaveInteira paramChaveInteira)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract int qtdNiveis()
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
