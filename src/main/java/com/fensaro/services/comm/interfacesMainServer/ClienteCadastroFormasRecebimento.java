/*
 * Gives callers the remote payment-form lookups without exposing RemoteException. Each public
 * method calls the current IntCadastroFormasRecebimento reference. On a RemoteException it fetches
 * a rebuilt reference with reconectaServidorRMI and repeats the same call exactly once. If the
 * repeat fails as well, the method throws ExcecaoComunicacaoComServidor. Business exceptions such
 * as ExcecaoObjetoInexistente are not caught, so they reach the caller after a single attempt.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Description : Classe que representa o componente Cliente para o servidor.<br>
 *				 Esta classe encapsula os serviços existentes no servidor e devem funcionar
 *				 de forma transparente para o usuário<br>
 */


public class ClienteCadastroFormasRecebimento extends ClienteRMI {
    
    /**
     * Passes the three values unchanged to ClienteRMI. This class declares no fields, so every
     * call depends on the state the base class holds.
     */
    public ClienteCadastroFormasRecebimento(String nomeLogico,int porta, String nomeLogicoServico)
    {
        super(nomeLogico,porta,nomeLogicoServico);
    }
    
    
    /**
     * Sends the ChaveInteira key and the session as given, with no null check on this side.
     */
    public FormasRecebimento buscaFormasRecebimento(ChaveInteira chave,SessaoComponente sessaoComp) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try
        {
            return getInterfaceServidor().buscaFormasRecebimento(chave,sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                // If rebuilding the reference itself throws ExcecaoComunicacaoComServidor, that
                // exception is not caught here and propagates directly.
                return reconectaServidorRMI().buscaFormasRecebimento(chave,sessaoComp);
            }
            catch(RemoteException e2)
            {
                // Wraps e1, so callers see the first call's failure as the cause. The retry's
                // RemoteException e2 is discarded.
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }   
    
    public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessaoComp)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try
        {
            return getInterfaceServidor().buscaIdentificadoresFormasRecebimento(sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().buscaIdentificadoresFormasRecebimento(sessaoComp);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    }   
    
    /**
     * Needs only a code and no session. It reports the server's boolean answer.
     */
    public boolean consultaFormasRecebimento(int codigoComponente) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try
        {
            return getInterfaceServidor().consultaFormasRecebimento(codigoComponente);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().consultaFormasRecebimento(codigoComponente);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }
    
    /**
     * RemoteException is declared, but both attempts catch it, so a network failure surfaces only
     * as ExcecaoComunicacaoComServidor.
     */
    public int getIdentificadorFormasRecebimento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        try
        {
            return getInterfaceServidor().getIdentificadorFormasRecebimento();
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().getIdentificadorFormasRecebimento();
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);    
            }
        }       
    }   
    
    /**
     * Returns the Vector exactly as the server sends it, with untyped elements.
     */
    public Vector buscaDadosFormasRecebimento(int codigoComponente, SessaoComponente sessaoComp)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try
        {
            return getInterfaceServidor().buscaDadosFormasRecebimento(codigoComponente,sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().buscaDadosFormasRecebimento(codigoComponente,sessaoComp);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    }   
    
    
	// Recupera a interface remota do servidor...
	private IntCadastroFormasRecebimento getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// If the base-class object does not implement IntCadastroFormasRecebimento, the cast
		// throws ClassCastException rather than a communication exception.
		return (IntCadastroFormasRecebimento) getIntServidor();
	}
	
	// força a reconexão e faz uma chamada ao servidor rmi
	private IntCadastroFormasRecebimento reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Reached only from the catch blocks, after a first attempt has failed.
		return (IntCadastroFormasRecebimento) refazReferenciaRemota();
	}
}
