/*
 * Forwards cheque-history requests for a CodigoPessoa to the remote IntCadastroHistoricoCheque
 * object. The call path is the same for each method: one attempt on the current reference, then on
 * RemoteException one attempt on a rebuilt reference. If that also fails, the method raises
 * ExcecaoComunicacaoComServidor wrapping the first exception. Server-raised exceptions such as
 * ExcecaoObjetoInexistente bypass this handling and are not retried.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosHistoricoCheques;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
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


public class ClienteCadastroHistoricoCheques extends ClienteRMI {
    
    /**
     * Passes the connection values to ClienteRMI. No fields are declared here.
     */
    public ClienteCadastroHistoricoCheques(String nomeLogico,int porta, String nomeLogicoServico){
        super(nomeLogico,porta,nomeLogicoServico);
    }    
    
    /**
     * Returns DadosHistoricoCheques for one person. This is a different remote operation from
     * buscaHistoricoCheque below, though both take the same arguments.
     */
    public DadosHistoricoCheques buscaDadosHistoricoCheque(CodigoPessoa codigoPessoa,SessaoComponente sessaoComp) 
    throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        try
        {
            return getInterfaceServidor().buscaDadosHistoricoCheque(codigoPessoa,sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().buscaDadosHistoricoCheque(codigoPessoa,sessaoComp);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
        
    }
    
    /**
     * Same arguments as the method above, but it returns a HistoricoCheques object from its own
     * remote call.
     */
    public HistoricoCheques buscaHistoricoCheque(CodigoPessoa codigoPessoa,SessaoComponente sessaoComp)
    throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        try
        {
            return getInterfaceServidor().buscaHistoricoCheque(codigoPessoa,sessaoComp);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().buscaHistoricoCheque(codigoPessoa,sessaoComp);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }        
    }  
    
    /**
     * Checks by person code only, without a session.
     */
    public boolean consultaHistoricoCheque(CodigoPessoa codigoPessoa) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
        try
        {
            return getInterfaceServidor().consultaHistoricoCheque(codigoPessoa);
        }
        catch(RemoteException e1)
        {
            try
            {
                return reconectaServidorRMI().consultaHistoricoCheque(codigoPessoa);
            }
            catch(RemoteException e2)
            {
                throw new ExcecaoComunicacaoComServidor(e1);
            }
        }
    }   
	
	// Recupera a interface remota do servidor...
	private IntCadastroHistoricoCheque getInterfaceServidor() throws ExcecaoComunicacaoComServidor
	{
		// The cast fails with ClassCastException if the base-class object has another type.
		return (IntCadastroHistoricoCheque) getIntServidor();
	}
	
	// força a reconexão e faz uma chamada ao servidor rmi
	private IntCadastroHistoricoCheque reconectaServidorRMI() throws ExcecaoComunicacaoComServidor
	{
		// Only the catch blocks call this, so each rebuilt reference serves a single retried call.
		return (IntCadastroHistoricoCheque) refazReferenciaRemota();
	}
}
