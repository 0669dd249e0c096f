/*
 * Declares the storage contract for CategoriaPlanosPagamentos records addressed by a ChaveString
 * key, on top of whatever IntRepositorioBackup adds. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento. The four methods that change state or hand out an
 * identifier (atualiza, exclui, getIdentificador, inclui) also declare
 * ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

public interface RepositorioCategoriaPlanosPagamentos 
extends IntRepositorioBackup {
    
    public void atualiza( CategoriaPlanosPagamentos umaCategoriaPlanosPagamentos )
        throws ExcecaoCADFatal,
               ExcecaoCADObjetoInexistente,
               ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADNaoHaTransacaoEmAndamento;

    public CategoriaPlanosPagamentos busca( ChaveString umaChave )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;

    /**
     * Unlike busca, this declares no ExcecaoCADObjetoInexistente, so a missing key comes back as a
     * false result. Checking here first lets a caller avoid catching that exception from busca.
     */
    public boolean consulta( ChaveString umaChave )
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;

    public void exclui( ChaveString umaChave )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Returns a String, while RepositorioPlanoPagamento.getIdentificador returns an int, so
     * identifiers from the two repositories are not interchangeable.
     */
    public String getIdentificador()
        throws ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;

    public void inclui( CategoriaPlanosPagamentos umaCategoriaPlanosPagamentos )
        throws ExcecaoCADObjetoJaExistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADSemPermissaoDeEscrita;
}
