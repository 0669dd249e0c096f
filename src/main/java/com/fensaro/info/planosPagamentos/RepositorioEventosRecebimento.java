/*
 * Declares the storage contract for EventoRecebimento records keyed by ChaveInteira. It offers
 * single-record operations plus list queries by caixa code, operator code and date. Every method
 * declares ExcecaoCADNaoHaTransacaoEmAndamento. Only atualiza, exclui and inclui declare
 * ExcecaoCADSemPermissaoDeEscrita, which makes busca and consulta the read side.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.List;

public interface RepositorioEventosRecebimento 
    extends IntRepositorioBackup {

    public void atualiza( EventoRecebimento umEventoCaixa )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal,
               ExcecaoCADSemPermissaoDeEscrita;    
        
    /**
     * Takes no key and returns a raw Collection whose element type the signature does not fix, so
     * callers cast each element.
     */
    public Collection busca()
        throws ExcecaoCADFatal,
        ExcecaoCADObjetoInexistente,
        ExcecaoCADNaoHaTransacaoEmAndamento;
    public EventoRecebimento busca( ChaveInteira umaChave)
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal;
    
    public boolean consulta( ChaveInteira umaChave )
        throws ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento;
    
    public void exclui( ChaveInteira umaChave )
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADFatal,
               ExcecaoCADSemPermissaoDeEscrita;

    public void inclui( EventoRecebimento umEventoCaixa )
        throws ExcecaoCADObjetoJaExistente,
               ExcecaoCADFatal,
               ExcecaoCADNaoHaTransacaoEmAndamento,
               ExcecaoCADSemPermissaoDeEscrita;

    /**
     * Looks up by three criteria: a caixa ChaveInteira, an operator ChaveString and a Data. It
     * returns a raw List and declares ExcecaoCADObjetoInexistente, which a caller must handle
     * alongside an empty result.
     */
    public List busca( ChaveInteira umCodigoCaixa, ChaveString umCodigoOperador, Data umaData ) 
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               ExcecaoCADFatal;

    /**
     * Uses the same three criteria plus eventosProcurados, a raw List whose element type the
     * signature does not fix. Because both overloads share the name busca, the argument count
     * alone selects this one.
     */
    public List busca( ChaveInteira umCodigoCaixa, ChaveString umCodigoOperador, Data umaData, List eventosProcurados) 
        throws ExcecaoCADObjetoInexistente,
               ExcecaoCADNaoHaTransacaoEmAndamento, 
               ExcecaoCADFatal;
}
