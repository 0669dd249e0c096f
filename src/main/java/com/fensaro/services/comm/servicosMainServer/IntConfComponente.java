/*
 * Declares a Java RMI remote contract, so every call can fail with RemoteException as well as the
 * application exceptions each method lists. It reads ConfSpServers, a String id and TecladoLayout
 * data, and writes a ConfPDV. Most methods take a SessaoComponente. The two methods returning
 * Collection use the raw type, so the contract does not fix the element type and callers cast the
 * elements themselves.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface IntConfComponente extends Remote {
    /**
     * Form of buscaConfSP that takes no session. It declares exactly the same five exceptions as
     * the overload below that takes a SessaoComponente, so switching between the two needs no
     * change to catch blocks.
     */
    public ConfSpServers buscaConfSP() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,
                                              ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;
    public ConfSpServers buscaConfSP(SessaoComponente s) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,
                                                               ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;
    /**
     * Unlike the ConfSpServers and layout lookups, this one does not declare
     * ExcecaoObjetoInexistente, so callers have no such case to handle here.
     */
    public String buscaIDLoja() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;
    /**
     * Returns a single TecladoLayout for an idPdv string. buscaTodosLayoutsDisponiveis below takes
     * the same two arguments but returns a raw Collection.
     */
    public TecladoLayout buscaLayoutDisponivel(String idPdv,
                                               SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                               ExcecaoComunicacaoComServidor, RemoteException,
                                                                               ExcecaoEventoNaoAutorizado;
    public Collection buscaTodosLayoutsDisponiveis(String idPdv,
                                                   SessaoComponente sessao) throws ExcecaoObjetoInexistente,
                                                                                   ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
                                                                                   RemoteException, ExcecaoEventoNaoAutorizado;
    public Collection buscaTodosTeclados(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
                                                                         ExcecaoComunicacaoComServidor, RemoteException,
                                                                         ExcecaoEventoNaoAutorizado;
    /**
     * Returns nothing. Like buscaIDLoja, and unlike every other method here, it omits
     * ExcecaoObjetoInexistente from its throws list.
     */
    public void salvaConfPDV(ConfPDV confPDV,
                             SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException,
                                                             ExcecaoEventoNaoAutorizado;
}
