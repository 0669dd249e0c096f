/*
 * Forwards product-type queries from this process to a remote server object over RMI. Each public
 * method casts the inherited remote reference through getInterfaceServidor and makes one call. If
 * that call raises RemoteException, it gets a rebuilt reference from reconectaServidorRMI and
 * repeats the same call once. A second RemoteException ends as ExcecaoComunicacaoComServidor. The
 * server's own checked exceptions reach the caller unchanged.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class ClienteCadastroTipoProduto extends ClienteRMI{

     /**
      * Host, port and external name go unchanged to ClienteRMI; this class adds no fields of its
      * own.
      */
     public ClienteCadastroTipoProduto(String hostname, int porta, String nomeExterno ) {
        super(hostname, porta, nomeExterno);
    }

    /**
     * The session travels with the code on both attempts. ExcecaoObjetoInexistente and
     * ExcecaoEventoNaoAutorizado are not caught here, so they come straight from whichever attempt
     * raised them.
     */
    public DadosTipoProduto buscaDadosTipoProduto(String codigoTipoProduto, SessaoComponente sessaoComp)
                                   throws ExcecaoObjetoInexistente,
                                          ExcecaoErroCAD,
                                          ExcecaoComunicacaoComServidor,
                                          ExcecaoEventoNaoAutorizado
    {
        try{
            return getInterfaceServidor().buscaDadosTipoProduto( codigoTipoProduto, sessaoComp);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().buscaDadosTipoProduto( codigoTipoProduto, sessaoComp);
            }
            catch( RemoteException re2 ){
                // The new exception is built from re, the first failure; re2 from the retry is not
                // attached.
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }
    }

    public boolean consultaTipoProduto( String codigoTipoProduto )
                throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor
    {
        try{
            // Unlike buscaDadosTipoProduto, this takes no session, and its answer is only the
            // boolean the server returns.
            return getInterfaceServidor().consultaTipoProduto( codigoTipoProduto);
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().consultaTipoProduto( codigoTipoProduto);
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }

    }

    public String getIdentificadorTipoProduto() throws ExcecaoErroCAD,
                                                              ExcecaoComunicacaoComServidor
    {
        try{
            return getInterfaceServidor().getIdentificadorTipoProduto();
        }
        catch( RemoteException re ){
            try{
                return reconectaServidorRMI().getIdentificadorTipoProduto();
            }
            catch( RemoteException re2 ){
                throw new ExcecaoComunicacaoComServidor( re );
            }
        }

    }
    //----------------------------------------------------------------------------------------
    private IntCadastroTipoProduto getInterfaceServidor()
                                         throws ExcecaoComunicacaoComServidor
    {
        // The cast assumes the inherited reference implements IntCadastroTipoProduto; any other
        // type fails with ClassCastException.
        return (IntCadastroTipoProduto) getIntServidor();
    }
    
    private IntCadastroTipoProduto reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
    {
        // Called only inside a catch block. If rebuilding the reference fails, its
        // ExcecaoComunicacaoComServidor leaves the public method directly and the retry never
        // runs.
        return (IntCadastroTipoProduto)refazReferenciaRemota();
    }

}// fim de ClienteCadastroTipoProduto
