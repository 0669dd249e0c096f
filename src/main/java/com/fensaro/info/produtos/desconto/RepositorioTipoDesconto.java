/*
 * Storage contract for TipoDesconto records, with the same list, key lookup, existence test,
 * insert, update and delete operations as the other repositories here, plus a lookup across
 * several store codes at once. Every method declares ExcecaoCADFatal and
 * ExcecaoCADNaoHaTransacaoEmAndamento.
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
import java.util.Vector;

public interface RepositorioTipoDesconto extends IntRepositorioBackup {

    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public void atualiza(TipoDesconto produto) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;

    public TipoDesconto busca(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal;

    public boolean consulta(Chave tipoDescontoSeguro) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

    public void exclui(Chave tipoDescontoSeguro) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    public void inclui(TipoDesconto tipoDescontoSeguro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Takes an array of store codes and returns a Vector, while the no-argument busca returns a
     * Collection.
     */
    public Vector busca(String[] codigosLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;
}
