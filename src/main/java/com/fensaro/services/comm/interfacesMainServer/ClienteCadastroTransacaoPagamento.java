/*
 * Client wrapper for the remote payment-transaction registry. It fetches payment data by key,
 * checks whether a key exists and asks for a payment identifier for a store, date and PDV. Each
 * public method calls the stub from getInterfaceServidor. On RemoteException it repeats the
 * identical call once on the stub from reconectaServidorRMI. If the repeat also fails remotely, it
 * throws ExcecaoComunicacaoComServidor built from the first error. The reference itself is owned
 * by ClienteRMI.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroTransacaoPagamento extends ClienteRMI{

    /**
     * All three connection values are passed straight to ClienteRMI.
     */
    public ClienteCadastroTransacaoPagamento(String hostName, int porta, String nomeExterno) {
        super(hostName, porta, nomeExterno);
    }

    /**
     * Sends the key and session to the server and returns its DadosTransacaoPagamento.
     * Authorization and missing-object exceptions are not caught, so they arrive from whichever
     * attempt raised them.
     */
    public DadosTransacaoPagamento buscaDadosTransacaoPagamento(
                        ChaveTransacao chave,
                        SessaoComponente sessaoComp)   throws ExcecaoComunicacaoComServidor,
                                                       ExcecaoErroCAD,
                                                       ExcecaoEventoNaoAutorizado,
                                                       ExcecaoObjetoInexistente 
    {
        try{
            return getInterfaceServidor().buscaDadosTransacaoPagamento( chave, sessaoComp);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaDadosTransacaoPagamento( chave, sessaoComp);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    /**
     * A sessionless existence check. ExcecaoObjetoInexistente is not declared, so the answer comes
     * only as the boolean.
     */
    public boolean consultaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoComunicacaoComServidor,
                                                                        ExcecaoErroCAD
    {
        try{
            return getInterfaceServidor().consultaTransacaoPagamento( chave);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaTransacaoPagamento( chave);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    /**
     * Argument order here is store, date, PDV, and the same order is used on the retry. The
     * returned int comes unchanged from the server.
     */
    public int getIdentificadorTransacaoPagamento( String idLoja,
                                                   Data data,
                                                   String numeroPDV)throws ExcecaoErroCAD,
                                                                            ExcecaoComunicacaoComServidor
    {
        try{
            return getInterfaceServidor().getIdentificadorTransacaoPagamento( idLoja,  data, numeroPDV);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().getIdentificadorTransacaoPagamento( idLoja,  data, numeroPDV);
            }
            catch( RemoteException re2 ){
                // Wraps re, the first failure, and leaves the retry's exception out.
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }


    private IntCadastroTransacaoPagamento getInterfaceServidor()
                                            throws ExcecaoComunicacaoComServidor
    {
        // A ClassCastException occurs here if the inherited reference does not implement
        // IntCadastroTransacaoPagamento.
        return (IntCadastroTransacaoPagamento) getIntServidor();
    }


    private IntCadastroTransacaoPagamento reconectaServidorRMI()
        throws ExcecaoComunicacaoComServidor
    {
        // Used only as the retry target. If rebuilding fails, ExcecaoComunicacaoComServidor
        // propagates without any call being repeated.
        return (IntCadastroTransacaoPagamento)refazReferenciaRemota();
    }

}// fim da classe ClienteCadastroTransacaoPagamento
