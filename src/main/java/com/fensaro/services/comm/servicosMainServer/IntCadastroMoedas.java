/*
 * Declares the remote RMI contract for currencies keyed by a String code. It offers a
 * session-checked detail lookup, a boolean existence check and an identifier accessor.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroMoedas extends Remote {

    /**
     * Needs a SessaoComponente and may throw ExcecaoEventoNaoAutorizado or
     * ExcecaoObjetoInexistente. consultaMoeda below declares neither exception.
     */
    public DadosMoeda buscaDadosMoeda(String codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    public boolean consultaMoeda(String codigo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public String getIdentificadorMoedas() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
