/*
 * Declares the remote RMI contract for montadora records. A record can be reached either by a
 * plain int code or by a ChaveInteira key, and each route returns its own type.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntCadastroMontadora extends Remote {

    /**
     * Keyed by a raw int and returns DadosMontadora, whereas buscaMontadora takes a ChaveInteira
     * and returns Montadora. Both require a session and may raise ExcecaoEventoNaoAutorizado.
     */
    public DadosMontadora buscaDadosMontadora(int codigo, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    public Montadora buscaMontadora(ChaveInteira chave, SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado;

    /**
     * Runs a boolean check on the int code with no session, and declares no
     * ExcecaoObjetoInexistente.
     */
    public boolean consultaMontadora(int cod) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;

    public String getIdentificadorMontadora() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException;
}
