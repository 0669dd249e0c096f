/*
 * Each public method sends its arguments to the keyboard-layout service through the remote
 * interface and returns the answer untouched. A RemoteException on that call causes exactly one
 * retry on the reference from refazReferenciaRemota. A second RemoteException is turned into
 * ExcecaoComunicacaoComServidor, with the first exception as its cause. The private pair of
 * getters does the casts to IntCadastroTecladoLayout.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.devices.config.TecladoLayout;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Descrição: Classe que permite realizar a interface entre o cliente e o servidor para o cadastro de Layout de Teclado
 */

public class ClienteCadastroTecladoLayout extends ClienteRMI {


    /**
     * Only hands the connection settings to the base constructor; no remote method is called in
     * this body.
     */
    public ClienteCadastroTecladoLayout(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }


    /**
     * Takes the keyboard type and the session. The result is an untyped Collection whose content
     * the server decides.
     */
    public Collection buscaLayoutsPorTipoTeclado(String _tipoTeclado,SessaoComponente _sessao) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,
            ExcecaoObjetoInexistente,ExcecaoEventoNaoAutorizado {

        try{
            return getInterfaceServidor().buscaLayoutsPorTipoTeclado(_tipoTeclado,_sessao);
        }catch(RemoteException e){
            try{
                return reconectaServidorRMI().buscaLayoutsPorTipoTeclado(_tipoTeclado,_sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }


    /**
     * Uses the same key as the method above, a keyboard-type string, but returns one TecladoLayout
     * instead of a collection.
     */
    public TecladoLayout buscaTecladoLayout(String _tipoTeclado,SessaoComponente _sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,
                ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaTecladoLayout(_tipoTeclado,_sessao);
        }catch(RemoteException e){
            try{
                return reconectaServidorRMI().buscaTecladoLayout(_tipoTeclado,_sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }


    /**
     * Needs only the session. Any exception other than a RemoteException leaves the method at the
     * first attempt, with no retry.
     */
    public Collection buscaTodosLayouts(SessaoComponente _sessao) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaTodosLayouts(_sessao);
        }catch(RemoteException e){
            try{
                return reconectaServidorRMI().buscaTodosLayouts(_sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }


    private IntCadastroTecladoLayout getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
        return (IntCadastroTecladoLayout)getIntServidor();
    }

    private IntCadastroTecladoLayout reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
        return (IntCadastroTecladoLayout)refazReferenciaRemota();
    }


}
