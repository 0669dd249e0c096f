/*
 * Exposes the remote component-group service as ordinary method calls. A RemoteException on the
 * first attempt triggers exactly one repeat of the same call on the reference returned by
 * reconectaServidorRMI. A second RemoteException becomes ExcecaoComunicacaoComServidor carrying
 * the first. Checked business exceptions declared by each method are never caught, so they skip
 * the retry. The two private accessors differ only in which base-class method supplies the
 * reference.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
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


public class ClienteCadastroGrupoComponente extends ClienteRMI {
    
    /**
     * Delegates all connection setup to ClienteRMI with the same three arguments.
     */
    public ClienteCadastroGrupoComponente(String nomeLogico,int porta, String nomeLogicoServico){
        super(nomeLogico,porta,nomeLogicoServico);
    }    
    
    /**
     * Fetches the group for a string key under the caller's session.
     */
    public DadosGrupoComponente buscaDadosGrupoComponente(String chaveGrupoComponente,SessaoComponente sessaoComp) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaDadosGrupoComponente(chaveGrupoComponente,sessaoComp);
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().buscaDadosGrupoComponente(chaveGrupoComponente,sessaoComp);
            }
            catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }            
    
    /**
     * A separate remote operation from buscaDadosGrupoComponente with the same key and session.
     * The retry path is identical.
     */
    public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chaveGrupoComponente,SessaoComponente sessaoComp) 
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado {
        try{
            return getInterfaceServidor().buscaDadosGrupoComponenteArvore(chaveGrupoComponente,sessaoComp);
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().buscaDadosGrupoComponenteArvore(chaveGrupoComponente,sessaoComp);
            }
            catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    }   
    
    /**
     * Sends the key without a session and returns the server's true or false.
     */
    public boolean consultaGrupoComponente(String chaveGrupoComponente) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try{
            return getInterfaceServidor().consultaGrupoComponente(chaveGrupoComponente);
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().consultaGrupoComponente(chaveGrupoComponente);
            }
            catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }  
    
    /**
     * Returns an int identifier from the server.
     */
    public int getIdentificadorGrupoComponente() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try{
            return getInterfaceServidor().getIdentificadorGrupoComponente();
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().getIdentificadorGrupoComponente();
            }catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    } 
    
    /**
     * Differs from getIdentificadorGrupoComponente: it takes a store code and returns a long. A
     * failure is handled the same way.
     */
    public long getIdentificadorPorLoja(String codigoLoja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try{
            return getInterfaceServidor().getIdentificadorPorLoja(codigoLoja);
        }catch(RemoteException e1){
            try{
                return reconectaServidorRMI().getIdentificadorPorLoja(codigoLoja);
            }catch(RemoteException e2){
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    } 
    
	// Recupera a interface remota do servidor...
	private IntCadastroGrupoComponentes getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// Casts to IntCadastroGrupoComponentes. The interface name is plural even though this
		// class name is singular.
		return (IntCadastroGrupoComponentes) getIntServidor();
	}
	
	// forca a reconexao e faz uma chamada ao servidor rmi
	private IntCadastroGrupoComponentes reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Used only after a failure, to obtain the reference for the single retry.
		return (IntCadastroGrupoComponentes) refazReferenciaRemota();
	}
}
