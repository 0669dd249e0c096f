/*
 * Submits batch entries to a remote IntEntradaLote server over Java RMI. Two methods send
 * DadosGerais for a store and return a Long key; they differ in which remote insert they call, and
 * only the ComValidacao variant declares ExcecaoObjetoJaAlteradoDiaPosterior. A third sends a
 * DadosBordero with a session and returns nothing. Each makes one call on the current reference
 * and, on RemoteException, one repeat on a reference from refazReferenciaRemota. A second failure
 * raises ExcecaoComunicacaoComServidor around the first RemoteException, and the declared business
 * exceptions are not caught, so they reach the caller from whichever attempt raised them.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;

import java.rmi.RemoteException;

public class ClienteEntradaLote extends ClienteRMI
{
	public ClienteEntradaLote(String host,int porta, String nomeExterno)
    {
		super(host,porta, nomeExterno);
    }

    /**
     * Returns the key from whichever attempt succeeded. The local is null only until then, because
     * a failing retry throws instead of reaching the return.
     */
    public Long insereEntradaComValidacao(DadosGerais dados,int tipoLancamento,
        int tipoMovimento,String loja,boolean isVd)
        throws ExcecaoComunicacaoComServidor,ExcecaoDadoInvalido,
            ExcecaoDAL,ExcecaoEntradaInvalida,ExcecaoErroCAD,
            ExcecaoEventoInexistente,ExcecaoEventoNaoAutorizado,
            ExcecaoIntegridadeReferencial,ExcecaoObjetoJaAlteradoDiaPosterior,
            ExcecaoObjetoJaExistente,ExcecaoObjetoInexistente,ExcecaoRuntimeMonta,
            ExcecaoNaoLocal
    {
        Long chaveEntrada = null;
        
        try
        {
            chaveEntrada = getInterfaceServidor().insereEntradaComValidacao(dados, tipoLancamento,
                tipoMovimento,loja,isVd);
        }
        catch(RemoteException remoteException)
        {
            // A RemoteException does not show whether the first insert reached the server, and
            // this retry sends the same entry a second time.
            try
            {
                chaveEntrada = reconectaServidorRMI().insereEntradaComValidacao(dados, tipoLancamento,
                    tipoMovimento,loja,isVd);
            }
            catch(RemoteException remoteException2)
            {
                // The thrown exception carries the first RemoteException; the retry's failure is
                // dropped.
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
        
        return chaveEntrada;
    }
    
    /**
     * Same flow as insereEntradaComValidacao but calls the remote insereEntradaSemValidacao; its
     * throws list omits ExcecaoObjetoJaAlteradoDiaPosterior.
     */
    public Long insereEntradaSemValidacao(DadosGerais dados,int tipoLancamento,
        int tipoMovimento,String loja,boolean isVd)
        throws ExcecaoComunicacaoComServidor,ExcecaoDadoInvalido,
            ExcecaoDAL,ExcecaoEntradaInvalida,ExcecaoErroCAD,
            ExcecaoEventoInexistente,ExcecaoEventoNaoAutorizado,
            ExcecaoIntegridadeReferencial,
            ExcecaoObjetoJaExistente,ExcecaoObjetoInexistente,ExcecaoRuntimeMonta,
            ExcecaoNaoLocal
    {
        Long chaveEntrada = null;
        
        try
        {
            chaveEntrada = getInterfaceServidor().insereEntradaSemValidacao(dados, tipoLancamento,
                tipoMovimento,loja,isVd);
        }
        catch(RemoteException remoteException)
        {
            try
            {
                chaveEntrada = reconectaServidorRMI().insereEntradaSemValidacao(dados, tipoLancamento,
                    tipoMovimento,loja,isVd);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
        
        return chaveEntrada;
    }

    /**
     * Void method for a bordero confirmation that takes a session instead of a store code. Success
     * shows only as the absence of an exception.
     */
    public void insereEntradaConfirmacaoBorderoComValidacao(DadosBordero dados,int tipoLancamento,
        int tipoMovimento,SessaoComponente sessao, boolean isVd)
        throws ExcecaoComunicacaoComServidor,ExcecaoDadoInvalido,
            ExcecaoDAL,ExcecaoEntradaInvalida,ExcecaoErroCAD,
            ExcecaoEventoInexistente,ExcecaoEventoNaoAutorizado,
            ExcecaoIntegridadeReferencial,ExcecaoObjetoJaAlteradoDiaPosterior,
            ExcecaoObjetoJaExistente,ExcecaoObjetoInexistente,ExcecaoRuntimeMonta,ExcecaoNaoLocal
    {
        try
        {
            getInterfaceServidor().insereEntradaConfirmacaoBorderoComValidacao(dados, tipoLancamento,
                tipoMovimento, sessao, isVd);
        }
        catch(RemoteException remoteException)
        {
            // As with the Long-returning inserts, this retry resends the same bordero data and
            // session after a RemoteException.
            try
            {
                reconectaServidorRMI().insereEntradaConfirmacaoBorderoComValidacao(dados, tipoLancamento,
                    tipoMovimento,sessao, isVd);
            }
            catch(RemoteException remoteException2)
            {
                throw new ExcecaoComunicacaoComServidor(remoteException);
            }
        }
    }

  
    /**
     * The object ClienteRMI holds must implement IntEntradaLote, or this cast throws
     * ClassCastException.
     */
    private IntEntradaLote getInterfaceServidor() throws ExcecaoComunicacaoComServidor
    {
        return (IntEntradaLote)getIntServidor();
    }
    
    /**
     * Used only in the catch blocks, to get a fresh reference with the same cast.
     */
    private IntEntradaLote reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
    {
        return (IntEntradaLote)refazReferenciaRemota();
    }

}
