/*
 * Static helpers that start a ServicoComponente through its initializer and end the JVM with exit
 * status zero.
 */
package com.fensaro.services.background;

public class AgenteComponente{
	
	public static void main(String[] args){		
	
	}
	
	public static void startServico(ServicoComponente serv){
		serv.inicializaServico();
	}

	public static void stopApplication(){
		System.exit(0);
	}
	
}
