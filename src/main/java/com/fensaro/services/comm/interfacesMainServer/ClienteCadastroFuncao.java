/*
 * Wraps the remote user-function service so callers get either a result or
 * ExcecaoComunicacaoComServidor. Every method tries the reference from getInterfaceServidor first.
 * After one RemoteException it retries once through reconectaServidorRMI. The communication
 * exception wraps the first failure. Session and authorization exceptions from the server pass
 * straight through without a retry.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Description : Classe que representa o componente Cliente para o servidor.<br>
 *				 Esta classe encapsula os serviços existentes no servidor e devem funcionar
 *				 de forma transparente para o usuário<br>
 */


public class ClienteCadastroFuncao extends ClienteRMI {
    
    /**
     * Only forwards the connection values to ClienteRMI. This class keeps no state of its own.
     */
    public ClienteCadastroFuncao(String nomeLogico,int porta, String nomeLogicoServico)
    {
        super(nomeLogico,porta,nomeLogicoServico);
    }
    
    
    /**
     * Here the session parameter is named secao. It is forwarded unchanged, along with the string
     * code.
     */
    public DadosFuncoes buscaDadosFuncaoUsuario(String codigoComponente, SessaoComponente secao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        
        try
        {
            return getInterfaceServidor().buscaDadosFuncaoUsuario(codigoComponente, secao);
        }
        catch(RemoteException e1)
        {
            try
            {
                // The second and last attempt. A further RemoteException is not retried.
                return reconectaServidorRMI().buscaDadosFuncaoUsuario(codigoComponente, secao);
            }
            catch(RemoteException e2)
            {
                // The cause is e1, the original failure, not the retry's e2.
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    }  
        
    /**
     * No session is sent for this check. Only the code reaches the server.
     */
    public boolean consultaFuncaoUsuario(String codigoComponente) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try
        {
            return getInterfaceServidor().consultaFuncaoUsuario(codigoComponente);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().consultaFuncaoUsuario(codigoComponente);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    } 
       
    /**
     * Returns the server's String identifier. Both attempts share the same failure handling as the
     * methods above.
     */
    public String getIdentificadorFuncaoUsuario() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        
        try
        {
            return getInterfaceServidor().getIdentificadorFuncaoUsuario();
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().getIdentificadorFuncaoUsuario();
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }
    
	// Recupera a interface remota do servidor...
	private IntCadastroFuncao getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// The cast assumes the base-class object implements IntCadastroFuncao. Otherwise
		// ClassCastException is thrown.
		return (IntCadastroFuncao) getIntServidor();
	}
	
	// força a reconexão e faz uma chamada ao servidor rmi
	private IntCadastroFuncao reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Its result replaces the failed reference for just the one retried call.
		return (IntCadastroFuncao) refazReferenciaRemota();
	}
}
