/*
 * Remote contract that mirrors the X counterpart for DadosTransFechamentoZ. buscaFechamentoZ lists
 * records as a raw Collection, and getIdentificadorFechamentoZ returns an int from loja, Data and
 * ecf. consultaFechamentoZ checks a ChaveTransacao, and buscaDadosFechamentoZ fetches one record
 * for it.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroFechamentoZ extends Remote
{
    /**
     * Arguments come in the order constanteCanal, Data, ecf, while buscaFechamentoXPorHora puts
     * ecf before the Data. This call also omits ExcecaoEventoNaoAutorizado although it takes a
     * session.
     */
    public java.util.Collection buscaFechamentoZ(String constanteCanal, Data dataInicial, String ecf, SessaoComponente dados)
                    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

    public int getIdentificadorFechamentoZ(String loja, Data data, String ecf)
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

    public boolean consultaFechamentoZ(ChaveTransacao entidade)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public DadosTransFechamentoZ buscaDadosFechamentoZ(ChaveTransacao chave, SessaoComponente dados)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
    java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

}
