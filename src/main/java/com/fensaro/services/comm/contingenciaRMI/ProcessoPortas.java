/*
 * Pairs a registry port with the operating-system process serving it, so the monitor can find and
 * replace a port's process by its port string.
 */
package com.fensaro.services.comm.contingenciaRMI;

public class ProcessoPortas {
	private Process processo;
	private String porta;

public ProcessoPortas(){
	super();
}
public ProcessoPortas(Process processo,String porta){
	setProcesso(processo);
	setPorta(porta);
}
public String getPorta(){
	return porta;
}
public Process getProcesso(){
	return processo;	
}
public void setPorta(String newValue){
	this.porta = newValue;
}
public void setProcesso(Process newValue){
	this.processo = newValue;
}
}
