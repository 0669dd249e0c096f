/*
 * Declares the storage contract for RestricoesGenerico records addressed by ChaveInteira: include,
 * update, delete, fetch one, fetch all and test for existence. Every operation declares
 * ExcecaoCADFatal and ExcecaoCADNaoHaTransacaoEmAndamento, and the three that write also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.informacoesCredito;

import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioRestricoesGenericos extends IntRepositorioBackup {
    public void atualiza(RestricoesGenerico restricoesGenerico)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
                ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * The raw Collection carries no element type, so callers cast each element themselves.
     */
    public Collection busca()
        throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
        public RestricoesGenerico busca(ChaveInteira chave)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Unlike both busca overloads, this declares no ExcecaoCADObjetoInexistente, so a missing key
     * cannot surface through that exception.
     */
    public boolean consulta(ChaveInteira chave) 
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    public void exclui(ChaveInteira chave)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
                ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    public void inclui(RestricoesGenerico restricoesGenerico)
            throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
                ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
