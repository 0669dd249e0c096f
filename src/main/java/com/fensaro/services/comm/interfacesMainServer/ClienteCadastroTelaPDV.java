/*
 * Client for the server's PDV screen registry. It covers lookups by group, peripheral type and
 * screen type, a boolean query, a new identifier, and a template screen. Every method calls
 * through the interface from getInterfaceServidor. On a RemoteException it calls again, once, on
 * the reference from reconectaServidorRMI, and turns a second RemoteException into an
 * ExcecaoComunicacaoComServidor that holds the first. Two methods print a trace through CSIDebug
 * before the first attempt.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteCadastroTelaPDV extends ClienteRMI {

    public ClienteCadastroTelaPDV(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }

   /**
    * The three-part key (group, peripheral type, screen type) and the session go unchanged to both
    * attempts.
    */
   public DadosTelaPDV buscaDadosTelaPDV(String _nGrupo,int _tipoPeriferico, String _tipoTela,SessaoComponente _sessao)
                          throws ExcecaoObjetoInexistente,ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado{
        try{
            return getInterfaceServidor().buscaDadosTelaPDV(_nGrupo,_tipoPeriferico,_tipoTela,_sessao);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadosTelaPDV(_nGrupo,_tipoPeriferico,_tipoTela,_sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

   /**
    * Filters by screen type only and returns the server's raw Collection.
    */
   public Collection buscaDadosTelasPorComponente(String _tipoTela) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,
                                                                          ExcecaoEventoNaoAutorizado,ExcecaoObjetoInexistente {

        try{
            return getInterfaceServidor().buscaDadosTelasPorComponente(_tipoTela);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().buscaDadosTelasPorComponente(_tipoTela);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

   /**
    * Filters by group only. Unlike the screen-type query, it does not declare
    * ExcecaoObjetoInexistente.
    */
   public Collection buscaDadosTelasPorGrupo(String _nGrupo) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,
                                                                    ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaDadosTelasPorGrupo(_nGrupo);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadosTelasPorGrupo(_nGrupo);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

   /**
    * Returns the server's boolean for the group, peripheral type and screen type triple, and takes
    * no session.
    */
   public boolean consultaTelaPDV(String _nGrupo, int _tipoPeriferico, String _tipoTela)
                             throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor,RemoteException{
        // Printed once per call, before the first attempt, so it appears even when both attempts
        // fail. The retry prints nothing more.
        CSIDebug.println("ClienteCadastroTelaPDV -> consultaTelaPDV -> Entrei no consultaTelaPDV",13);
        try{
            return getInterfaceServidor().consultaTelaPDV(_nGrupo,_tipoPeriferico, _tipoTela);
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().consultaTelaPDV(_nGrupo,_tipoPeriferico, _tipoTela);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Takes no arguments; the identifier string comes from the server. The retry asks the server
     * again and reuses nothing from the failed attempt.
     */
    public String getIdentificadorTelaPDV() throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,RemoteException{

        try {
            return getInterfaceServidor().getIdentificadorTelaPDV();
        } catch (RemoteException e) {
            try {
                return reconectaServidorRMI().getIdentificadorTelaPDV();
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Looks up a template by screen type with a session. As in consultaTelaPDV, the trace line is
     * printed before any remote call.
     */
    public DadosTelaPDV buscaDadosTemplateTelaPDV(String _tipoTela, SessaoComponente _sessao) throws ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        CSIDebug.println("ClienteCadastroTelaPDV -> buscaDadosTemplateTelaPDV -> Entrei no buscaDadosTelaPDV",13);
        try{
            return getInterfaceServidor().buscaDadosTemplateTelaPDV(_tipoTela, _sessao);
        } catch (RemoteException e) {
            try {
             return reconectaServidorRMI().buscaDadosTemplateTelaPDV(_tipoTela, _sessao);
            } catch (RemoteException e1) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }

    /**
     * Casts to IntCadastroTelaPDV. A reference of another type throws ClassCastException, which is
     * not caught by the retry logic.
     */
    private IntCadastroTelaPDV getInterfaceServidor() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroTelaPDV)getIntServidor();
    }

    private IntCadastroTelaPDV reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
        return (IntCadastroTelaPDV)refazReferenciaRemota();
    }

}
