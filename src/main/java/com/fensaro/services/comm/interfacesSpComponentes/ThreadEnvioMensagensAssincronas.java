/*
 * Single consumer thread for asynchronous sends. Producers queue MensagemComponente entries with
 * insereMensagem. The thread, started in the constructor, takes them one at a time and calls
 * enviaMensagemWrapper with true. Any send failure goes to gravaErro and the loop continues, so
 * one bad message does not block the ones behind it.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.info.tiposGerais.FilaSincronizada;
import com.fensaro.services.comm.mensagens.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class ThreadEnvioMensagensAssincronas implements Runnable{
	
	/**
	 * Field initializers run before this body, so the queue exists before the thread starts.
	 */
	public ThreadEnvioMensagensAssincronas(ImpIntSPComponente intComm){
		comm=intComm;
		Thread thread = new Thread(this);
			thread.start();  
	}


	
FilaSincronizada bufferMensagems = new FilaSincronizada();
ImpIntSPComponente comm;

public synchronized void insereMensagem(MensagemComponente msgComp) 
	{
		bufferMensagems.inclui(msgComp);
		// Wakes the sender blocked in removeMensagem; both methods lock this object, so an add
		// cannot slip between the empty check and the wait.
		notifyAll();
	}
	
	private synchronized MensagemComponente removeMensagem() 
	{
		MensagemComponente msg = (MensagemComponente)bufferMensagems.remove(); 
		// The queue yields null when empty; the loop rechecks after every wake-up, so spurious
		// wake-ups and interrupts just wait again.
		while(msg==null){
			try { 
				wait();

				
			} catch(InterruptedException e) {
			}
			msg = (MensagemComponente)bufferMensagems.remove(); 
		}
		return msg;
	}
	
	public void run()
	{
		while (true)
		{
			System.out.println("____threadEnvio:: vou pegar a mensagem...");
			MensagemComponente mensagemComponente = removeMensagem();
			Mensagem msg = mensagemComponente.getMensagem();
			System.out.println("____threadEnvio:: vou enviar para  componente:" + mensagemComponente.getComponente() + msg) ;
			try{
				comm.enviaMensagemWrapper(mensagemComponente.getComponente(), msg ,true);
				System.out.println("____threadEnvio:: enviei");
			}catch(ExcecaoNaoLocal e){
				comm.gravaErro(e);			  
			}catch(ExcecaoLocal e1){
				comm.gravaErro(e1);
			}catch(Throwable e2){
				comm.gravaErro(new ExcecaoLocal("EX34", e2));
			}
		}
	}
	
}
