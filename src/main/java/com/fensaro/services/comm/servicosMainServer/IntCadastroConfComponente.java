/*
 * RMI contract for reading ConfComponente records. Two lookups differ only in key type
 * (ChaveString or String) and in result type, and a third looks up by ip. Two boolean checks take
 * either an identificador or an ip and porta pair, and getIdentificadorConfComponente is
 * overloaded with and without a tipo argument. Every lookup needs a SessaoComponente and may throw
 * ExcecaoEventoNaoAutorizado, while the checks and getters take no session.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.Remote;

public interface IntCadastroConfComponente extends Remote
{
    public ConfComponente buscaConfComponente(ChaveString ident, SessaoComponente dados)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

    public DadosConfComponente buscaDadosConfComponente(String ident, SessaoComponente dados)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;

    public boolean consultaConfComponente(String identificador)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;
    
    public String getIdentificadorConfComponente(String tipo)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;
    
    public String getIdentificadorConfComponente()
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;
    
    public boolean consultaPorIP(String ip, String porta)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException;
    
    /**
     * Takes only ip, while consultaPorIP takes both ip and porta, so this signature gives no port
     * to narrow the lookup.
     */
    public DadosConfComponente buscaDadosConfComponentePorIP(String ip, SessaoComponente dados)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, java.rmi.RemoteException, ExcecaoEventoNaoAutorizado;
}
