/*
 * Relays item-group requests to the remote IntCadastroItemGrupo service, keyed by ChaveString. A
 * method first calls through getInterfaceServidor. On RemoteException it calls once more through
 * reconectaServidorRMI. If both fail, it throws ExcecaoComunicacaoComServidor with the first
 * RemoteException as cause. Exceptions other than RemoteException are left to the caller
 * untouched.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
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


public class ClienteCadastroItemGrupo extends ClienteRMI {
    
    /**
     * Forwards the three arguments to ClienteRMI unchanged.
     */
    public ClienteCadastroItemGrupo(String nomeLogico,int porta, String nomeLogicoServico)
    {
        super(nomeLogico,porta,nomeLogicoServico);
    }
    
    
    /**
     * Sends the key and session as received, then returns the server's ItemGrupo.
     */
    public ItemGrupo buscaItemGrupo(ChaveString chaveItemGrupo,SessaoComponente sessaoComp) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        
        try
        {
            return getInterfaceServidor().buscaItemGrupo(chaveItemGrupo,sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                // The only retry. Should the rebuild itself throw ExcecaoComunicacaoComServidor,
                // that exception escapes uncaught here.
                return reconectaServidorRMI().buscaItemGrupo(chaveItemGrupo,sessaoComp);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }   
    
    /**
     * Needs only the key, with no session, to ask for a boolean.
     */
    public boolean consultaItemGrupo(ChaveString chaveItemGrupo) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try
        {
            return getInterfaceServidor().consultaItemGrupo(chaveItemGrupo);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().consultaItemGrupo(chaveItemGrupo);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }
    
    /**
     * Returns the String identifier. Failure handling matches the other methods.
     */
    public String getIdentificadorItemGrupo() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try
        {
            return getInterfaceServidor().getIdentificadorItemGrupo();
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().getIdentificadorItemGrupo();
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);    
            }
        }       
    }   

    
	// Recupera a interface remota do servidor...
	private IntCadastroItemGrupo getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// If the base class returns an object not implementing IntCadastroItemGrupo, the cast
		// throws ClassCastException.
		return (IntCadastroItemGrupo) getIntServidor();
	}
	
	// força a reconexão e faz uma chamada ao servidor rmi
	private IntCadastroItemGrupo reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Its result is used for exactly one repeated call.
		return (IntCadastroItemGrupo) refazReferenciaRemota();
	}
}
