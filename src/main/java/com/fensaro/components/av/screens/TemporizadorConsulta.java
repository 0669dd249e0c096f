/*
 * Clears a product query screen after a period with no activity. A thread running run() sleeps
 * until the first eventoOcorrido(), then re-arms a wait of timeout milliseconds for as long as new
 * events keep arriving, and calls limpaTela() once a full wait passes without one; both sides
 * share ocorreuEvento under this object's monitor.
 */
package com.fensaro.components.av.screens;

public class TemporizadorConsulta implements Runnable {

	private int timeout;
	private boolean ocorreuEvento = true;
	private TelaConsultaSimplesProduto tela;

	public TemporizadorConsulta(int timeout, TelaConsultaSimplesProduto tela){
		setTimeout(timeout);
		setTela(tela);
	}
	
	public synchronized void eventoOcorrido(){
		setOcorreuEvento(true);
		notifyAll();
	}
	
	public TelaConsultaSimplesProduto getTela(){
		return tela;
	}	
	
	public int getTimeout(){
		return timeout;
	}

	public boolean isOcorreuEvento(){
		return ocorreuEvento;
	}
	
	public void run(){

		synchronized(this){
			while(true){

				try{
					wait();
				}catch(Exception ex){
				}
	
				while(isOcorreuEvento()){
					setOcorreuEvento(false);
	
					try{
						 // Timeout is in milliseconds; a value of zero would make wait block until
						 // the next notify.
						 wait(timeout);
					}catch(Exception ex){
					}
	
				}

				tela.limpaTela();

			}
		}
	
	}
	
	private void setOcorreuEvento(boolean newOcorreuEvento){
		ocorreuEvento = newOcorreuEvento;
	}

	public void setTela(TelaConsultaSimplesProduto newTela){
		tela = newTela;
	}	

	private void setTimeout(int newTimeout){
		timeout = newTimeout;
	}
	
}
