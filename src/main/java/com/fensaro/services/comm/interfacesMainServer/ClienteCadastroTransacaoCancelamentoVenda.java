/*
 * Client side of the remote sale-cancellation registry. It fetches cancellation data, answers two
 * boolean questions about a transaction key and obtains the next identifier for a store, date and
 * PDV. Each public call goes first through the stub from getInterfaceServidor. A RemoteException
 * causes exactly one repeat through reconectaServidorRMI, and a second RemoteException becomes
 * ExcecaoComunicacaoComServidor wrapping the first. All connection state sits in ClienteRMI.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroTransacaoCancelamentoVenda  extends ClienteRMI {
    /**
     * Host name, port and external name are forwarded unchanged; this class keeps no fields of its
     * own.
     */
    public ClienteCadastroTransacaoCancelamentoVenda(String hostName, int porta, String nomeExterno) {
        super(hostName, porta, nomeExterno);
    }

    /**
     * Returns the DadosTransCancComReceb for the key. All four declared exceptions, except
     * communication errors, come unchanged from the remote call on either attempt.
     */
    public DadosTransCancComReceb buscaDadosTransacaoCancelamentoVenda(ChaveTransacao chave, SessaoComponente sessaoComp)
                                                       throws ExcecaoComunicacaoComServidor,
                                                              ExcecaoErroCAD,
                                                              ExcecaoEventoNaoAutorizado,
                                                              ExcecaoObjetoInexistente  {
        try{
            return getInterfaceServidor().buscaDadosTransacaoCancelamentoVenda( chave, sessaoComp);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaDadosTransacaoCancelamentoVenda( chave, sessaoComp);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }



    /**
     * Only the key is sent, with no session. The boolean result is passed through as the server
     * gives it.
     */
    public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave)
                throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
        try{
            return getInterfaceServidor().consultaTransacaoCancelamentoVenda( chave);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaTransacaoCancelamentoVenda( chave);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    /**
     * A separate remote query on the same key that maps to the server's existeCancelamento. This
     * client does not combine or compare its answer with consultaTransacaoCancelamentoVenda.
     */
    public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoComunicacaoComServidor,
                                                                   ExcecaoErroCAD {
        try{
            return getInterfaceServidor().existeCancelamento( chave );
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().existeCancelamento( chave );
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    /**
      * Busca o proximo identificador da transacao cancelamento de venda para determinado intervalo (data, loja e PDV).
      */
     public int getIdentificadorTransacaoCancelamentoVenda( String idLoja,
                                                            Data data,
                                                            String numeroPDV) throws ExcecaoErroCAD,
                                                                                                    ExcecaoComunicacaoComServidor
    {
        // Store, date and PDV are forwarded in the same order on both attempts. The int is
        // returned exactly as the server produced it.
        try{
            return getInterfaceServidor().getIdentificadorTransacaoCancelamentoVenda( idLoja, data, numeroPDV);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().getIdentificadorTransacaoCancelamentoVenda( idLoja, data, numeroPDV);
            }
            catch( RemoteException re2 ){
                // The wrapped cause is re from the first call, so a second failure's details are
                // lost.
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }

    }



     private IntCadastroTransacaoCancelamentoVenda getInterfaceServidor() throws ExcecaoComunicacaoComServidor
    {
        // The cast to IntCadastroTransacaoCancelamentoVenda throws ClassCastException if the
        // inherited reference is another type.
        return ( IntCadastroTransacaoCancelamentoVenda)getIntServidor();
    }

     private IntCadastroTransacaoCancelamentoVenda reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
    {
        // Reached only after a RemoteException. Its own ExcecaoComunicacaoComServidor escapes the
        // catch block unchanged.
        return ( IntCadastroTransacaoCancelamentoVenda )refazReferenciaRemota();
    }
}// fim de ClienteCadastroTransacaoCancelamentoVenda
