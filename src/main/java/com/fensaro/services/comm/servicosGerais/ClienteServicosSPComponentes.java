/*
 * Forwards calls to a remote IntServicosSPComponentes object over Java RMI, finding it by host,
 * port and external name only when it is first needed. Each forwarding method takes the stub from
 * getIntServidor, which looks it up through inicializaReferenciaRemota on first use. When
 * ExcecaoComunicacaoComServidor reaches a method, refazReferenciaRemota discards the cached stub,
 * retries the lookup up to ten times, and the same call is made once more. The stub in
 * interfaceServidor is shared by every forwarding method and is replaced on each successful
 * reconnect.
 */
package com.fensaro.services.comm.servicosGerais;

import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.comm.servicosGeraisSp.IntServicosSPComponentes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

public class ClienteServicosSPComponentes 
{
//	Objetos e variaveis relacionados com a comunicacao remota com o servidor
	 private IntServicosSPComponentes interfaceServidor = null;  
	 // Propriedades da conexao, inicializadas no construtor.
	 private String host;
	 private int porta;
	 private String nomeExterno;
 
	 
 /**
  * O Host do servidor dever ser informado, bem como o numero da porta no qual ele
  * esta rodando  e o nome externo. 
  * Obs.: A referencia remota não eh inicializada aqui, somente quando necessário. 
  */
public ClienteServicosSPComponentes(String HOST, int PORTA, String NOME_EXTERNO) 
 throws ExcecaoLocal
{            
 // The lookup happens later, so a wrong host, port or name only shows up on the first forwarded
 // call, when these values are put into the registry URL.
 this.host = HOST;
 this.porta = PORTA;
 this.nomeExterno = NOME_EXTERNO;
  
}

	/**
	 * The other forwarders that catch ExcecaoComunicacaoComServidor follow the same pattern. The
	 * first attempt uses the cached or newly looked-up stub; on that exception the call is
	 * repeated once on the stub from refazReferenciaRemota. If the repeat fails the same way,
	 * including the give-up after ten lookups, a RemoteException holding only the message is
	 * thrown, without the original as cause.
	 */
	public void enviaEntradaVasilhame() throws RemoteException 
	{
		try{
			getIntServidor().enviaEntradaVasilhame();
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				refazReferenciaRemota().enviaEntradaVasilhame();
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}
	
	public void enviaPedido() throws RemoteException 
	{
		try{
			getIntServidor().enviaPedido();
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				refazReferenciaRemota().enviaPedido();
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}
	
	public void enviaVendaVirtual() throws RemoteException 
	{
		try{
			getIntServidor().enviaVendaVirtual();
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				refazReferenciaRemota().enviaVendaVirtual();
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}
	 
	 
      
	 public String getHost()
	 { return host; }
           
	 public String getNomeExterno()
	 { return nomeExterno; }
        
	 public int  getPorta()
	 { return porta;   }
	 
	 public java.rmi.Remote inicializaReferenciaRemota()
	 throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor
	 {
    	    	java.rmi.Remote ReferenciaRemota = null;
    		
		try {
			ReferenciaRemota = (java.rmi.Remote) java.rmi.Naming.lookup ( "rmi://"+ this.getHost()+":"+this.getPorta()+"/"+this.getNomeExterno() );			
	         }
	         catch (UnknownHostException uhe )
	         {
	         	// This handler has to stay above the RemoteException one, since
	         	// java.rmi.UnknownHostException is a subclass of RemoteException.
	         	CSIDebug.println ("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. "+uhe,13);
	         	throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor("ERRO_CLI_RMI_001",uhe);	
	         }
	         catch (NotBoundException nbe)
	         {
	         	CSIDebug.println ("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. "+nbe,13);
	         	throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ("ERRO_CLI_RMI_002",nbe);	
	         }
	         catch (MalformedURLException mue)
	         {
	         	CSIDebug.println ("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. "+mue,13);
	         	throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ("ERRO_CLI_RMI_003",mue);	
	         }
	         catch (RemoteException re)
	         {
	         	CSIDebug.println ("ClienteRMI:inicializaReferenciaRemota() -> Erro referencia. "+re,13);
	         	throw new com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ("ERRO_CLI_RMI_004",re);	
	         }
	         // Returned as a plain Remote; callers cast it to IntServicosSPComponentes, which
	         // throws ClassCastException if something else is bound under that name.
	         return ReferenciaRemota;
         }
         
	public void recebeDevolucaoVasilhame() throws RemoteException 
	{
		try{
			getIntServidor().recebeDevolucaoVasilhame();
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				refazReferenciaRemota().recebeDevolucaoVasilhame();
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}
	
	public void recebeStatus(com.fensaro.info.tiposGerais.Chave chaveComponente, com.fensaro.info.parametrizacoes.Status status) throws RemoteException 
	{
		try{
			getIntServidor().recebeStatus(chaveComponente, status);
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				refazReferenciaRemota().recebeStatus(chaveComponente, status);
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}
	
	public boolean recebeTransacaoOperacional(com.fensaro.info.transacoes.Transacao Transacao) throws RemoteException 
	{
		try{
			return getIntServidor().recebeTransacaoOperacional(Transacao);
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				return refazReferenciaRemota().recebeTransacaoOperacional(Transacao);
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}

	/**
	 * Unlike the other forwarders, this one retries when the remote call throws RemoteException,
	 * repeating it on the stub from refazReferenciaRemota. If the repeat throws again, the
	 * ExcecaoComunicacaoComServidor thrown wraps re, the first failure, and rer is dropped. A
	 * failed reconnect also surfaces as ExcecaoComunicacaoComServidor.
	 */
	public boolean recebeTransacaoOperacionalSincrono(com.fensaro.info.transacoes.Transacao Transacao) 
	throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD
	{
		try{
			return getIntServidor().recebeTransacaoOperacionalSincrono(Transacao);
		} catch( RemoteException re ){
		    try {
				return refazReferenciaRemota().recebeTransacaoOperacionalSincrono(Transacao);
		    } catch( RemoteException rer ) {
		    		throw new ExcecaoComunicacaoComServidor(re);
		    }
		}
	}
	
	public boolean recebeTransacaoPedido(TransacaoPedido transacao) throws RemoteException 
	{
		try{
			return getIntServidor().recebeTransacaoPedido(transacao);
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				return refazReferenciaRemota().recebeTransacaoPedido(transacao);
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}
	
	public void recebeTransacaoVenda (TransacaoVenda transacaoVenda) 
	throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoObjetoJaExistente, 
	com.fensaro.services.exceptions.ExcecaoErroCAD
	{
		try{
			getIntServidor().recebeTransacaoVenda(transacaoVenda);
		} catch( ExcecaoComunicacaoComServidor ecs ){
		    try {
				refazReferenciaRemota().recebeTransacaoVenda(transacaoVenda);
		    } catch( ExcecaoComunicacaoComServidor excec ) {
		    		throw new RemoteException (excec.getMessage());
		    }
		}
	}

	

	/**
	 * Este metodo controla o acesso a referencia remota. Se ela for nula, indica que eh 
	 * uma primeira solicitacao desde a inicializacao. Portanto, deve-se obte-la do servidor
	 * RMI.
	 * @return IntServidor
	 */
	private IntServicosSPComponentes getIntServidor()
	throws ExcecaoComunicacaoComServidor
	{
		// Null before the first call and right after refazReferenciaRemota clears it; caching the
		// lookup here lets later calls skip the registry.
		if ( interfaceServidor == null )
		{
			System.out.println ( " \n\n @@@@@@@@@ NULL, FAZ REFERENCIA @@@@@@@@@ \n\n");
			interfaceServidor = (IntServicosSPComponentes) inicializaReferenciaRemota();
		}
		return interfaceServidor;
	}

	

	/**
	 * Este metodo eh chamado por todos os metodos do cliente que implementam a interface.
	 * Portanto se houver um erro RMI, serah possivel forcar que uma nova referencia RMI seja
	 * obtida.
	 */
	private IntServicosSPComponentes refazReferenciaRemota()
	throws ExcecaoComunicacaoComServidor
	{
		// The cache is cleared first, so a stale stub is never returned even if every attempt
		// fails. Each pass counts one attempt and pauses one second after a failure: with the
		// registry down, attempts 1 to 10 all fail, about ten seconds pass in pauses, and the loop
		// stops once qtdTentativas reaches 10.
		int qtdTentativas = 0;
		
		interfaceServidor = null;
		while ( ( qtdTentativas < 10 ) && ( interfaceServidor == null ) )
		{ try { qtdTentativas++;
			interfaceServidor = (IntServicosSPComponentes) inicializaReferenciaRemota();
		} catch ( ExcecaoComunicacaoComServidor ecs ){
				// An interrupt cuts this pause short and is otherwise ignored; the loop goes on to
				// the next attempt.
				try{ Thread.currentThread().sleep(1000);
				} catch ( InterruptedException ie) {}
			}
		}
		// Null here means all ten lookups failed; the exception is created with no arguments,
		// unlike the coded ones from inicializaReferenciaRemota.
		if ( interfaceServidor == null ) 
		{
			throw new ExcecaoComunicacaoComServidor ();		
		}
		return interfaceServidor;
	}
	
}
