/*
 * Wraps the remote fiscal-location service so callers deal in DadosLocalFiscal and string keys
 * rather than RMI failures. Every public method tries the current reference, then after one
 * RemoteException repeats the call on the reference from reconectaServidorRMI. If the repeat also
 * fails, it throws ExcecaoComunicacaoComServidor holding the first exception. Server exceptions
 * such as ExcecaoObjetoInexistente or ExcecaoEventoNaoAutorizado are not intercepted and trigger
 * no retry.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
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


public class ClienteCadastroLocalFiscal extends ClienteRMI {
    
    /**
     * Forwards the constructor arguments to ClienteRMI. No fields exist in this class.
     */
    public ClienteCadastroLocalFiscal(String nomeLogico,int porta, String nomeLogicoServico)
    {
        super(nomeLogico,porta,nomeLogicoServico);
    }
    
    /**
     * Sends the key and session unchanged, and returns whatever DadosLocalFiscal the server gives
     * back.
     */
    public DadosLocalFiscal buscaDadosLocalFiscal(String chaveLocalFiscal,SessaoComponente sessaoComp) 
    throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
        try
        {
            return getInterfaceServidor().buscaDadosLocalFiscal(chaveLocalFiscal,sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().buscaDadosLocalFiscal(chaveLocalFiscal,sessaoComp);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }            
    
    /**
     * Queries by key alone, with no session, and returns the server's boolean.
     */
    public boolean consultaLocalFiscal(String chaveLocalFiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
        try
        {
            return getInterfaceServidor().consultaLocalFiscal(chaveLocalFiscal);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().consultaLocalFiscal(chaveLocalFiscal);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }   
    
    /**
     * Returns the String identifier. The retry rules are the same as above.
     */
    public String getIdentificadorLocalFiscal() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try
        {
            return getInterfaceServidor().getIdentificadorLocalFiscal();
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().getIdentificadorLocalFiscal();
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    }   

    
	// Recupera a interface remota do servidor...
	private IntCadastroLocalFiscal getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// ClassCastException results if the base-class object does not implement
		// IntCadastroLocalFiscal.
		return (IntCadastroLocalFiscal) getIntServidor();
	}
	
	// força a reconexão e faz uma chamada ao servidor rmi
	private IntCadastroLocalFiscal reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Only the catch blocks call this. Each rebuilt reference backs one repeated call.
		return (IntCadastroLocalFiscal) refazReferenciaRemota();
	}
}
