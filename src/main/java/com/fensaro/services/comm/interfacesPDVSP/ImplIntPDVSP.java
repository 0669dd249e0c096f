/*
 * Sends sales and other requests from the point of sale to a remote component without blocking the
 * caller. The synchronized public methods store an operation code and its argument in fields, then
 * start a worker thread whose run() dispatches on that code. A sale is cloned and committed to an
 * outgoing queue before the worker starts. The worker reads a second view of that queue, which it
 * opens itself at startup (operation 5), and forwards each queued sale through crn, removing it
 * afterwards. start() creates a thread only while transacaoCorrente is null, and run() clears it
 * on exit.
 */
package com.fensaro.services.comm.interfacesPDVSP;

import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ExcecaoComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoNumeroInvalido;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ExcecaoTransacaoInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoDeConexaoComServidor;
import com.fensaro.services.comm.excecoes.ExcecaoGraveAcessoBDComunicacao;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.dal.comunicacao.CADFilaSaida;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.IntFilaPersistente;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public final class ImplIntPDVSP extends ImplIntComponenteSP implements IntPDVSP,Runnable
{
	/**
	 * Queue that the caller-side method writes sales into, inside a storage transaction.
	 */
	private IntFilaPersistente 	filaTransVendaPendentes;
	/**
	 * Second view of the same outgoing store, assigned only by the worker in operation 5; the
	 * worker reads and removes sales through it.
	 */
	private IntFilaPersistente 	filaTransVendaPendentes2;
	/**
	 * Snapshot of the last submitted sale, read by the worker in operation 0.
	 */
	private TransacaoVenda 			transacaoVendaAssinc;
	/**
	 * Number argument shared by operations 2, 3 and 4; a later request overwrites it.
	 */
	private long 								numTransacaoAssinc;
	private int 								TRANSACAO_VENDA_PDV;
	private int 								TRANSACAO_DEVOLUCAO_VASILHAME;
	private int 								TRANSACAO_ENTRADA_VASILHAME;
	private int 								TRANSACAO_SOLICITA_PEDIDO;
	private int 								TRANSACAO_VENDA_VIRTUAL;
	private int 								STARTUP;
	
	private ImplIntPDVSP()
	{
		crn = null;
		try { filaTransVendaPendentes = new CADFilaSaida(getBancoFilaSaida()); }
		catch(Exception e) {};
	}
	
	public ImplIntPDVSP(ConfComunicacao conf) throws ExcecaoCADFatal,
		ExcecaoDeConexaoComServidor,NotBoundException,			
		MalformedURLException,ExcecaoComponenteInvalido,RemoteException
	{
		super(conf);
		try { filaTransVendaPendentes = new CADFilaSaida(getBancoFilaSaida()); }
		catch(ExcecaoCADFatal ecf) { throw ecf; } 
		// Must be null before start(), or no worker is created for startup.
		transacaoCorrente = null;
		crn = null;
		// startup: the worker thread opens the second view of the outgoing queue
		operacao = 5;
		start();				
	}
  
	public synchronized void enviaDevolucaoVasilhame()
    throws RemoteException
	{
		operacao = 1;		
	}
	
	private void enviaDevolucaoVasilhameAssinc()
	{
		if (!conexaoAberta()) return;
	}
  
	public synchronized void enviaTransacaoVendaPDV(TransacaoVenda transacaoVenda)		
		throws ExcecaoGraveAcessoBDComunicacao,ExcecaoTransacaoInvalida,
					 RemoteException,ExcecaoAcessoComunicacao
	{
		if (transacaoVenda == null) throw new ExcecaoTransacaoInvalida("FTP04");
		try 
		{
			operacao = 0;
			// The worker gets a clone, so changes the caller makes to its object after this call
			// do not reach the sale that is forwarded.
			transacaoVendaAssinc = (TransacaoVenda)ObjetoClonavel.clone(transacaoVenda);
      // The insert is bracketed by begin/commit on the queue's store, the same bracket the worker
      // uses around each read and removal.
      getBancoFilaSaida().beginTransaction(7);
			filaTransVendaPendentes.inclui(transacaoVenda);
      getBancoFilaSaida().commitTransaction();
			// The worker is started only after the commit, so it finds the sale already queued.
			start();
		}
		catch(ExcecaoCADFatal ecf)
		{
			ecf.printStackTrace();
			throw new ExcecaoGraveAcessoBDComunicacao("COM27");
		}				
		catch(ExcecaoCADNaoHaTransacaoEmAndamento enhtea)
		{
      throw new ExcecaoAcessoComunicacao ("COM32 ->" + enhtea.getCodigo());						
		}
		catch(ExcecaoCADTransacaoEmAndamento etea)
		{
      throw new ExcecaoAcessoComunicacao ("COM32 ->" + etea.getCodigo());						
		}
		catch(ExcecaoCADOpcaoInvalida ecoi)
		{
      throw new ExcecaoAcessoComunicacao ("COM32 ->" + ecoi.getCodigo());						
		}
		catch(ExcecaoCADSemPermissaoDeEscrita espde)
		{
      throw new ExcecaoAcessoComunicacao ("COM32 ->" + espde.getCodigo());						
		}
	}
  
	private void enviaTransacaoVendaPDVAssinc(TransacaoVenda transacaoVenda)
		throws ExcecaoGraveAcessoBDComunicacao,ExcecaoTransacaoInvalida,
					 RemoteException,ExcecaoAcessoComunicacao
	{
		// Without an open connection nothing is sent and the queued sales stay for a later pass.
		if (!conexaoAberta()) return;
		long num = 1L;
		try 
		{
			getBancoFilaSaida().beginTransaction(6);
			num = filaTransVendaPendentes2.tamanho();
      getBancoFilaSaida().commitTransaction();
			// With exactly one queued entry, the cloned sale passed in is forwarded directly.
			// Otherwise the queue is drained from its head in a batch.
			if (num != 1L)
			{
				// other sales are pending: send up to the configured maximum from the queue
				ConfComunicacao c = confComunicacao;
				int i;
				TransacaoVenda tv = null;
				Transacao t = null;
        // The batch makes qtd passes. For example, with a maximum of 5, each of the five passes
        // reads the head, forwards it and removes it.
        int qtd = c.getQtdMaxMsgPendentesEnviadas();
				for (i=0;i < qtd ;i++)
				{
					getBancoFilaSaida().beginTransaction(6);						
					// elementoAtual reads the head without removing it; removal happens only after
					// the forwarding attempt below.
					t = (Transacao)filaTransVendaPendentes2.elementoAtual();
					getBancoFilaSaida().commitTransaction();
					t.getChaveString();
					// An element that is not a sale is logged and ends the pass, and it stays at
					// the head of the queue.
					if (!(t instanceof TransacaoVenda))
					{
						escreveNoLogErros("TR VD Inconsistência no tipo de transação recuperada !!");
						return;
					}
					else
						try { tv = (TransacaoVenda)t; } catch(Exception e){e.printStackTrace();}							
					if (tv != null)
					{
						// An exception from forwarding is only printed, and the element is still
						// removed.
						try { crn.recebeTransacaoVenda(tv);} catch(Exception e){e.printStackTrace();}
            getBancoFilaSaida().beginTransaction(7);
						filaTransVendaPendentes2.remove();
  					getBancoFilaSaida().commitTransaction();
					}
					else 
						System.out.println ("@@@@@@@@@@@@@@ enviaTransacaoVendaPDVAssinc---> Transacao e null");
				}
        // The sale passed in is not sent separately here, since it was already in the queue and is
        // covered by the batch.
        return;
			}
			crn.recebeTransacaoVenda(transacaoVenda);
      getBancoFilaSaida().beginTransaction(7);					
			filaTransVendaPendentes2.remove();
      getBancoFilaSaida().commitTransaction();			
		}
		catch(ExcecaoCADObjetoInexistente ecoi)	
		{
			ecoi.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoObjetoInexistente");
		}
		catch(ExcecaoCADFatal ecf)
		{
			ecf.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoCADFatal");
		}				
		catch(ExcecaoCADNaoHaTransacaoEmAndamento enhtea)
		{
			enhtea.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoCADNaoHaTransacaoEmAndamento");
		}
		catch(ExcecaoCADTransacaoEmAndamento etea)
		{
			etea.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoCADTransacaoEmAndamento");
		}
		catch(ExcecaoCADOpcaoInvalida ecoi)
		{
			ecoi.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoCADOpcaoInvalida");
		}
		catch(ExcecaoCADSemPermissaoDeEscrita espde)
		{
			espde.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoCADSemPermissaoDeEscrita");
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();							
			escreveNoLogErros("TR VD ExcecaoErroCAD");
		}
		catch(ExcecaoObjetoJaExistente e)
		{
			e.printStackTrace();
			escreveNoLogErros("TR VD ExcecaoObjetoJaExistente");
		}
		catch(RemoteException e)
		{
			e.printStackTrace();
			escreveNoLogErros("TR VD RemoteException");			
		}
    catch(Exception e) { e.printStackTrace(); } 
	}
  
	/**
	 * Reads operacao once, when the thread starts, so a code written later is only used by the
	 * next thread.
	 */
	public void run()
	{
		switch (operacao)
		{
			case 0 	: try { enviaTransacaoVendaPDVAssinc(transacaoVendaAssinc); } catch(Exception e){try{inicializa();}catch(Exception ee){}}break;
			case 1 	: try { enviaDevolucaoVasilhameAssinc(); } 		catch(Exception e){}break;
			case 2 	: try { solicitaEntradaVasilhameAssinc(numTransacaoAssinc); } catch(Exception e){}break;
			case 3 	: try { solicitaPedidoAssinc(numTransacaoAssinc); } catch(Exception e){}break;
			case 4 	: try { solicitaVendaVirtualAssinc(numTransacaoAssinc); } catch(Exception e){}break;
			// Startup opens the worker's queue view; if that fails, inicializa() is tried and any
			// error from it is ignored.
			case 5  : try { filaTransVendaPendentes2 = new CADFilaSaida(getBancoFilaSaida()); } catch(Exception e) { try{inicializa();}catch(Exception ee){} };break;
			case 100:	try { enviaTransacaoOperacionalAssinc(transacaoOperacionalAssinc); } catch(Exception e) {try{inicializa();}catch(Exception ee){}} break;			
		}
		// Clearing the reference lets the next start() create a fresh worker.
		transacaoCorrente = null;
	}
  
	public synchronized void solicitaEntradaVasilhame(long numeroCupomEntrada)
		throws ExcecaoNumeroInvalido
	{
		// Negative numbers are rejected before any shared field changes; zero is accepted.
		if (numeroCupomEntrada < 0) throw new ExcecaoNumeroInvalido("FTP04");
		operacao = 2;
		numTransacaoAssinc = numeroCupomEntrada;
		// If a worker is still running, this start() does nothing, and the stored code and number
		// are used only when a later start() launches a thread.
		start();
	}
  
	private void solicitaEntradaVasilhameAssinc(long numeroCupomEntrada)
	{
		if (!conexaoAberta()) return;
	}
  
	public synchronized void solicitaPedido(long numeroPedido)
		throws ExcecaoNumeroInvalido
	{
		if (numeroPedido < 0) throw new ExcecaoNumeroInvalido("FTP04");
		operacao = 3;
		numTransacaoAssinc = numeroPedido;
		start();
	}

	private void solicitaPedidoAssinc(long numeroPedido)
	{
		if (!conexaoAberta()) return;		
	}
  
	public synchronized void solicitaVendaVirtual(long numeroVendaVirtual)
		throws ExcecaoNumeroInvalido
	{
		if (numeroVendaVirtual < 0) throw new ExcecaoNumeroInvalido("FTP04");
		operacao = 4;
		numTransacaoAssinc = numeroVendaVirtual;
		start();
	}

	private void solicitaVendaVirtualAssinc(long numeroVendaVirtual)	
	{
		if (!conexaoAberta()) return;
	}
  
	private void start()
	{
		// Guards against a second concurrent worker for this object; the guard is cleared at the
		// end of run().
		if (transacaoCorrente == null) 
		{
			transacaoCorrente = new Thread(this);
			transacaoCorrente.start();
		}
	}
}
