/*
 * Declares the repository operations for Mercadologico entries keyed by ChaveString, plus int
 * constants. Lookups return a single Mercadologico, a boolean, a String, an EstruturaPagina page,
 * or a List or Collection of results, and inclui, atualiza and exclui change stored entries. Every
 * method declares ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento. The three writing
 * methods, along with getCodigoMaximoNivel and getIdentificador, also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;
import java.util.List;

public abstract interface RepositorioMercadologico extends IntRepositorioBackup {
    /**
     * CODIGO, DESCRICAO_COMPACTA, ULTIMO_NIVEL and PENULTIMO_NIVEL take the values 1 to 4, and AND
     * and OR take 0 and 1. CODIGO and OR therefore share the value 1, so an int alone does not
     * tell the two groups apart.
     */
    public static final int CODIGO = 1;
    public static final int DESCRICAO_COMPACTA = 2;
    public static final int ULTIMO_NIVEL = 3;
    public static final int PENULTIMO_NIVEL = 4;
    public static final int AND = 0;
    public static final int OR = 1;

    /**
     * Declares ExcecaoCADObjetoInexistente where inclui declares ExcecaoCADObjetoJaExistente, so
     * callers handle opposite presence failures for the two.
     */
    public abstract void atualiza(Mercadologico paramMercadologico)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Returns one entry for a string key; consulta takes the same key type but answers with a
     * boolean and does not declare ExcecaoCADObjetoInexistente.
     */
    public abstract Mercadologico busca(ChaveString paramChaveString)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Each paged search from here to buscaPaginadaUltimoNivelFiltro returns an EstruturaPagina and
     * declares the same three exceptions: no transaction, object not found and fatal.
     */
    public abstract EstruturaPagina buscaElementoPaginada(int paramInt, String paramString)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADObjetoInexistente;

    public abstract EstruturaPagina buscaElementoPaginadaNivel(int paramInt1, int paramInt2, int paramInt3,
                                                               String paramString)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaElementoPaginadaProdutos(ChaveString paramChaveString, int paramInt1,
                                                                  int paramInt2, String paramString)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaPaginada(int paramInt1, int paramInt2)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaPaginadaFiltro(int paramInt1, int paramInt2, String paramString, int paramInt3)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaPaginadaNivel(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaPaginadaProdutos(ChaveString paramChaveString, int paramInt1, int paramInt2,
                                                          int paramInt3)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaPaginadaTouch(int paramInt1, int paramInt2, int paramInt3)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract EstruturaPagina buscaPaginadaUltimoNivelFiltro(int paramInt1, String paramString, int paramInt2)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Both overloads return a List; the second takes a boxed Integer as its first argument where
     * the first takes an int, and adds one more String.
     */
    public abstract List buscaPaginaPorNivelEFuncao(int paramInt1, String paramString, int paramInt2, int paramInt3,
                                                    int paramInt4)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    public abstract List buscaPaginaPorNivelEFuncao(Integer paramInteger, String paramString1, String paramString2,
                                                    int paramInt1, int paramInt2, int paramInt3)
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal;

    /**
     * This method, both buscaPorDescricaoCompacta overloads and buscaProdutos take
     * ParametrosInternacionalizacao and return a Collection; the two-argument
     * buscaPorDescricaoCompacta drops the two int parameters.
     */
    public abstract Collection buscaPorCodigo(String paramString, int paramInt1, int paramInt2,
                                              ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract Collection buscaPorDescricaoCompacta(String paramString, int paramInt1, int paramInt2,
                                                         ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract Collection buscaPorDescricaoCompacta(String paramString,
                                                         ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract Collection buscaProdutos(ChaveString paramChaveString,
                                             ParametrosInternacionalizacao paramParametrosInternacionalizacao)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    public abstract boolean consulta(ChaveString paramChaveString)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Unlike consulta, consultaFuncao and consultaUsuario, this check takes two keys and also
     * declares ExcecaoCADObjetoInexistente.
     */
    public abstract boolean consultaAcesso(ChaveString paramChaveString1, ChaveString paramChaveString2)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;

    public abstract boolean consultaFuncao(ChaveString paramChaveString)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract boolean consultaUsuario(ChaveString paramChaveString)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract void exclui(ChaveString paramChaveString)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Takes a string key, while getCodigoMaximoNivel takes an integer key and also declares
     * ExcecaoCADSemPermissaoDeEscrita.
     */
    public abstract String getCodigoMaximo(ChaveString paramChaveString)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract String getCodigoMaximoNivel(ChaveInteira paramChaveInteira)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Takes no argument yet declares the write-permission exception alongside the fatal and
     * no-transaction ones.
     */
    public abstract String getIdentificador()
            throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public abstract void inclui(Mercadologico paramMercadologico)
            throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Returns a Collection, not an EstruturaPagina, although it takes two int parameters like
     * buscaPaginada.
     */
    public abstract Collection buscaTodosPaginada(int paramInt1, int paramInt2)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

}
