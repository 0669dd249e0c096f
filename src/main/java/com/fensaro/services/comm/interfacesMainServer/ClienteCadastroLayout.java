/*
 * Gives callers the remote print-layout operations, looked up by a string key. Each method calls
 * the current IntCadastroLayout reference, retries once on a rebuilt reference after a
 * RemoteException, and converts a second RemoteException into ExcecaoComunicacaoComServidor.
 * Server-side exceptions pass through after one attempt. The public methods here also list
 * RemoteException in their throws clauses, though both attempts catch it.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.layoutsImpressao.DadosLayout;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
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


public class ClienteCadastroLayout extends ClienteRMI {
    
    /**
     * Only passes the connection values to ClienteRMI.
     */
    public ClienteCadastroLayout(String nomeLogico,int porta, String nomeLogicoServico){
        super(nomeLogico,porta,nomeLogicoServico);
    }    
    
    
    /**
     * Fetches the layout for a key under the caller's session.
     */
    public DadosLayout buscaDadosLayout(String chaveLayout,SessaoComponente sessaoComp)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoEventoNaoAutorizado {
        
        try{
            return getInterfaceServidor().buscaDadosLayout(chaveLayout,sessaoComp);
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().buscaDadosLayout(chaveLayout,sessaoComp);
            }catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }
    
    /**
     * Boolean check by key alone, with no session.
     */
    public boolean consultaLayout(String chaveLayout) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        try{
            return getInterfaceServidor().consultaLayout(chaveLayout);
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().consultaLayout(chaveLayout);
            }catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }   
    
    /**
     * Returns the server's String identifier for layouts.
     */
    public String getIdentificadorLayout() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
        try{
            return getInterfaceServidor().getIdentificadorLayout();
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().getIdentificadorLayout();
            }catch(RemoteException e2){
                // Unlike the other methods here, this exception is built without e1 or e2, so no
                // RemoteException is attached as cause.
                throw new ExcecaoComunicacaoComServidor();
            }
        }
    }   
    
	// Recupera a interface remota do servidor...
	private IntCadastroLayout getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// The cast throws ClassCastException if the object is not an IntCadastroLayout.
		return (IntCadastroLayout) getIntServidor();
	}
	
	// força a reconexão e faz uma chamada ao servidor rmi
	private IntCadastroLayout reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Reached only after a failed first attempt, to serve the single retry.
		return (IntCadastroLayout) refazReferenciaRemota();
	}
}
