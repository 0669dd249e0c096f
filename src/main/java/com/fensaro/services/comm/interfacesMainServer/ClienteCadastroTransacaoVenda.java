/*
 * Local access to the remote registry of sales with orders: fetching data by key, checking a key
 * and obtaining the next identifier for a store, date and PDV. Each public method casts the
 * inherited reference through getInterfaceServidor and calls it. A RemoteException triggers one
 * more identical call on the reference from reconectaServidorRMI. When that also fails,
 * ExcecaoComunicacaoComServidor is thrown carrying the first exception. Nothing is cached here
 * beyond what ClienteRMI holds.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroTransacaoVenda extends ClienteRMI {

    /**
     * Host name, port and external name are forwarded to ClienteRMI without change.
     */
    public ClienteCadastroTransacaoVenda(String hostName, int porta, String nomeExterno) {
        super(hostName, porta, nomeExterno);
    }


    /**
     * Returns the DadosTransVendaComPedido for the key, sending the session on both attempts.
     * Authorization and missing-object errors from the server are not caught here.
     */
    public DadosTransVendaComPedido buscaDadosTransacaoVendaComPedido( ChaveTransacao chave,
                                                        SessaoComponente sessaoComp )
                                            throws ExcecaoComunicacaoComServidor,
                                                              ExcecaoErroCAD,
                                                              ExcecaoEventoNaoAutorizado,
                                                              ExcecaoObjetoInexistente
    {
        try{
            return getInterfaceServidor().buscaDadosTransacaoVendaComPedido( chave, sessaoComp);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaDadosTransacaoVendaComPedido( chave, sessaoComp);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }

    }

    /**
     * Sends only the key and returns the server's boolean. The retry repeats the same key.
     */
    public boolean consultaTransacaoVendaComPedido( ChaveTransacao chave)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        try{
            return getInterfaceServidor().consultaTransacaoVendaComPedido( chave);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaTransacaoVendaComPedido( chave);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }


    /**
     * Busca o proximo identificador da transacao venda com pedido para determinado intervalo (data, loja e PDV).
     */
    public int getIdentificadorTransacaoVendaComPedido( String idLoja,
                                                        Data data,
                                                        String numeroPDV)
    throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        // The three range values are passed in the order idLoja, data, numeroPDV on both attempts;
        // swapping them would query a different range.
        try{
            return getInterfaceServidor().getIdentificadorTransacaoVendaComPedido( idLoja,  data, numeroPDV);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().getIdentificadorTransacaoVendaComPedido( idLoja,  data, numeroPDV);
            }
            catch( RemoteException re2 ){
                // The cause kept is the first RemoteException; the second is dropped.
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }


    //-----------------------------------------------------------------------
    private IntCadastroTransacaoVenda getInterfaceServidor()
                                            throws ExcecaoComunicacaoComServidor
    {
        // The inherited reference must implement IntCadastroTransacaoVenda, or this cast throws
        // ClassCastException.
        return (IntCadastroTransacaoVenda) getIntServidor();
    }

    private IntCadastroTransacaoVenda reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor
    {
        // Only the catch blocks call this. A failure to rebuild the reference escapes as
        // ExcecaoComunicacaoComServidor before any retry.
        return (IntCadastroTransacaoVenda)refazReferenciaRemota();
    }


}// fim da classe ClienteCadastroTransacaoVenda
