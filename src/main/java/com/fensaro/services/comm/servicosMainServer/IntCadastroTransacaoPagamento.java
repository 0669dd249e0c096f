/*
 * Remote access to payment transactions. It fetches DadosTransacaoPagamento by ChaveTransacao
 * under a SessaoComponente, checks a payment by key without a session, and obtains an int
 * identifier from store code, Data and PDV.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public interface IntCadastroTransacaoPagamento extends java.rmi.Remote {

    public DadosTransacaoPagamento buscaDadosTransacaoPagamento(
        ChaveTransacao codigo,
        SessaoComponente sessao)
    throws  ExcecaoComunicacaoComServidor, 
            ExcecaoErroCAD, 
            ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente,
            java.rmi.RemoteException;

    public boolean consultaTransacaoPagamento(ChaveTransacao chave)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;

    /**
     * Returns an int rather than a ChaveTransacao, and is keyed by store, date and PDV instead of
     * by a transaction key. It declares no ExcecaoObjetoInexistente.
     */
    public int getIdentificadorTransacaoPagamento(
        String codigoLoja, 
        Data data,
        String pdv)
    throws  ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, 
            java.rmi.RemoteException;
}
