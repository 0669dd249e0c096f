/*
 * Remote access to sale-cancellation transactions. A record is fetched as DadosTransCancComReceb
 * by ChaveTransacao under a SessaoComponente, and two session-free boolean checks take the same
 * key. getIdentificadorTransacaoCancelamentoVenda works from store code, Data and PDV instead, and
 * returns an int rather than a ChaveTransacao.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroTransacaoCancelamentoVenda extends java.rmi.Remote {

    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(
        ChaveTransacao codigo,
        SessaoComponente sessao)
    throws  ExcecaoComunicacaoComServidor, 
            ExcecaoErroCAD, 
            ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente,
            java.rmi.RemoteException;

    /**
     * This check and existeCancelamento have identical signatures apart from the name: both take a
     * ChaveTransacao and declare the same three exceptions.
     */
    public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;
    
    public boolean existeCancelamento(ChaveTransacao chave)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;    

    public int getIdentificadorTransacaoCancelamentoVenda(
        String codigoLoja, 
        Data data,
        String pdv)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;
}
