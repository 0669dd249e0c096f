/*
 * Storage contract for ProdutoSemDesconto records: list all, fetch or test one by key, insert,
 * update and delete, plus a check by discount type, product and store. Every method declares
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento, and the three write methods also
 * declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioProdutoSemDesconto extends IntRepositorioBackup {

    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public void atualiza(ProdutoSemDesconto produto) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Declares ExcecaoCADObjetoInexistente for a missing key, while consulta offers a boolean test
     * for the same key.
     */
    public ProdutoSemDesconto busca(Chave chave) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    public boolean consulta(Chave tipoDescontoSeguro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public void exclui(Chave tipoDescontoSeguro) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Declares ExcecaoCADObjetoJaExistente for a record whose key is already present.
     */
    public void inclui(ProdutoSemDesconto tipoDescontoSeguro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Consulta se o produto está sem desconto para o tipo de desconto informado.
     * @param tipoDesconto
     * @param codigoProduto
     * @param codigoLoja
     */
    public boolean consultaProdutoSemDesconto(String tipoDesconto, String codigoProduto, String codigoLoja)
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
}
