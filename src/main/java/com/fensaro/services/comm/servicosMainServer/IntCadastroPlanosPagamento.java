/*
 * Declares the remote RMI contract for payment plans, addressed by an int code or by a
 * ChaveInteira key. Unlike the String identifiers in several sibling interfaces, the identifier
 * here is an int.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.planosPagamentos.DadosPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroPlanosPagamento extends Remote {

    /**
     * Keyed by an int and returns DadosPlanoPagamento, whereas buscaPlanoPagamento takes a
     * ChaveInteira and returns PlanoPagamento. Both need a SessaoComponente and may raise
     * ExcecaoEventoNaoAutorizado.
     */
    public DadosPlanoPagamento buscaDadosPlanoPagamento(int codigoPlanoPagamento, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    public PlanoPagamento buscaPlanoPagamento(ChaveInteira chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Runs a session-free boolean check on the same int code and declares no
     * ExcecaoObjetoInexistente.
     */
    public boolean consultaPlanoPagamento(int codigoPlanoPagamento) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    /**
     * Returns an int, so callers expecting the String identifiers of other interfaces must convert
     * it.
     */
    public int getIdentificadorPlanoPagamento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
