/*
 * Gives callers a local entry point to the remote transaction registry: lookups by key, a lookup
 * by type, an existence check and a key request for a store. Every public method has the same
 * shape. It calls through the stub cast by getInterfaceServidor, and on RemoteException it calls
 * again once through the stub from reconectaServidorRMI. Only RemoteException triggers that retry.
 * Registry exceptions, and failures to obtain a stub, go straight to the caller. The only state is
 * the remote reference held by ClienteRMI.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteCadastroTransacao extends ClienteRMI {

    /**
     * Arguments are passed unchanged to ClienteRMI, which owns the connection details used by both
     * private helpers.
     */
    public ClienteCadastroTransacao( String hostname, int porta, String nomeExterno ) {
        super(hostname, porta, nomeExterno);
    }

     /**
      * Fetches one Transacao by key with the caller's session. On a communication failure, the
      * same key and session object are sent to the rebuilt reference.
      */
     public Transacao buscaTransacao(ChaveTransacao chave, SessaoComponente sessaoComp) throws ExcecaoObjetoInexistente,
                                                                                      ExcecaoErroCAD,
                                                                                      ExcecaoComunicacaoComServidor,
                                                                                      ExcecaoEventoNaoAutorizado
    {
        try{
            return getInterfaceServidor().buscaTransacao( chave, sessaoComp);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaTransacao( chave, sessaoComp);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
         }
    }

    /**
     * Takes the same arguments and throws the same exceptions as buscaTransacao, but it maps to
     * the server's separate buscaTransacaoSP operation.
     */
    public Transacao buscaTransacaoSP(ChaveTransacao chave, SessaoComponente sessaoComp) throws ExcecaoObjetoInexistente,
                                                                                       ExcecaoErroCAD,
                                                                                       ExcecaoComunicacaoComServidor,
                                                                                       ExcecaoEventoNaoAutorizado
    {
        try{
            return getInterfaceServidor().buscaTransacaoSP( chave, sessaoComp);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaTransacaoSP( chave, sessaoComp);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    /**
     * Sends no session, unlike the key lookups. The raw Collection comes back exactly as the
     * server returned it; no element type is checked here.
     */
    public Collection buscaTransacoesPorTipo( int tipo )
                            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado
    {
        try{
            return getInterfaceServidor().buscaTransacoesPorTipo( tipo );
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaTransacoesPorTipo( tipo );
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }

    }

    /**
     * Unlike the busca methods, this does not declare ExcecaoObjetoInexistente; the server reports
     * its answer through the boolean.
     */
    public boolean consultaTransacao(ChaveTransacao chave) throws ExcecaoErroCAD,
                                                                  ExcecaoComunicacaoComServidor
    {
        try{
            return getInterfaceServidor().consultaTransacao( chave );
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaTransacao( chave );
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }
    
    /**
     * Asks the server for a ChaveTransacao for the given store id. The same idLoja value, null
     * included, is resent on the retry.
     */
    public ChaveTransacao getIdentificadorTransacao(String idLoja) 
    										throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
    	try{
            return getInterfaceServidor().getIdentificadorTransacao(idLoja);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().getIdentificadorTransacao(idLoja);
            }
            catch( RemoteException re2 ){
                // Only the first RemoteException, re, is wrapped; the retry's exception is
                // discarded.
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    
     private IntCadastroTransacao getInterfaceServidor() throws ExcecaoComunicacaoComServidor
    {
        // A cast to IntCadastroTransacao; if the inherited reference is another type, the cast
        // throws ClassCastException before any remote call is made.
        return ( IntCadastroTransacao)getIntServidor();
    }
     
     private IntCadastroTransacao reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
    {
        return ( IntCadastroTransacao )refazReferenciaRemota();
    }
}// fim de ClienteCadastroTransacao
