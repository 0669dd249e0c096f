/*
 * Remote contract for records keyed by ChaveTransacao. buscaFechamentoXPorHora lists records for a
 * constanteCanal, ecf and starting Data as a raw Collection. getIdentificadorFechamentoX returns
 * an int from loja, Data and pontoOperacao. consultaFechamentoX checks a key, and
 * buscaDadosFechamentoX returns a DadosTransSaidaOperador for it. Only the two session-taking
 * calls declare ExcecaoEventoNaoAutorizado.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosTransSaidaOperador;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroFechamentoX extends Remote
{
    public java.util.Collection buscaFechamentoXPorHora(String constanteCanal, String ecf, Data dataInicial, SessaoComponente dados)
                        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado ;

    /**
     * The third argument here is pontoOperacao, where the Z counterpart takes ecf, and loja comes
     * first in both.
     */
    public int getIdentificadorFechamentoX(String loja, Data data, String pontoOperacao)
        throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException;

    public boolean consultaFechamentoX(ChaveTransacao entidade)
        throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public DadosTransSaidaOperador buscaDadosFechamentoX(ChaveTransacao chave, SessaoComponente dados) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

}
