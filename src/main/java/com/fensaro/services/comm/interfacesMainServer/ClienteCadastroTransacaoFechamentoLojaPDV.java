/*
 * Asks the remote server whether closings are recorded, either for a store on a day or for a PDV
 * terminal. Each query goes through the stub from getInterfaceServidor. After a RemoteException it
 * is repeated once through reconectaServidorRMI. A second failure becomes
 * ExcecaoComunicacaoComServidor wrapping the first. Neither call sends a session.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.rmi.RemoteException;

public class ClienteCadastroTransacaoFechamentoLojaPDV extends ClienteRMI{

    public ClienteCadastroTransacaoFechamentoLojaPDV(String hostname, int porta, String nomeExterno) {
        super(hostname, porta, nomeExterno);
    }

    /**
     * Checks by date and store only. ExcecaoErroCAD from the server is rethrown as is.
     */
    public boolean consultaFechamentoLojaDia(Data data, String idLoja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        try{
            return getInterfaceServidor().consultaFechamentoLojaDia(data, idLoja);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaFechamentoLojaDia(data, idLoja);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    /**
     * Adds the terminal id to the date and store used by consultaFechamentoLojaDia; the retry
     * resends all three values.
     */
    public boolean consultaFechamentoZPDV(Data data, String idLoja, String idTerminal)
                                            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD     {
        try{
            return getInterfaceServidor().consultaFechamentoZPDV(data, idLoja, idTerminal);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaFechamentoZPDV(data, idLoja, idTerminal);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }


    //-----------------------------------------------------------------------
    private IntCadastroTransacaoFechamentoLojaPDV getInterfaceServidor()
                                                    throws ExcecaoComunicacaoComServidor
    {
        // Casts the inherited reference. A reference of another type gives ClassCastException.
        return (IntCadastroTransacaoFechamentoLojaPDV) getIntServidor();
    }

    private IntCadastroTransacaoFechamentoLojaPDV reconectaServidorRMI()
                throws ExcecaoComunicacaoComServidor
    {
        return (IntCadastroTransacaoFechamentoLojaPDV)refazReferenciaRemota();
    }

}// fim da classe ClienteCadastroTransacaoFechamentoLojaPDV
