/*
 * Fetches through RMI the component situations recorded for a given date, returned as a raw
 * Collection. The one public method tries the current remote reference first. After a
 * RemoteException it retries once on a rebuilt reference. If the retry also fails, it throws
 * ExcecaoComunicacaoComServidor built from the first failure.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;

public class ClienteCadastroSituacaoComponente extends ClienteRMI {

    public ClienteCadastroSituacaoComponente(String _urlExternaServidor, int _tipoConexao, String _nomeJNDI) {
        super(_urlExternaServidor, _tipoConexao, _nomeJNDI);
    }

    /**
     * The Collection is untyped, so callers must cast its elements. Its element type is set by the
     * server interface, not here.
     */
    public Collection buscaSituacaoComponentePorData(Data _data) throws ExcecaoComunicacaoComServidor,ExcecaoEventoNaoAutorizado,
                                                                        ExcecaoErroCAD,ExcecaoObjetoInexistente{

        try{
            return getInterfaceServidor().buscaSituacaoComponentePorData(_data);
        }catch(RemoteException e){
            try{
                return reconectaServidorRMI().buscaSituacaoComponentePorData(_data);
            } catch (RemoteException ex) {
                // ex, the retry's failure, is dropped; the thrown exception carries e from the
                // first attempt.
                throw new ExcecaoComunicacaoComServidor(e);
            }
        }
    }
    private IntCadastroSituacaoComponente getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
        return (IntCadastroSituacaoComponente)getIntServidor();
    }

    private IntCadastroSituacaoComponente reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
        return (IntCadastroSituacaoComponente)refazReferenciaRemota();
    }

}
