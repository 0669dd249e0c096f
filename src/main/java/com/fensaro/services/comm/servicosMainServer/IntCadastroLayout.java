/*
 * Declares the remote RMI contract for print layout data keyed by a String layout code. It offers
 * a session-checked detail lookup, a session-free boolean check and an identifier accessor.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroLayout extends Remote {

    /**
     * Only this method takes a SessaoComponente, and only it declares ExcecaoObjetoInexistente and
     * ExcecaoEventoNaoAutorizado.
     */
    public DadosLayout buscaDadosLayout(String codigoLayout, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Takes the same codigoLayout string as buscaDadosLayout but answers with a boolean.
     */
    public boolean consultaLayout(String codigoLayout) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public String getIdentificadorLayout() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
