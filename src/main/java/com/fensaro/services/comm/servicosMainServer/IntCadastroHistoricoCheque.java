/*
 * Declares the remote contract, over Java RMI, for reading a person's cheque history keyed by
 * CodigoPessoa. Because the interface extends Remote, every method declares RemoteException, so
 * callers must handle network failure on each call.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosHistoricoCheques;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroHistoricoCheque extends Remote {

    /**
     * Both lookups take the caller's SessaoComponente and may raise ExcecaoEventoNaoAutorizado or
     * ExcecaoObjetoInexistente. This one returns the DadosHistoricoCheques form.
     */
    public DadosHistoricoCheques buscaDadosHistoricoCheque(CodigoPessoa codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Uses the same key and session as the method above but returns a HistoricoCheques object
     * instead.
     */
    public HistoricoCheques buscaHistoricoCheque(CodigoPessoa codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Takes no session and declares neither ExcecaoObjetoInexistente nor
     * ExcecaoEventoNaoAutorizado, so the outcome for the code comes back only as the boolean.
     */
    public boolean consultaHistoricoCheque(CodigoPessoa codigo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
