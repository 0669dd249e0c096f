/*
 * Each public method passes its arguments to the peripheral-type service and returns the server's
 * result unchanged. If the first call raises a RemoteException, the call is sent once more on the
 * reference from refazReferenciaRemota. A second RemoteException surfaces as an
 * ExcecaoComunicacaoComServidor wrapping the first.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.devices.config.TipoPeriferico;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Descrição: Classe que permite realizar a interface entre o cliente e o servidor para o cadastro de Tipo de Periférico
 */

public class ClienteCadastroTipoPeriferico extends ClienteRMI {


    public ClienteCadastroTipoPeriferico(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }


    /**
     * The type code is a long and travels with the session to both attempts. If the first fails
     * and the second succeeds, the caller gets the second result with no error.
     */
    public TipoPeriferico buscaTipoPeriferico(long _tipo,SessaoComponente _sessao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaTipoPeriferico(_tipo,_sessao);
        }catch(RemoteException e){
            try{
                return reconectaServidorRMI().buscaTipoPeriferico(_tipo,_sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }


    /**
     * Returns all types as an untyped Collection. Only a RemoteException leads to the one retry;
     * other exceptions reach the caller from the first attempt.
     */
    public Collection buscaTodosTiposPerifericos(SessaoComponente _sessao) throws ExcecaoErroCAD,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaTodosTiposPerifericos(_sessao);
        }catch(RemoteException e){
            try{
                return reconectaServidorRMI().buscaTodosTiposPerifericos(_sessao);
            } catch (RemoteException ex) {
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }


    private IntCadastroTipoPeriferico getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
        return (IntCadastroTipoPeriferico)getIntServidor();
    }

    /**
     * Called only after a RemoteException, never before the first attempt.
     */
    private IntCadastroTipoPeriferico reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
        return (IntCadastroTipoPeriferico)refazReferenciaRemota();
    }
}
