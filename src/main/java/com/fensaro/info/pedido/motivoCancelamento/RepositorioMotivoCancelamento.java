/*
 * Declares the repository contract for MotivoCancelamento records addressed by ChaveString. Every
 * method declares ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal. Only inclui, atualiza
 * and exclui also declare ExcecaoCADSemPermissaoDeEscrita.
 */
package com.fensaro.info.pedido.motivoCancelamento;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

public interface RepositorioMotivoCancelamento extends IntRepositorioBackup {
    public abstract void atualiza(MotivoCancelamento p_OC)
        throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
               ExcecaoCADSemPermissaoDeEscrita,
               ExcecaoCADNaoHaTransacaoEmAndamento;

    /**
     * Returns a raw Collection with no element type, so callers must cast each element.
     */
    public abstract Collection busca()
        throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;

    public abstract MotivoCancelamento busca(ChaveString p_chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;

    /**
     * Unlike busca with a key, this declares no ExcecaoCADObjetoInexistente and returns a boolean,
     * so a caller can test a key without handling that exception.
     */
    public abstract boolean consulta(ChaveString p_chave)
        throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

    public abstract void exclui(ChaveString p_chave)
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Declares ExcecaoCADObjetoJaExistente, the only method to do so, for a record whose key is
     * already present.
     */
    public abstract void inclui(MotivoCancelamento p_OC)
        throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
}
