/*
 * Declares the storage contract for PlanoPagamento records keyed by ChaveInteira. It covers
 * create, update and delete by key, and many read queries: by key, by a collection of keys, by
 * weight, name or type, weight-ordered, paged, and PDV variants. It also has existence checks and
 * counters. All methods declare ExcecaoCADNaoHaTransacaoEmAndamento, and atualiza, exclui, inclui
 * and getIdentificador add ExcecaoCADSemPermissaoDeEscrita. Results are raw Collection or
 * EstruturaPagina, so callers cast elements. Every query that takes search text also takes
 * ParametrosInternacionalizacao.
 */
package com.fensaro.info.planosPagamentos;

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

public interface RepositorioPlanoPagamento 
    extends IntRepositorioBackup {

    /**
     * CODIGO and NOME are compile-time constants with distinct values 1 and 2. Java inlines such
     * values into the classes that use them, so changing a number here requires recompiling those
     * callers too.
     */
    public static final int CODIGO = 1;
    public static final int NOME = 2;

    /**
     * @param umPlanoPagamento
     */
    public void  atualiza(PlanoPagamento umPlanoPagamento)
        throws ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente,
               ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umaChave
     * @return PlanoPagamento
     */
    public PlanoPagamento busca(ChaveInteira umaChave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
    /**
     * @return Collection
     */
    public Collection buscaPlanosPorColecaoChaves( Collection colecaoChaves)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;

    /**
     * Takes only a count, quantidade, and no search text. The signature says nothing about zero or
     * negative counts, so check such values before calling.
     */
    public Collection buscaOrderNomeTouch( int quantidade )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Returns one EstruturaPagina instead of a raw Collection. pagina and tamanhoPagina select the
     * slice, and modo is a plain int that no type ties to a fixed set of values.
     */
    public EstruturaPagina buscaPaginada(int pagina, int tamanhoPagina, int modo )
        throws ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal;
    /**
     * @param umaChave
     * @return PlanoPagamento
     */
    public PlanoPagamento buscaPDV(ChaveInteira umaChave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
    /**
     * @return Collection
     */
    public Collection buscaPlanosOrdPeso()
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @return Collection
     */
    public Collection buscaPlanosOrdPesoPDV()
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umPeso
     * @return Collection
     */
    public Collection buscaPorNome( String umPeso, ParametrosInternacionalizacao parametros )
        throws ExcecaoCADObjetoInexistente, 
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Combines text search with the same pagina, tamanhoPagina and modo ints as buscaPaginada, but
     * with ParametrosInternacionalizacao between them. All three ints share one type, so a swapped
     * or misordered argument still compiles.
     */
    public Collection buscaPorNomeTouch( String umPeso, int pagina,int tamanhoPagina, ParametrosInternacionalizacao parametros, int modo )
        throws ExcecaoCADObjetoInexistente, 
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;

    /**
     * @param peso
     * @return Collection
     */
    public Collection buscaPorPeso( int peso )
        throws ExcecaoCADObjetoInexistente, 
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umTipo
     * @return Collection
     */
    public Collection buscaPorTipo( int umTipo, int pagina, int paginas, ParametrosInternacionalizacao parametros )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;

    /**
     * This is the unpaged overload of buscaPorTipo. The paged one above takes pagina and paginas
     * between the type and the ParametrosInternacionalizacao argument.
     */
    public Collection buscaPorTipo( int umTipo, ParametrosInternacionalizacao parametros )
        throws ExcecaoCADObjetoInexistente, 
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Has the same shape as the paged buscaPorTipo, but its ints are named inicio and browsers.
     * The three leading parameters are all ints, so the compiler cannot catch them passed in the
     * wrong order.
     */
    public Collection buscaPorTipoBrowsers( int umTipo, int inicio, int browsers, ParametrosInternacionalizacao parametros )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
    /**
     * @param umTipo
     * @param umPeso
     * @return Collection
     */
    public Collection buscaPorTipoNomeTouch( int umTipo, String umPeso, ParametrosInternacionalizacao parametros,int paginas )
        throws ExcecaoCADObjetoInexistente, 
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
    
    /**
     * This method and the three consulta methods after it return a boolean and declare no
     * ExcecaoCADObjetoInexistente, so an absent key gives false rather than an exception.
     * consultaFuncao, consultaLayout and consultaUsuario take ChaveString keys, while this one
     * takes the plan's ChaveInteira.
     */
    public boolean consulta( ChaveInteira umaChave )
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * @param umaFuncao
     * @return boolean
     */
    public boolean consultaFuncao( ChaveString umaFuncao )
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umaChaveLayout
     * @return boolean
     */
    public boolean  consultaLayout( ChaveString umaChaveLayout )
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umaChaveUsuario
     * @return boolean
     */
    public boolean consultaUsuario( ChaveString umaChaveUsuario )
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umaChave
     */
    public void exclui( ChaveInteira umaChave )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADSemPermissaoDeEscrita;
    /**
     * @return int
     */
    public int getIdentificador()
        throws ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @return int
     */
    public int getPesoMax()
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento; 
    /**
     * @return int
     */
    public int getQuantidade()
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @param umPlanoPagamento
     */
    public void inclui(PlanoPagamento umPlanoPagamento)
        throws ExcecaoCADObjetoJaExistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADSemPermissaoDeEscrita;
    /**
     * @return Collection
     */
    public Collection busca()
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * @return Collection
     */
    public Collection buscaTodosBrowser()
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
}
