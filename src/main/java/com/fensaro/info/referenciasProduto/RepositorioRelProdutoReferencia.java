/*
 * Declares the storage operations for product-to-reference relations: fetch by key, by product
 * code or by reference text, paged listing, an existence check, insertion, and deletion by key,
 * reference or product. It extends IntRepositorioBackup, so implementations also carry whatever
 * backup contract that type defines. All ten methods declare ExcecaoCADNaoHaTransacaoEmAndamento
 * and ExcecaoCADFatal, and every write also declares ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.referenciasProduto;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.List;

public interface RepositorioRelProdutoReferencia extends IntRepositorioBackup {
    RelProdutoReferencia busca(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    /**
     * Returns a raw List, so the element type is set by the implementation; callers must cast, and
     * a missing product is signalled by ExcecaoCADObjetoInexistente rather than by the return
     * value.
     */
    List buscaPorProduto(CodGeral codProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    List buscaPorReferencia(String referencia) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    /**
     * Unlike busca, it does not declare ExcecaoCADObjetoInexistente, so absence is reported
     * through the boolean result; use it before inclui to avoid ExcecaoCADObjetoJaExistente.
     */
    boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;

    void inclui(RelProdutoReferencia relacao) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * The meaning of inicio and quantidade is left to the implementation; like the other searches,
     * it may report an empty result as ExcecaoCADObjetoInexistente.
     */
    List buscaPaginada(int inicio, int quantidade) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Bulk delete over every relation carrying this reference; it declares
     * ExcecaoCADObjetoInexistente, so deleting a reference with no relations may throw rather than
     * do nothing.
     */
    void excluiPorReferencia(String referencia) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    List buscaPorReferenciaPaginada(String referencia, int inicio, int quantidade) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Product-side counterpart of excluiPorReferencia, with the same exceptions.
     */
    void excluiPorProduto(CodGeral codProduto) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
